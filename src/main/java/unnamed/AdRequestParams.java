package unnamed;

import android.location.Location;

import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.RequestParameters.NativeAdAsset;

import java.util.EnumSet;

/** What a slot asks of MoPub native ads: targeting, renderer and assets. */
public class AdRequestParams {
    /**
     * Public and mutable. Every field stays null unless the slot sets it.
     */
    public String keywords;
    public MoPubAdRenderer renderer;
    public EnumSet<NativeAdAsset> desiredAssets;
    public Location location;
}
