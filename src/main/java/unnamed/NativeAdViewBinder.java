/*
 * Places a MoPub banner or native ad into one reused container and attaches that container to a
 * given parent. For native ads it inflates the ad layout, records its child views on the container
 * and adjusts visibility. It then lets the SDK fill and prepare the view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.NativeAd;
import com.skrr.ness.R;

import defpackage.AdContainerLayout;

public class NativeAdViewBinder {

    private AdContainerLayout container;

    public NativeAdViewBinder(AdContainerLayout wrapper) {
        container = wrapper;
    }
    /**
     * The container must have no parent yet, because ViewGroup.addView throws
     * IllegalStateException for a child that already has one.
     */
    public void bindBannerAd( MoPubView mopubView,  ViewGroup root) {
        container.removeAllViews();
        container.setMopubView(mopubView);
        container.addView(mopubView);
        root.addView(container);
    }

    /**
     * The child lookups come first because updateVisibility reads container.bannerImage; a layout
     * lacking an id leaves that field null.
     */
    public void bindNativeAd( NativeAd nativeAd,  ViewGroup root) {
        container.removeAllViews();
        View view = nativeAd.createAdView(container.getContext(), null);
        container.iconView = (ImageView) view.findViewById(R.id.icon);
        container.summaryView = (TextView) view.findViewById(R.id.Summary);
        container.tipsView = (TextView) view.findViewById(R.id.tips);
        container.rightEnterView = (TextView) view.findViewById(R.id.right_enter);
        container.bannerParent = view.findViewById(R.id.banner_parent);
        container.bannerImage = (ImageView) view.findViewById(R.id.banner_image);
        container.adView = view;
        updateVisibility();
        nativeAd.renderAdView(view);
        nativeAd.prepare(container.adView);

        container.addView(view);
        root.addView(container);
    }

    /**
     * Hides any banner or fallback view left on the container and shows the banner image, logging
     * only when logging is on.
     */
    private void updateVisibility() {
        if(container.mopubView != null){
        	container.mopubView.setVisibility(View.GONE);
        }
        if(container.fallbackView != null){
        	container.fallbackView.setVisibility(View.GONE);
        }
        if(container.bannerImage != null){
        	container.bannerImage.setVisibility(View.VISIBLE);
            if (AppLogger.isEnabled()){
            	AppLogger.info(StringDecoder2.decode("LQoeEQcLEgcHCh0yCikSCgEQBw=="), StringDecoder2.decode("HQ0cBC8BHhwMLB4U"));
            }
        }
    }


}
