package com.mopub.a;

import android.content.Context;

import com.facebook.internal.AdSlots;

import java.util.Calendar;

import org.json.JSONObject;

import unnamed.AppConfigLoader;
import unnamed.Logger;
import unnamed.PreferenceStore2;
import unnamed.SceneTypes;
import unnamed.ServiceLocator;
import unnamed.StringDecoder3;

public class SceneRules {

    //首次进入规则常量
    public static final String FIRST_TIME_KEY = StringDecoder3.decode("");
    public static final String FIRST_COUNT_KEY = StringDecoder3.decode("");
    //重复进入规则常量
    public static final String SECOND_TIME_KEY = StringDecoder3.decode("");
    public static final String SECOND_COUNT_KEY= StringDecoder3.decode("");
    //第三条规则常量
    public static final String THIRD_TIME_KEY = StringDecoder3.decode("");
    public static final String THIRD_COUNT_KEY = StringDecoder3.decode("");
    //第四条规则常量
    public static final String FOURTH_TIME_KEY = StringDecoder3.decode("");
    public static final String FOURTH_COUNT_KEY = StringDecoder3.decode("");
    //每日显示计数
    public static final String DAILY_COUNT_KEY = StringDecoder3.decode("");
    //按日重置计数所用的日期
    public static String resetDayKey = StringDecoder3.decode("");
    //每日显示计数所用的日期
    public static final String DAILY_COUNT_DAY_KEY = StringDecoder3.decode("");
    //显示计数
    public static final String SHOW_COUNT_KEY= StringDecoder3.decode("");
    //缓存的配置编号
    public static int configId = -1;
    //上次显示时间的键前缀
    public static final String LAST_SHOWN_KEY_PREFIX= StringDecoder3.decode("");

    public static com.mopub.ad.BaseAdView chooseView(Context context, boolean loadedFlag, int scene) {
        return SceneChooser.chooseView(context, loadedFlag, scene);
    }


    public static com.mopub.mobileads.SceneConfig getConfig(Context context) {

            if(configId == -1) {
                JSONObject json = AppConfigLoader.load(context.getApplicationContext()).optJSONObject(StringDecoder3.decode(""));
                if (json != null) {
                    configId = json.optInt(StringDecoder3.decode("").trim(), 0);
                }
            }

            //Getting configuration and if not available, get default configuration
            com.mopub.mobileads.SceneConfig config = ServiceLocator.getInstance().getConfig(configId, com.mopub.mobileads.SceneConfig.class);
            return config == null ? com.mopub.mobileads.SceneConfig.defaults() : config;

    }

    public static void recordShown(int displayType) {
        if (SceneTypes.isCountedScene(displayType)) {
            recordTime(LAST_SHOWN_KEY_PREFIX + displayType);
            incrementCount(DAILY_COUNT_KEY);
        }
    }

    public static boolean sceneIntervalPassed(Context context, int displayType) {
        if (SceneTypes.isCountedScene(displayType)) {
            com.mopub.mobileads.SceneConfig config = getConfig(context);
            if (!intervalPassed(LAST_SHOWN_KEY_PREFIX + displayType, config.countedInterval * 60000L)) {
                return false;
            }
        }
        return true;
    }

    /** 首次触发条件
     */
    public static boolean firstTriggerMet(com.mopub.mobileads.SceneConfig config, Context context, int displayType) {
        if (displayType != 22003) return false;
        if (!com.mopub.mobileads.DeviceState.isCharging(context)) return false;
        if (!intervalPassed(FIRST_TIME_KEY, config.firstInterval * 60000L)) return false;
        return !countReached(FIRST_COUNT_KEY, config.firstMaxCount);
    }

    /** 二次触发条件
     */
    public static boolean secondTriggerMet(com.mopub.mobileads.SceneConfig config) {

        if (!intervalPassed(SECOND_TIME_KEY, config.secondInterval * 60000L)) return false;
        return !countReached(SECOND_COUNT_KEY, config.secondMaxCount);
    }

    /** 三次触发条件
     */
    public static boolean thirdTriggerMet(com.mopub.mobileads.SceneConfig config) {

        if (!intervalPassed(THIRD_TIME_KEY, config.thirdInterval * 60000L)) return false;
        return !countReached(THIRD_COUNT_KEY, config.thirdMaxCount);
    }

