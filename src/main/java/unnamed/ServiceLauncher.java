package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.callanix.alarm.ui.activity.TempActivity;

/**
 * 使用ServiceLauncher来启动Service，并且在Android O及以上启动异常的时候改为启动一个临时Activity
 */
public class ServiceLauncher {

    /**
     * Safely start the service with the given intent.
     */
    public static void startServiceSafely(Context context, Intent intent) {
        // A null context or intent is ignored and nothing is started.
        if (context == null || intent == null) return;
        try {
            context.startService(intent);
        } catch (Throwable throwable) {
            // Any Throwable from startService falls back to the activity route, not only a refused
            // background start.
            startTempActivity(context, intent);
        }
    }


    /**
     * Starts a temporary activity carrying the service component when the service
     * could not be started directly (Android O and above only).
     */
    @TargetApi(26)
    private static void startTempActivity(Context context, Intent intent) {
        // Below API 26 the fallback does nothing, so a failed start is dropped.
        if (Build.VERSION.SDK_INT < 26) return;
        Intent startIntent = new Intent(context, TempActivity.class);
        // NEW_TASK is required because the context need not be an Activity.
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent != null) {
            startIntent.putExtra("SERVICE_COMPONENT_NAME", intent.getComponent());
        }
        context.startActivity(startIntent);
    }

}
