/*
 * Builds an AppSessionInfo from values read through the IdManager and CommonUtils, plus the API
 * key and app secret given at construction. Each collect call reads the values afresh and
 * generates a new random UUID string, so results from two calls differ in that field even on the
 * same device.
 */
package unnamed;

import android.content.Context;

import io.fabric.sdk.android.services.common.CommonUtils;
import io.fabric.sdk.android.services.common.IdManager;

import java.util.Map;
import java.util.UUID;

class DeviceInfoCollector {
    private final String apiKey;
    private final String appSecret;
    private final Context context;
    private final IdManager idManager;

    public DeviceInfoCollector(Context context, IdManager idManager, String apiKey, String appSecret) {
        this.context = context;
        this.idManager = idManager;
        this.apiKey = apiKey;
        this.appSecret = appSecret;
    }

    public AppSessionInfo collect() {
        Map<IdManager.DeviceIdentifierType, String> identifiers = this.idManager.hOKgXX();
        String appIdentifier = this.idManager.CSJHJI();
        String installationId = this.idManager.ZNFBCL();
        // Map lookups yield null for any identifier type the map lacks, and such nulls are passed
        // into the result as they are.
        String androidId = identifiers.get(IdManager.DeviceIdentifierType.ANDROID_ID);
        String advertisingId = identifiers.get(IdManager.DeviceIdentifierType.ANDROID_ADVERTISING_ID);
        Boolean limitAdTracking = this.idManager.FlYIjS();
        String fontToken = identifiers.get(IdManager.DeviceIdentifierType.FONT_TOKEN);
        String buildId = CommonUtils.rgBjTA(this.context);
        String osVersion = this.idManager.GQOpaZ();
        String modelName = this.idManager.YQEJQD();
        return new AppSessionInfo(appIdentifier, UUID.randomUUID().toString(), installationId, androidId, advertisingId, limitAdTracking, fontToken, buildId, osVersion, modelName, this.apiKey, this.appSecret);
    }
}