    /** 四次触发条件
     */
    public static boolean fourthTriggerMet(com.mopub.mobileads.SceneConfig config) {

        if (!intervalPassed(FOURTH_TIME_KEY, config.fourthInterval * 60000L)) return false;
        return !countReached(FOURTH_COUNT_KEY, config.fourthMaxCount);
    }
    //检查当前日期是否与存储的日期匹配
    public static boolean isSameDay(String dateKey) {

        final int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        int storedDay = PreferenceStore2.getInstance(AdSlots.getAppContext()).getInt(dateKey, -1);
        //如果匹配
        boolean result = currentDay == storedDay;
        if (!result) {//不匹配
            PreferenceStore2.getInstance(AdSlots.getAppContext()).putInt(dateKey, currentDay);
        }
        return result;
    }

    // 如果超出最大次数？true ：false
    public static boolean countReached(String countKey, int maxAllowed) {
        int currentCount = PreferenceStore2.getInstance(AdSlots.getAppContext()).getInt(countKey, 0);
        if (currentCount >= maxAllowed) {
            if (Logger.isEnabled()) Logger.debug(com.airbnb.lottie.model.SceneLog.TAG,
                    StringDecoder3.decode("") + maxAllowed + StringDecoder3.decode("")
                            + currentCount + StringDecoder3.decode("") + countKey);
            return true;

        }
        return false;
    }

    //判断当前时间与存储的时间差是否大于指定间隔
    public static boolean intervalPassed(String timeKey, long interval) {
        long nowTime = System.currentTimeMillis();
        final long lastTime = PreferenceStore2.getInstance(AdSlots.getAppContext()).getLong(timeKey, 0L);

        final long timeDiff = (nowTime - lastTime);
        boolean result = Math.abs(timeDiff) > interval;
        if (!result) {
            if (Logger.isEnabled()) Logger.debug(com.airbnb.lottie.model.SceneLog.TAG,
                    StringDecoder3.decode("") + interval / 60000L + StringDecoder3.decode("") + ( (interval % 60000L) / 1000L) + StringDecoder3.decode("")
                            + (timeDiff / 60000L) + StringDecoder3.decode("") + ( (timeDiff % 60000L ) / 1000L) + StringDecoder3.decode("")
                            + timeKey + StringDecoder3.decode("") + lastTime + StringDecoder3.decode("") + nowTime);
        }
        return result;
    }
    //记录当前时间
    public static void recordTime(String timeKey) {
        long currentTime = System.currentTimeMillis();
        PreferenceStore2.getInstance(AdSlots.getAppContext()).saveLong(timeKey, currentTime);
    }

    public static boolean b(Context ctx) {
        com.mopub.mobileads.SceneConfig config = getConfig(ctx);
        return config.c == 1;
    }
    //每日显示次数是否未达上限
    public static boolean underDailyMax(Context context, int displayType) {
        if (SceneTypes.isCountedScene(displayType)) {
            // 判断日期是否变更
            if (!isSameDay(DAILY_COUNT_DAY_KEY)) {
                PreferenceStore2.getInstance(AdSlots.getAppContext()).putInt(DAILY_COUNT_KEY, 0);
            }
            com.mopub.mobileads.SceneConfig config = getConfig(context);
            if (countReached(DAILY_COUNT_KEY, config.dailyMax)) {
                return false;
            }
        }
        return true;
    }
    //自增长
    public static void incrementCount(String countKey) {
        int currentCount = PreferenceStore2.getInstance(AdSlots.getAppContext()).getInt(countKey, 0);
        currentCount++;
        PreferenceStore2.getInstance(AdSlots.getAppContext()).saveInt(countKey, currentCount);
    }


    public static boolean isSceneOn(Context ctx) {
        com.mopub.mobileads.SceneConfig config = getConfig(ctx);
        return config.sceneSwitch == 2;
    }

    public static long getCloseDelay(Context ctx) {
        com.mopub.mobileads.SceneConfig config = getConfig(ctx);
        return  config.closeDelay * 1000L;
    }


}
