/*
 * Builds the Settings2 map of device and app parameters that callers read through getParams. The
 * constructor fills it once from the package info, build fields, locale, screen metrics, the
 * stored IMSI and IMEI, the UUID, a per-start number and the A/B group from the provider. Version
 * fields are added only for upgrade users. getParams then fills gaps on each call: it retries an
 * empty UUID, refreshes the Google advertising id and adds memory once. IMSI and IMEI come from
 * preferences first and are written back the first time DeviceIdStore yields a value, so later
 * instances reuse them.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public class DeviceInfoParams extends DeviceInfo {
    /**
     * Filled mostly in the constructor; getParams and putParam add to or overwrite entries later.
     */
    Settings2 params = new Settings2();
    String uuid;
    /**
     * Zero means memory is not yet in the map, so getParams keeps computing it until the result is
     * non-zero.
     */
    int cachedMemory;
    /**
     * Both stay 0 when the package lookup fails or the SDK is below 9, which makes isUpgradeUser
     * false.
     */
    long firstInstallTime = 0, lastUpdateTime = 0;
    String versionName = "";
    int versionCode = 0;
    String userAgent;
    AppContextProvider provider;

    public DeviceInfoParams(AppContextProvider provider) {
        try {
            this.provider = provider;
            Context context = provider.getContext();
            String packageName = context.getPackageName();
            // A NameNotFoundException here skips every put below, leaving params empty and the
            // version fields at their initial values.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= 9) {
                firstInstallTime = packageInfo.firstInstallTime;
                lastUpdateTime = packageInfo.lastUpdateTime;
            }
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
            int productId = AppConfigLoader.getProductId(context);
            params.put("product_id", productId);
            params.put("package_name", packageName);
            params.put("os", 1);
            // An empty model or release is sent as "" so the key is always present.
            params.put("phone_model", TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL);
            params.put("os_version", TextUtils.isEmpty(Build.VERSION.RELEASE) ? "" : Build.VERSION.RELEASE);
            String imsi = getImsi();
            params.put("imsi", imsi);
            String imei = getImei();
            params.put("imei", imei);
            uuid = getUuid();
            params.put("uuid", uuid);
            Locale locale = context.getResources().getConfiguration().locale;
            params.put("os_language", locale.getLanguage());
            params.put("country", locale.getCountry());
            int dpi = ScreenInfo.getDpi();
            params.put("dpi", dpi);
            Point screenSize = ScreenInfo.getScreenSize(context);
            // Width and height are joined with a multiplication sign, e.g. 1080×1920.
            params.put("screen_wh", screenSize.x + "×" + screenSize.y);
            float screenInches = ScreenInfo.getScreenInches(context);
            params.put("screen_inchu", screenInches);


            // Hashes the start time as a decimal string and reduces it modulo 1000, giving a small
            // number that differs between process starts.
            int processUuid = Math.abs(("" + System.currentTimeMillis()).hashCode()) % 1000;
            params.put("process_uuid", processUuid);

            int abGroup = this.provider.getAbProvider().getAbGroup();

            params.put("client_ab", abGroup);

            // A fresh install has equal install and update times, so version details are only sent
            // after an update.
            if (isUpgradeUser()) {
                params.put("is_upgrade_user", 1);
                params.put("version_name", versionName);
                params.put("version_code", versionCode);
                params.put("stats_sdk_version", "1.0.0.1bcab89");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取IMSI
     *
     * @return IMSI
     */
    private String getImsi() {
        // A stored non-empty value wins; DeviceIdStore is consulted only when preferences hold
        // nothing.
        String imsi = provider.getPreferences().getString("imsi", null);
        if (!TextUtils.isEmpty(imsi)) {
            return imsi;
        }
        imsi = DeviceIdStore.getImsi(provider.getContext());
        if (!TextUtils.isEmpty(imsi)) {
            // Only a non-empty result is saved with commit, so an empty result is not cached and
            // the store is asked again next time; callers get "" rather than null.
            provider.getPreferences().edit().putString("imsi", imsi).commit();
        } else {
            imsi = "";
        }
        return imsi;
    }

    /**
     * 获取IMEI
     *
     * @return IMEI
     */
    private String getImei() {
        // Same caching rule as getImsi: preferences first, then DeviceIdStore, saving only
        // non-empty values and returning "" otherwise.
        String imei = provider.getPreferences().getString("imei", null);
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        imei = DeviceIdStore.getImei(provider.getContext());
        if (!TextUtils.isEmpty(imei)) {
            provider.getPreferences().edit().putString("imei", imei).commit();
        } else {
            imei = "";
        }
        return imei;
    }

    /**
     * 获取version code
     *
     * @return version code
     */
    @Override
    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public String getUserAgent() {
        // Cached in the field after the first non-empty result; an empty or null result is fetched
        // again on the next call.
        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }
        userAgent = UserAgentProvider.getUserAgent(provider.getContext());
        return userAgent;
    }

    /**
     * 是否为升级用户
     *
     * @return
     */
    @Override
    public boolean isUpgradeUser() {
        // True only when the app was updated after install; equal times or missing times (both 0)
        // give false.
        return lastUpdateTime > firstInstallTime;
    }

    /**
     * 获取UTC偏移量
     *
     * @return
     */
    @Override
    public int getUtcOffset() {
        return TimeComparator.getUtcOffset(provider.getContext(), System
                .currentTimeMillis());
    }

    /**
     * 获得 Google 的广告统计Id
     *
     * @return
     */
    public String getGoogleAid() {
        return DeviceIdStore.getGoogleAid(provider.getContext());
    }

    @Override
    public Settings2 getParams() {
        // Retries the UUID here because it may have been empty when the constructor ran.
        if (TextUtils.isEmpty(uuid)) {
            uuid = getUuid();
            params.put("uuid", uuid);
        }
        // Unlike memory, the advertising id is fetched and overwritten on every call.
        params.put("google_aid", getGoogleAid());
        if (cachedMemory == 0) {
            // Total memory divided by 1024 and cast to int; e.g. 4194304 gives 4096.
            cachedMemory = (int) (MemoryInfo.getTotalMemory() / 1024);
            params.put("memory", cachedMemory);
        }
        return params;
    }

    @Override
    public void putParam(String key, String value) {
        // Overwrites any existing value under the same key, including ones set by the constructor.
        params.put(key, value);
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    /**
     * 获取UUID
     *
     * @return UUID
     */
    public String getUuid() {
        return DeviceIdStore.getUuid(provider.getContext());
    }

    @Override
    public int getInstallDays() {
        return TimeComparator.getInstallDays(provider.getContext(), System.currentTimeMillis());
    }

    /** MD5 of the app's first signing certificate ("" when there is none). */
    @Override
    public String getSignMd5() {
        try {
            Context context = provider.getContext();
            android.content.pm.Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null && signatures.length > 0) {
                return Md5Util.md5(signatures[0].toByteArray());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
