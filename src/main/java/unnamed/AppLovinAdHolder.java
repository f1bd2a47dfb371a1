/*
 * Wraps an AppLovin native ad held in the base class field and forwards impression tracking and
 * clicks to the SDK and to an optional Listener. The Context saved at construction is used to open
 * the click target.
 */
package unnamed;

import android.content.Context;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.sdk.AppLovinPostbackListener;
import com.skrr.ness.data.AdStyle;

public class AppLovinAdHolder extends BaseAdHolder<AppLovinNativeAd> {

	private Context context;

	@Override
	public Object getAd() {
		return getNativeAd();
	}

	public AppLovinAdHolder(Context mContext) {
		adStyle = AdStyle.applovin_native;
		context = mContext;
	}
	
	@Override
	public void destroy() {
	}

	public AppLovinNativeAd getNativeAd() {
		return ad;
	}

	/**
	 * The listener hears only of a successful postback; failures are ignored.
	 */
	public void trackImpression2() {
		getNativeAd().trackImpression(new AppLovinPostbackListener() {
			@Override
			public void onPostbackSuccess(String s) {
				if (listener != null) {
					listener.onImpressionTracked();
				}
			}

			@Override
			public void onPostbackFailure(String s, int i) {

			}
		});
	}

	/**
	 * The listener is told before the SDK opens the target.
	 */
	public void onClick() {
		if (listener != null) {
			listener.onAdClicked();
		}
		getNativeAd().launchClickTarget(context);
	}

	public Listener listener;

	public interface Listener {
		void onImpressionTracked();
		void onAdClicked();
	}

}
