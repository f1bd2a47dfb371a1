/*
 * Puts a full-size layout into a caller's container and fills it with an ad, shown in either a
 * banner or a native arrangement depending on the ad's style. onAdFinish hands the ad to showAd,
 * which inflates a wrapper layout, shows the matching section, binds the ad and wires every close
 * view to clearAd. clearAd destroys the ad last shown and empties the layout, and a click runs it
 * too. onDismiss clears the ad, reports the container's key to the callback and leaves the slot
 * registry, so the key from buildKey must match what getKey returned.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.request.target.LifeAdLayout;
import com.skrr.ness.R;

import defpackage.AdContainerLayout;

public class AdViewController extends AdCloseListener implements LifeAdLayout.YoMGQS, Lifecycle {
    /**
     * Decoded once when the class loads and placed at the front of every key that buildKey makes.
     */
    private static final String keyPrefix = StringDecoder2.decode("CgwSHwECXg==");
    private AdCallback callback;
    private ViewGroup adLayout;
    private ViewGroup parentContainer;
    private com.facebook.internal.AdViewSettings adConfig;
    /**
     * Animation resource played on the layout each time an ad is shown; zero or a negative value
     * means no animation.
     */
    private int animationResId;
    /**
     * Created on the first showAd and reused for every close view after that; it only calls
     * clearAd.
     */
    private View.OnClickListener closeListener;
    /**
     * The ad now on screen; clearAd destroys it and sets it back to null.
     */
    private AdError2 currentAd;

    private AdViewController(com.facebook.internal.AdViewSettings adConfig, ViewGroup adContainer, AdCallback callback, int animationResId) {
        this.adConfig = adConfig;
        this.parentContainer = adContainer;
        this.animationResId = animationResId;
        // The new layout is given this controller as its listener.
        LifeAdLayout adLayout =new LifeAdLayout(adContainer.getContext(),this);
        // The layout fills the caller's container in both width and height.
        adContainer.addView(adLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.adLayout = adLayout;
        this.callback = callback;
        // Registers this controller under adConfig.slot; onDismiss unregisters it.
        com.facebook.internal.AdSlots.getInstance().register(adConfig.slot, this);
    }

    public static AdViewController create(com.facebook.internal.AdViewSettings adConfig, ViewGroup adContainer, AdCallback callback, int animationResId) {
        return new AdViewController(adConfig, adContainer, callback, animationResId);
    }

    @Override
    public String getKey() {
        // Keyed on the outer container, the key that onDismiss reports.
        return buildKey(parentContainer);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onAdFinish(boolean success, AdInfo info, AdError2 ad) {
        // Success and info are ignored, and showAd does nothing when ad is null.
        showAd(ad);
    }

    @Override
    public void onAdClick(AdInfo info, AdError2 ad) {
        clearAd();
        // When reloadOnClick is set, a click also triggers the registry call for this config.
        if (adConfig.reloadOnClick) {
            com.facebook.internal.AdSlots.getInstance().reload(adConfig.slot);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Because currentAd is set to null after destroy, a second call only empties the layout again;
     * any exception from removeAllViews is swallowed.
     */
    public void clearAd() {
        if (currentAd != null) {
            currentAd.destroy();
            currentAd = null;
        }

        try {
            adLayout.removeAllViews();
        } catch (Exception ignore) {
        }
    }

    private void showAd(AdError2 ad) {
        if (ad == null) {
            return;
        }
        try {
            adLayout.removeAllViews();
        } catch (Exception ignore) {
        }
        Context context = adLayout.getContext();
        try {
            // A failure to load or start the animation is ignored, so the ad is still shown.
            if (animationResId > 0) {
                Animation animation = AnimationUtils.loadAnimation(context, animationResId);
                adLayout.startAnimation(animation);
            }
        } catch (Exception ignore) {
        }
        // Inflated with attachToRoot false and then added explicitly, so the wrapper takes its
        // layout params from adLayout without being attached twice.
        ViewGroup alertLayout = (ViewGroup)LayoutInflater.from(context).inflate(LayoutResolver.getContainerLayoutId(context, adConfig),adLayout, false);
        adLayout.addView(alertLayout);
        if (closeListener == null) {
            closeListener = new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    clearAd();
                }

            };
        }
        // Each section and close view is optional in the inflated layout, so each lookup is
        // null-checked before it is used.
        if (ad.getAdData().adStyle.isBannerAd()) {
            if (alertLayout.findViewById(R.id.native_parent) !=null) {
                alertLayout.findViewById(R.id.native_parent).setVisibility(View.GONE);
            }
            if (alertLayout.findViewById(R.id.banner_parent) !=null) {
                alertLayout.findViewById(R.id.banner_parent).setVisibility(View.VISIBLE);
            }
            if (alertLayout.findViewById(R.id.banner_close) != null) {
                alertLayout.findViewById(R.id.banner_close).setOnClickListener(closeListener);
            }
            ViewGroup bannerContainer = (ViewGroup) alertLayout.findViewById(R.id.banner_container);
            if (bannerContainer != null) {
                // Inflated without being attached; bind receives the ad, index 0, the banner
                // container and the config's position and text color.
                AdContainerLayout adLayout = (AdContainerLayout) LayoutInflater.from(context).inflate(
                        LayoutResolver.getAdLayoutId(context,adConfig),
                        bannerContainer, false);

                adLayout.bind(ad, 0, bannerContainer, adConfig.position, adConfig.textColor);
            }
        } else {
            if (alertLayout.findViewById(R.id.banner_parent) !=null) {
                alertLayout.findViewById(R.id.banner_parent).setVisibility(View.GONE);
            }
            if (alertLayout.findViewById(R.id.native_parent) !=null) {
                alertLayout.findViewById(R.id.native_parent).setVisibility(View.VISIBLE);
            }
            View nativeClose = alertLayout.findViewById(R.id.native_close);
            if (nativeClose != null) {
                nativeClose.setOnClickListener(closeListener);
            }
            ViewGroup nativeContainer = (ViewGroup) alertLayout.findViewById(R.id.native_container);
            if (nativeContainer != null) {
                AdContainerLayout adLayout = (AdContainerLayout) LayoutInflater.from(context).inflate(
                        LayoutResolver.getAdLayoutId(context,adConfig),
                        nativeContainer, false);
                adLayout.bind(ad, 0, nativeContainer, adConfig.position, adConfig.textColor);
                // Looked up under nativeContainer after bind, so it is found only if bind placed a
                // view with this id there.
                View adClose = nativeContainer.findViewById(R.id.ad_close);
                if (adClose != null) {
                    adClose.setOnClickListener(closeListener);
                }
            }
        }

        // Recorded only once the views are built, so the next clearAd destroys this ad.
        currentAd = ad;
    }

    public static String buildKey(ViewGroup container) {
        // The hash is written in hex; for example, a container whose hashCode is 255 yields the
        // prefix, its class name, the decoded separator and "ff".
        return keyPrefix + container.getClass().getName() + StringDecoder2.decode("Lg==") + Integer.toHexString(container.hashCode());
    }

    @Override
    public void onDismiss() {
        // The order matters: the ad is cleared first, then the callback gets the same key as
        // getKey, and the slot entry is removed last.
        clearAd();
        callback.onAdViewRemoved(buildKey(parentContainer));
        com.facebook.internal.AdSlots.getInstance().unregister(adConfig.slot, this);
    }
}
