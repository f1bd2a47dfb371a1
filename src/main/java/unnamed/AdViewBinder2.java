/*
 * Fills one shared container view with either an AppLovin banner or a native ad and attaches that
 * container to a caller-supplied parent. Banners are sized from dp to pixels; native ads get an
 * icon, text, a click handler routed to the holder, an optional main image loaded after layout,
 * and an impression report once attached.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinAdView;
import com.applovin.nativeAds.AppLovinNativeAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import defpackage.AdContainerLayout;

public class AdViewBinder2 {
	private AdContainerLayout adContainer;

	public AdViewBinder2(AdContainerLayout container) {
		adContainer = container;
	}

	public void bindBannerAd(AppLovinAdView ad, ViewGroup parent) {
		float density = adContainer.getResources().getDisplayMetrics().density;
		// Converts dp to pixels, rounding by adding 0.5 before truncation; a 320x50 banner at
		// density 2.625 gives 840.5 → 840 wide and 131.75 → 131 high.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				(int) (ad.getSize().getWidth() * density + 0.5),
				(int) (ad.getSize().getHeight() * density + 0.5));
		// Clearing first keeps a reused container from holding an earlier ad view next to the new
		// one.
		adContainer.removeAllViews();
		adContainer.setAdView(ad);
		adContainer.setGravity(Gravity.CENTER);
		adContainer.addView(ad, params);
		parent.addView(adContainer);
	}

	public void bindNativeAd(final AppLovinNativeAd ad, ViewGroup parent, final AppLovinAdHolder holder) {
		Glide.with(adContainer.getContext())
				.load(ad.getIconUrl())
				.asBitmap()
				.into(adContainer.iconView);
		adContainer.summaryView.setText(ad.getTitle());
		adContainer.tipsView.setText(ad.getDescriptionText());

		adContainer.rightEnterView.setText(ad.getCtaText());

		// Taps on the call-to-action text are handed to the holder rather than handled here.
		adContainer.rightEnterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				holder.onClick();
			}
		});

		if (adContainer.mediaView != null) {
			// Load the main image once the media view has been laid out and its width is known
			adContainer.mediaView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
										   int oldRight, int oldBottom) {
					Glide.with(adContainer.getContext())
							.load(ad.getImageUrl())
							.asBitmap()
							.into(new SimpleTarget<Bitmap>() {
								@Override
								public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> target) {
									if (Logger.isEnabled()) {
										Logger.debug(TextDecoder.decode("LQoeEQcLEgcHCh0yCikSCgEQBw=="),
												TextDecoder.decode("AQshFh0KBgENACEWDwEKTgcGHB1T"));
									}
									adContainer.mediaView.setImageBitmap(bitmap);
									// The media view is resized through the container's helper
									// from its own laid-out width and the bitmap's width and
									// height.
									adContainer.mediaView.setLayoutParams(adContainer.scaleLayoutParams(
											adContainer.mediaView, adContainer.mediaView.getWidth(), bitmap.getWidth(),
											bitmap.getHeight()));
								}
							});
					// The listener removes itself after the first layout change, so the main image
					// is requested only once.
					adContainer.mediaView.removeOnLayoutChangeListener(this);
				}
			});
		}

		parent.addView(adContainer);
		// The impression is tracked as soon as the container is attached, without waiting for the
		// main image to load.
		holder.trackImpression2();
	}
}
