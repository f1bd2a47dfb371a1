package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.RequestBody;

public abstract class DeviceInfo {
    public static String fallbackSign = "FALLBACK_SIGN_PLACEHOLDER";
    public static String signSalt = "SIGN_SALT_PLACEHOLDER";
    public static String EMPTY = "";
    public static String OS_NAME = "Android";

    public static JSONObject buildDeviceParams(Context context, int appId,
                                               String channel, String mediaSource,
                                               String campaign) {
        JSONObject params = null;
        try {
            params = new JSONObject();
            String packageName = context.getPackageName();
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Resources resources = context.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            params.put("package_name", packageName);
            Locale locale = resources.getConfiguration().locale;
            params.put("os_language", locale.getLanguage());
            params.put("country", locale.getCountry());
            params.put("dpi", metrics.densityDpi);
            params.put("screen_width", metrics.widthPixels);
            params.put("screen_height", metrics.heightPixels);
            params.put("version_name", pInfo.versionName);
            params.put("version_code", pInfo.versionCode);
            params.put("os_version", TextUtils.isEmpty(Build.VERSION.RELEASE) ? EMPTY : Build.VERSION.RELEASE);
            params.put("os", OS_NAME);
            params.put("phone_model", TextUtils.isEmpty(Build.MODEL) ? EMPTY : Build.MODEL);
            params.put("imsi", DeviceIdStore.getImsi(context));
            params.put("imei", DeviceIdStore.getImei(context));
            params.put("android_id", DeviceIdStore.getAndroidId(context));
            params.put("google_aid", DeviceIdStore.getGoogleAid(context));
            params.put("is_upgrade_user", UpgradeChecker.isUpgradeUser(context, pInfo));
            params.put("net", PermissionUtil.getNetType(context));
            params.put("install_days", TimeComparator.getInstallDays(context, System.currentTimeMillis()));
            params.put("product_id", appId);
            params.put("channel", channel);
            params.put("media_source", mediaSource);
            params.put("campaign", campaign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    public static JSONObject buildDeviceParamsWithAds(Context context, int appId,
                                                      String channel, String mediaSource,
                                                      String campaign, String adSet,
                                                      String adGroup) {
        JSONObject params = buildDeviceParams(context, appId, channel, mediaSource, campaign);
        try {
            params.put("adset", adSet);
            params.put("adgroup", adGroup);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static RequestBody buildRequestBody(final String data) {
        Map<String, String> requestData = new HashMap<String, String>() {{
            put("request_data", data);
        }};

        FormBody.Builder bodyBuilder = new FormBody.Builder();
        for (String key : requestData.keySet()) {
            key = key.toString();
            bodyBuilder.add(key, requestData.get(key));
        }
        return bodyBuilder.build();
    }

    public static Headers buildSignedHeaders(String requestJson, boolean encrypt) {
        final long timestamp = System.currentTimeMillis();
        final String sign = encrypt
                ? Md5Util.md5((signSalt + requestJson + signSalt + timestamp + signSalt).getBytes())
                : fallbackSign;
        return Headers.of(new HashMap<String, String>() {{
            put("s-encode-v1", "s232");
            put("s-encode-timestamp", String.valueOf(timestamp));
            put("s-encode-sign", sign);
        }});
    }

    public abstract int getVersionCode();

    public abstract String getUserAgent();

    public abstract boolean isUpgradeUser();

    public abstract int getUtcOffset();

    public abstract Settings2 getParams();

    public abstract void putParam(String key, String value);

    public abstract String getVersionName();

    /** The parameters that ParamsFiller copies into each record. */
    public Settings2 getSettings() {
        return getParams();
    }

    public abstract int getInstallDays();

    public abstract String getSignMd5();
}
