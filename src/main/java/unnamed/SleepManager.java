package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import com.callanix.alarm.MainApp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The sleep tab's side of a night: the microphone permission asked from the hint dialog, and
 * the start of the night (a smart-wake alarm, type 16, at the chosen wake-up time, whose sleep
 * record SleepMonitor then runs).
 */
public class SleepManager {
    /**
     * onRequestPermissionsResult acts only on results carrying this code.
     */
    public static final int REQUEST_CODE_MICROPHONE = 1616;
    private static SleepManager instance;
    private SleepManagerCallback callback;

    public interface SleepManagerCallback {
        void requestResult();

        void requestForeverDenied();
    }

    public static synchronized SleepManager getInstance() {
        if (instance == null) {
            instance = new SleepManager();
        }
        return instance;
    }

    private PreferenceStore store() {
        return PreferenceStore.getStore("sleep_monitor");
    }

    public void addCallback(SleepManagerCallback callback) {
        // Only one callback is held, so this replaces any previous one.
        this.callback = callback;
    }

    public void removeCallback() {
        this.callback = null;
    }

    /** The hint dialog opens by itself until it has been dismissed once. */
    public boolean isHintNeeded() {
        // True until first_show is stored in the sleep_monitor store.
        return store().getBoolean("first_show", true);
    }

    public boolean isPermissionDenied() {
        return store().getBoolean("forever_denied", false);
    }

    public void setForeverDenied(boolean denied) {
        store().putBoolean("forever_denied", denied);
    }

    /** Asks for the microphone; once refused for good, opens the app's settings instead. */
    public void requestPermission(Activity activity) {
        if (activity == null) {
            return;
        }
        // If the permission is already granted, the callback is told at once without asking.
        if (PermissionChecker2.instance.isPermissionGranted()) {
            if (callback != null) {
                callback.requestResult();
            }
        } else if (isPermissionDenied()) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO},
                    REQUEST_CODE_MICROPHONE);
        }
    }

    /** To be called from the host activity's onRequestPermissionsResult. */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] results) {
        // Other request codes are ignored, and with no callback the result is dropped.
        if (requestCode != REQUEST_CODE_MICROPHONE || callback == null) {
            return;
        }
        // Empty results, as from a cancelled request, count as refused.
        if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
            callback.requestResult();
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)) {
            callback.requestForeverDenied();
        }
    }

    /** The charging hint was accepted: the night starts, with the alarm hour:minute from now. */
    public void showChargeHint(int hour, int minute) {
        Context context = MainApp.getGlobalContext();
        Calendar wakeUp = Calendar.getInstance();
        // hour and minute are added to the current time. For example, 7 and 30 at 23:00 give
        // 06:30, and Calendar carries the day, month and year.
        wakeUp.add(Calendar.HOUR_OF_DAY, hour);
        wakeUp.add(Calendar.MINUTE, minute);
        List<AlarmItem> items = new ArrayList<>();
        DateScene scene = new DateScene();
        scene.setYear(wakeUp.get(Calendar.YEAR));
        // Calendar months start at 0, while the scene stores 1 to 12.
        scene.setMonth(wakeUp.get(Calendar.MONTH) + 1);
        scene.setDay(wakeUp.get(Calendar.DAY_OF_MONTH));
        scene.setHour(wakeUp.get(Calendar.HOUR_OF_DAY));
        scene.setMinute(wakeUp.get(Calendar.MINUTE));
        scene.setVibrate(true);
        scene.setEnabled(true);
        scene.setRepeatDays(new RecurrenceRule(0));
        scene.setSceneType(AlarmType.MONITOR.getId());
        scene.setLabel(context.getString(AlarmType.MONITOR.getTitleRes()));
        items.add(new AlarmItem(scene));
        // The smart-wake alarm goes in as a list of one.
        ClockViewRegistry.getInstance().startSleepRecord(new AlarmItem2(items), context);
    }
}
