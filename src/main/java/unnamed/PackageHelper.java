package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Calendar;

public class PackageHelper {
    private static final String LOG_TAG = StringDecoder.decode("");
    private static final String INTERNAL_KEY = StringDecoder.decode("");
    private static final String PACKAGE_SEPARATOR = StringDecoder.decode("");
    public static final String PARAM_KEY_1 = StringDecoder.decode("");
    public static final String PARAM_KEY_2 = StringDecoder.decode("");
    public static final String PARAM_KEY_3 = StringDecoder.decode("");
    public static final String PARAM_KEY_4 = StringDecoder.decode("");
    public static final String PARAM_KEY_5 = StringDecoder.decode("");
    public static final String PARAM_KEY_6 = StringDecoder.decode("");
    public static final String EXTRA_KEY_1 = StringDecoder.decode("");
    public static final String EXTRA_KEY_2 = StringDecoder.decode("");
    public static final String EXTRA_KEY_3 = StringDecoder.decode("");
    public static final String EXTRA_KEY_4 = StringDecoder.decode("");
    public static final String EXTRA_KEY_5 = StringDecoder.decode("");
    public static final String EXTRA_KEY_6 = StringDecoder.decode("");

    public static boolean isPackageInstalled(Context context, String processName) {
        boolean isInstalled = false;
        if (context != null && processName != null) {
            try {
                context.getPackageManager().getPackageInfo(processName, 256);
                context.getPackageManager().getApplicationInfo(processName, 8192);
                isInstalled = true;
            } catch (Exception e) {
                isInstalled = false;
            }
        }
        return isInstalled;
    }

    public static void trackEvent(String eventName, String p1, String p2, String p3, String p4) {
        trackEventWithExtras(eventName, p1, p2, p3, p4, "", "");
    }

    public static void trackEventWithExtras(String eventName, String p1, String p2, String p3, String p4, String p5, String p6) {
        ReportMessage event = EventTracker.getInstance().newEvent(eventName);
        if (!TextUtils.isEmpty(p1)) {
            event.put(PARAM_KEY_1, p1);
        }

        if (!TextUtils.isEmpty(p2)) {
            event.put(PARAM_KEY_2, p2);
        }

        if (!TextUtils.isEmpty(p3)) {
            event.put(PARAM_KEY_3, p3);
        }

        if (!TextUtils.isEmpty(p4)) {
            event.put(PARAM_KEY_4, p4);
        }

        if (!TextUtils.isEmpty(p5)) {
            event.put(PARAM_KEY_5, p5);
        }

        if (!TextUtils.isEmpty(p6)) {
            event.put(PARAM_KEY_6, p6);
        }

        event.send();
    }

    public static void markDoneToday(DailyMarkStore store, String key) {
        store.put(key, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
    }

    public static boolean isIntervalElapsed(long timeInMills) {
        if (timeInMills <= 0L) {
            return true;
        }
        long lastTime = TimeStore.getInstance().getLastTimestamp();
        long curTime = System.currentTimeMillis();
        return Math.abs(curTime - lastTime) > timeInMills;
    }
    public static boolean isAnyPackageInstalled(Context context, String packages) {
        if (!TextUtils.isEmpty(packages)) {
            String[] packageSplit = packages.split(PACKAGE_SEPARATOR);

            for (String target : packageSplit) {
                if (isPackageInstalled(context, target)) {
                    if (Logger.isEnabled()) {
                        Logger.debug(LOG_TAG, StringDecoder.decode("") + target);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isRateLimited(DailyMarkStore store, String key, int timeLimit) {
        int curTime = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        int time = store.get(key, -1);
        if (curTime == time) {
            return false;
        } else {
            return Math.abs(curTime - time) > timeLimit;
        }
    }

    public static boolean isNoneInstalled(Context context, String packages) {
        if (TextUtils.isEmpty(packages)) {
            return true;
        } else {
            String[] packageSplit = packages.split(PACKAGE_SEPARATOR);
            if (packageSplit != null && packageSplit.length != 0) {
                for (String target : packageSplit) {
                    if (isPackageInstalled(context, target)) {
                        if (Logger.isEnabled()) {
                            Logger.debug(LOG_TAG, StringDecoder.decode("") + target);
                        }

                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }
}
