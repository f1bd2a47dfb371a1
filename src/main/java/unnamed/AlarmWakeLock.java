package unnamed;

import android.content.Context;
import android.os.PowerManager;

public class AlarmWakeLock {

    private static PowerManager.WakeLock wakeLock;

    public static PowerManager.WakeLock createWakeLock(Context context) {
        PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "cmalarm");
        return wakeLock;
    }

    public static void acquireWakeLock(Context context) {
        if (wakeLock != null) {
            return;
        }
        wakeLock = createWakeLock(context);
        wakeLock.acquire();
    }

    public static void acquireWakeupWakeLock(Context context) {
        if (wakeLock != null) {
            return;
        }
        PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        // PARTIAL_WAKE_LOCK | ACQUIRE_CAUSES_WAKEUP
        wakeLock = pm.newWakeLock(0x10000001, "cmalarm");
        wakeLock.acquire();
    }

    public static void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

}
