// Stand-in for the MoPub SDK: no ad is requested or shown; every load ends in the SDK's failure callback (NO_FILL).
package com.mopub.mobileads;

public class MoPubRewardedVideos {
    private static MoPubRewardedVideoListener listener;

    public static void setRewardedVideoListener(MoPubRewardedVideoListener l) {
        listener = l;
    }

    public static void loadRewardedVideo(final String adUnitId) {
        final MoPubRewardedVideoListener l = listener;
        if (l != null) {
            Answer.post(new Runnable() {
                @Override
                public void run() {
                    l.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
                }
            });
        }
    }

    /**
     * Always false, unlike the SDK once a video loads.
     */
    public static boolean hasRewardedVideo(String adUnitId) {
        return false;
    }

    public static void showRewardedVideo(String adUnitId) {
    }
}
