/*
 * Lists the ad formats, each named "network_kind", and classifies them by those names: the network
 * from the prefix and the kind (banner, native, interstitial, rewarded) from the suffix. A new
 * constant is recognised by the network and kind tests only if its name follows the same pattern.
 * The exact-match tests near the end pick out single formats.
 */
package com.skrr.ness.data;

/**
 * The ad format of one ad unit: its network and its kind (banner, native, interstitial, rewarded).
 */
public enum AdStyle {
    fb_banner, fb_native, fb_native_banner, fb_interstitial, fb_rewards_vedio,
    admob_banner, admob_native, admob_interstitial, admob_rewards_vedio,
    mopub_banner, mopub_native, mopub_interstitial, mopub_rewards_vedio,
    applovin_banner, applovin_native, applovin_interstitial,
    mtg_native, mtg_interstitial_video,
    unity_interstitial_video, unity_rewards_vedio,
    vungle_interstitial_video,
    awk_native,
    upltv_rewards_vedio;

    /** Name of a banner format for the stats; empty for the other formats. */
    public static String getBannerName(AdStyle style) {
        // Accepts null. For example, admob_banner gives "admob_banner", while fb_native_banner and
        // null both give "".
        return style != null && style.isBannerAd() ? style.name() : "";
    }

    /**
     * These prefix tests cover every constant except upltv_rewards_vedio, which matches none of
     * them.
     */
    public boolean isFbAd() { return name().startsWith("fb_"); }
    public boolean isAdmobAd() { return name().startsWith("admob_"); }
    public boolean isMopubAd() { return name().startsWith("mopub_"); }
    public boolean isApplovin() { return name().startsWith("applovin_"); }
    public boolean isMtg() { return name().startsWith("mtg_"); }
    public boolean isUnityAd() { return name().startsWith("unity_"); }
    public boolean isVungle() { return name().startsWith("vungle_"); }
    public boolean isAwkAd() { return name().startsWith("awk_"); }

    /**
     * fb_native_banner also ends in "_banner", but it is excluded here and counted as native in
     * isNativeAd instead.
     */
    public boolean isBannerAd() { return name().endsWith("_banner") && this != fb_native_banner; }
    public boolean isNativeAd() { return name().endsWith("_native") || this == fb_native_banner; }
    /**
     * Uses contains rather than endsWith so that mtg_, unity_ and vungle_interstitial_video match
     * along with the plain _interstitial formats.
     */
    public boolean isInterstitial() { return name().contains("_interstitial"); }
    /**
     * The suffix has to match the constant names' spelling exactly, so renaming either one alone
     * would stop the match.
     */
    public boolean isRewardsVedioAd() { return name().endsWith("_rewards_vedio"); }

    /**
     * Identity checks, each true for exactly one constant.
     */
    public boolean isFbBanner() { return this == fb_banner; }
    public boolean isFbNative() { return this == fb_native; }
    public boolean isFbNativeBanner() { return this == fb_native_banner; }
    public boolean isAdmobBanner() { return this == admob_banner; }
    public boolean isAdmobNative() { return this == admob_native; }
    public boolean isAdmobInterstitial() { return this == admob_interstitial; }
    public boolean isMopubBanner() { return this == mopub_banner; }
    public boolean isMopubNative() { return this == mopub_native; }
    public boolean isMopubInterstitial() { return this == mopub_interstitial; }
    public boolean isApplovinBanner() { return this == applovin_banner; }
    public boolean isApplovinNative() { return this == applovin_native; }
    public boolean isMtgNative() { return this == mtg_native; }
    public boolean isMtgInterstitialVideo() { return this == mtg_interstitial_video; }
    public boolean isUnityInterstitialVideo() { return this == unity_interstitial_video; }
    public boolean isAwkNative() { return this == awk_native; }
    public boolean isUPLTVRewardsVedio() { return this == upltv_rewards_vedio; }
}
