/*
 * Ad loader for several zones in one request. The first zone id, passed through p.a together with
 * the SDK, goes to the superclass, and all ids are sent as the single "zone_ids" request
 * parameter.
 */
package unnamed;

import com.applovin.impl.sdk.AppLovinSdkImpl;
import com.applovin.impl.sdk.ad;
import com.applovin.impl.sdk.gh;
import com.applovin.impl.sdk.m;
import com.applovin.impl.sdk.p;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiZoneAdLoader
        extends BaseAdLoader {
    private final List<String> zoneIds;

    public MultiZoneAdLoader(List<String> list, AppLovinAdLoadListener appLovinAdLoadListener, AppLovinSdkImpl appLovinSdkImpl) {
        // getFirstZoneId runs before super, so a null or empty list fails with
        // IllegalArgumentException before any state is set.
        super(p.a(MultiZoneAdLoader.getFirstZoneId(list), appLovinSdkImpl), appLovinAdLoadListener, appLovinSdkImpl);
        // The unmodifiable view wraps the caller's list, so later changes made by the caller show
        // through here.
        this.zoneIds = Collections.unmodifiableList(list);
    }

    private static String getFirstZoneId(List<String> list) {
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        throw new IllegalArgumentException("No zone identifiers specified");
    }

    @Override
    Map<String, String> getRequestParams() {
        HashMap<String, String> hashMap = new HashMap<String, String>(1);
        hashMap.put("zone_ids", gh.c(ad.a(this.zoneIds, this.zoneIds.size())));
        return hashMap;
    }

    @Override
    protected m getAdType() {
        return m.APPLOVIN_MULTIZONE;
    }
}
