package unnamed;

import com.mopub.mobileads.MoPubRewardedVideos;
import com.skrr.ness.data.AdStyle;

/** A MoPub rewarded video, which the SDK keeps by its unit id. */
public class RewardedVideoWrapper extends BaseAdHolder<String> {
    public RewardedVideoWrapper(String adUnitId) {
        this.adStyle = AdStyle.mopub_rewards_vedio;
        // Only the unit id is kept here. The SDK holds the loaded video itself.
        this.ad = adUnitId;
    }

    @Override
    public boolean show() {
        // Returns false when the SDK has no video ready for this unit.
        if (!MoPubRewardedVideos.hasRewardedVideo(ad)) {
            return false;
        }
        MoPubRewardedVideos.showRewardedVideo(ad);
        return true;
    }
}
