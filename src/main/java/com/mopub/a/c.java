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

public class c {

    //首次进入规则常量
    public static final String b_3 = StringDecoder3.decode("");
    public static final String c = StringDecoder3.decode("");
    //重复进入规则常量
    public static final String d = StringDecoder3.decode("");
    public static final String e_3= StringDecoder3.decode("");
    //第三条规则常量
    public static final String f_3 = StringDecoder3.decode("");
    public static final String g = StringDecoder3.decode("");
    //第四条规则常量
    public static final String h = StringDecoder3.decode("");
    public static final String i = StringDecoder3.decode("");
    //每日显示计数
    public static final String k = StringDecoder3.decode("");
    //按日重置计数所用的日期
    public static String n = StringDecoder3.decode("");
    //每日显示计数所用的日期
    public static final String l = StringDecoder3.decode("");
    //显示计数
    public static final String m= StringDecoder3.decode("");
    //缓存的配置编号
    public static int a_4 = -1;
    //上次显示时间的键前缀
    public static final String j= StringDecoder3.decode("");

    public static com.mopub.ad.BaseAdView a(Context context, boolean loadedFlag, int scene) {
        return e.a(context, loadedFlag, scene);
    }


    public static com.mopub.mobileads.b a(Context context) {

            if(a_4 == -1) {
                JSONObject json = AppConfigLoader.load(context.getApplicationContext()).optJSONObject(StringDecoder3.decode(""));
                if (json != null) {
                    a_4 = json.optInt(StringDecoder3.decode("").trim(), 0);
                }
            }

            //Getting configuration and if not available, get default configuration
            com.mopub.mobileads.b config = ServiceLocator.getInstance().getConfig(a_4, com.mopub.mobileads.b.class);
            return config == null ? com.mopub.mobileads.b.a() : config;

    }

    public static void a(int displayType) {
        if (SceneTypes.isCountedScene(displayType)) {
            b(j + displayType);
            c(k);
        }
    }

    public static boolean a(Context context, int displayType) {
        if (SceneTypes.isCountedScene(displayType)) {
            com.mopub.mobileads.b config = a(context);
            if (!a(j + displayType, config.n * 60000L)) {
                return false;
            }
        }
        return true;
    }

    /** 首次触发条件
     */
    public static boolean a(com.mopub.mobileads.b config, Context context, int displayType) {
        if (displayType != 22003) return false;
        if (!com.mopub.mobileads.f.i(context)) return false;
        if (!a(b_3, config.e * 60000L)) return false;
        return !a(c, config.f);
    }

    /** 二次触发条件
     */
    public static boolean a(com.mopub.mobileads.b config) {

        if (!a(d, config.g * 60000L)) return false;
        return !a(e_3, config.h);
    }

    /** 三次触发条件
     */
    public static boolean b(com.mopub.mobileads.b config) {

        if (!a(f_3, config.i * 60000L)) return false;
        return !a(g, config.j);
    }

    /** 四次触发条件
     */
    public static boolean c(com.mopub.mobileads.b config) {

        if (!a(h, config.k * 60000L)) return false;
        return !a(i, config.l);
    }
    //检查当前日期是否与存储的日期匹配
    public static boolean a(String dateKey) {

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
    public static boolean a(String countKey, int maxAllowed) {
        int currentCount = PreferenceStore2.getInstance(AdSlots.getAppContext()).getInt(countKey, 0);
        if (currentCount >= maxAllowed) {
            if (Logger.isEnabled()) Logger.debug(com.airbnb.lottie.model.a.a_4,
                    StringDecoder3.decode("") + maxAllowed + StringDecoder3.decode("")
                            + currentCount + StringDecoder3.decode("") + countKey);
            return true;

        }
        return false;
    }

    //判断当前时间与存储的时间差是否大于指定间隔
    public static boolean a(String timeKey, long interval) {
        long nowTime = System.currentTimeMillis();
        final long lastTime = PreferenceStore2.getInstance(AdSlots.getAppContext()).getLong(timeKey, 0L);

        final long timeDiff = (nowTime - lastTime);
        boolean result = Math.abs(timeDiff) > interval;
        if (!result) {
            if (Logger.isEnabled()) Logger.debug(com.airbnb.lottie.model.a.a_4,
                    StringDecoder3.decode("") + interval / 60000L + StringDecoder3.decode("") + ( (interval % 60000L) / 1000L) + StringDecoder3.decode("")
                            + (timeDiff / 60000L) + StringDecoder3.decode("") + ( (timeDiff % 60000L ) / 1000L) + StringDecoder3.decode("")
                            + timeKey + StringDecoder3.decode("") + lastTime + StringDecoder3.decode("") + nowTime);
        }
        return result;
    }
    //记录当前时间
    public static void b(String timeKey) {
        long currentTime = System.currentTimeMillis();
        PreferenceStore2.getInstance(AdSlots.getAppContext()).saveLong(timeKey, currentTime);
    }

    public static boolean b(Context ctx) {
        com.mopub.mobileads.b config = a(ctx);
        return config.c == 1;
    }
    //每日显示次数是否未达上限
    public static boolean b(Context context, int displayType) {
        if (SceneTypes.isCountedScene(displayType)) {
            // 判断日期是否变更
            if (!a(l)) {
                PreferenceStore2.getInstance(AdSlots.getAppContext()).putInt(k, 0);
            }
            com.mopub.mobileads.b config = a(context);
            if (a(k, config.m)) {
                return false;
            }
        }
        return true;
    }
    //自增长
    public static void c(String countKey) {
        int currentCount = PreferenceStore2.getInstance(AdSlots.getAppContext()).getInt(countKey, 0);
        currentCount++;
        PreferenceStore2.getInstance(AdSlots.getAppContext()).saveInt(countKey, currentCount);
    }


    public static boolean c(Context ctx) {
        com.mopub.mobileads.b config = a(ctx);
        return config.b == 2;
    }

    public static long d(Context ctx) {
        com.mopub.mobileads.b config = a(ctx);
        return  config.d * 1000L;
    }


}
