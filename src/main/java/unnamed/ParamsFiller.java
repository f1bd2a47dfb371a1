package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamsFiller extends EventProcessor {

    AppContextProvider provider;

    public ParamsFiller(AppContextProvider provider) {
        this.provider = provider;
    }

    private void fillEventParams(final CacheItem cacheItem, Settings2 settings) {
        JSONObject jsonObject = cacheItem.getJson();
        if (null == jsonObject) {
            jsonObject = new JSONObject();
        }

        final JSONObject target = jsonObject;
        settings.fill(new Settings2.ParamSink() {
            @Override
            public void putBoolean(String key, Boolean value) {
                try {
                    if (!target.has(key))
                        target.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void putNumber(String key, Number value) {
                try {
                    if (!target.has(key))
                        target.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void putString(String key, String value) {
                try {
                    if (!target.has(key))
                        target.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void putDate(String key, Date value) {
                try {
                    if (!target.has(key))
                        target.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            if (jsonObject.getInt("src") == 112 && !jsonObject.has("sign_md5")) {
                jsonObject.put("sign_md5", EventTracker.getInstance().getAppContextProvider().getDeviceInfo().getSignMd5());
                return;
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    private void copyParamIfAbsent(JSONObject jsonObject, Settings2 settings, String key) {
        if (!jsonObject.has(key)) {
            if (settings.hasString(key)) {
                try {
                    jsonObject.put(key, settings.getString(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (settings.hasLong(key)) {
                try {
                    jsonObject.put(key, settings.getLong(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (settings.hasBoolean(key)) {
                try {
                    jsonObject.put(key, settings.getBoolean(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (settings.hasObject(key)) {
                try {
                    jsonObject.put(key, ValueEncoder.encode(settings.getObject(key)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void fillBasicParams(CacheItem cacheItem, Settings2 settings) {

        JSONObject basicJsonObject = null;
        try {
            basicJsonObject = cacheItem.getJson().getJSONObject("basic");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (basicJsonObject == null) {
            basicJsonObject = new JSONObject();
        }
        JSONObject jsonObject = basicJsonObject;

        //basic_app
        copyParamIfAbsent(jsonObject, settings, "product_id");
        copyParamIfAbsent(jsonObject, settings, "package_name");

        //basic_device
        copyParamIfAbsent(jsonObject, settings, "os");
        copyParamIfAbsent(jsonObject, settings, "phone_model");
        copyParamIfAbsent(jsonObject, settings, "os_version");
        copyParamIfAbsent(jsonObject, settings, "imsi");
        copyParamIfAbsent(jsonObject, settings, "imei");

        Object object;
        try {
            object = settings.getValue("uuid");
            if (object instanceof String) {
                jsonObject.put("android_id", (String) object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            object = settings.getValue("google_aid");
            if (object instanceof String) {
                jsonObject.put("google_aid", (String) object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            boolean isUpgradeUser = settings.getInt("is_upgrade_user", 0) == 1;
            jsonObject.put("is_upgrade_user", isUpgradeUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            object = settings.getValue("channel");
            if (object instanceof String || object instanceof Number) {
                jsonObject.put("channel", object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            object = settings.getValue("media_source");
            if (object instanceof String || object instanceof Number) {
                jsonObject.put("media_source", object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            object = settings.getValue("campaign");
            if (object instanceof String || object instanceof Number) {
                jsonObject.put("campaign", object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        copyParamIfAbsent(jsonObject, settings, "os_language");
        copyParamIfAbsent(jsonObject, settings, "country");
        copyParamIfAbsent(jsonObject, settings, "dpi");

        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        try {
            jsonObject.put("screen_width", metrics.widthPixels);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put("screen_height", metrics.heightPixels);
        } catch (Exception e) {
            e.printStackTrace();
        }

        copyParamIfAbsent(jsonObject, settings, "version_name");
        copyParamIfAbsent(jsonObject, settings, "version_code");

        copyParamIfAbsent(jsonObject, settings, "stats_sdk_version");

        try {
            cacheItem.getJson().put("basic", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addParams(CacheItem cacheItem, JSONObject jsonObject) {
        Settings2 settings = provider.getDeviceInfo().getSettings();
        if (settings == null) {
            return;
        }
        if (cacheItem.getJson().has("basic") || cacheItem.getJson().has("stats")) {
            fillBasicParams(cacheItem, settings);
        } else {
            fillEventParams(cacheItem, settings);
        }
    }

    @Override
    public void fillStats(Record record) {
        DeviceInfo deviceInfo = provider.getDeviceInfo();
        record.begin();
        record.put("is_upgrade_user", deviceInfo.isUpgradeUser() ? 1 : 0);
        record.put("version_name", deviceInfo.getVersionName());
        record.put("version_code", deviceInfo.getVersionCode());
        record.put("stats_sdk_version", "1.0.0" + "." + "1bcab89");
        record.put("net", PermissionUtil.getNetType(provider.getContext()));
        record.put("install_days", deviceInfo.getInstallDays());
        int abTest = provider.getAbProvider().getAbTest();
        if (abTest != -1) {
            record.put("abtest", abTest);
        }
        record.end();
    }

    @Override
    public boolean accept(int src, String eventName) {
        return true;
    }

    @Override
    public void addTimeStamp(Record entry) {
        entry.put("time_stamp", new Date());
    }


}
