/*
 * Builds explicit Intents for the app's screens and alarm broadcasts. Each screen intent carries a
 * click_entrance extra and, for MainActivity and StopWatchActivity, an index_target_tab number
 * chosen per method. All screen intents add FLAG_ACTIVITY_NEW_TASK, needed when starting an
 * activity from a non-Activity context. setPackage limits resolution to the running app. The alarm
 * helpers put the alarm id into the data Uri, and alarmStateIntent builds on alarmIntent, adding
 * the action, category and state extras for AlarmMainReceiver.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.callanix.alarm.framework.core.AlarmMainReceiver;
import com.callanix.alarm.ui.activity.MainActivity;
import com.callanix.alarm.ui.activity.ScreenSaveActivity;
import com.callanix.alarm.ui.activity.StopWatchActivity;

public class IntentFactory {

    /**
     * Opens StopWatchActivity with tab index 5; the MainActivity builders below use -1, 6, 4, or
     * 2/1 chosen from settings.
     */
    public static Intent stopWatchIntent(Context context, String clickEntrance) {
        Intent main = new Intent(context, StopWatchActivity.class);
        main.putExtra("index_target_tab", 5);
        main.putExtra("click_entrance", clickEntrance);
        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        main.setPackage(context.getPackageName());
        return main;
    }

    public static Intent mainIntent(Context context, String clickEntrance) {
        Intent main = new Intent(context, MainActivity.class);
        main.putExtra("index_target_tab", -1);
        main.putExtra("click_entrance", clickEntrance);
        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        main.setPackage(context.getPackageName());
        return main;
    }

    public static Intent toolsIntent(Context context, String clickEntrance) {
        Intent main = new Intent(context, MainActivity.class);
        main.putExtra("index_target_tab", 6);
        main.putExtra("click_entrance", clickEntrance);
        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        main.setPackage(context.getPackageName());
        return main;
    }

    public static Intent defaultTabIntent(Context context, String clickEntrance) {
        Intent main = new Intent(context, MainActivity.class);
        main.putExtra("click_entrance", clickEntrance);
        // Picks tab 2 when AppSettings reports isSetDefault() as true, otherwise tab 1.
        main.putExtra("index_target_tab", AppSettings.getInstance(context).isSetDefault() ? 2 : 1);
        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        main.setPackage(context.getPackageName());
        return main;
    }

    public static Intent statsIntent(Context context, String clickEntrance) {
        Intent main = new Intent(context, MainActivity.class);
        main.putExtra("index_target_tab", 4);
        main.putExtra("click_entrance", clickEntrance);
        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        main.setPackage(context.getPackageName());
        return main;
    }

    /**
     * Unlike screenSaverIntent, this starts the activity at once instead of returning the Intent
     * to the caller.
     */
    public static void startScreenSaver(Context context, String clickEntrance) {
        Intent main = new Intent(context, ScreenSaveActivity.class);
        main.putExtra("click_entrance", clickEntrance);
        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        main.setPackage(context.getPackageName());
        context.startActivity(main);
    }
    public static Intent screenSaverIntent(Context context, String clickEntrance) {
        Intent main = new Intent(context, ScreenSaveActivity.class);
        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        main.putExtra("click_entrance", clickEntrance);
        main.setPackage(context.getPackageName());
        return main;
    }

    /**
     * Encodes both the alarm id and the ringtone Uri into the data Uri through
     * AlarmDatabase.buildUri.
     */
    public static Intent alarmIntentWithUri(Context context, Class<?> clazz, long alarmId, Uri ringtoneUri) {
        return new Intent(context, clazz)
                .setData(AlarmDatabase.buildUri(alarmId, ringtoneUri))
                .setPackage(context.getPackageName());
    }

    /**
     * Targets AlarmMainReceiver with a change_state action; the caller's category and optional
     * state ride along with the alarm data Uri.
     */
    public static Intent alarmStateIntent(Context context, String category, long alarmId, Integer alarmState) {
        Intent intent = alarmIntent(context, AlarmMainReceiver.class, alarmId);
        intent.setAction("com.smart.alarmclock.sleeptrack.free.change_state");
        // Lets the broadcast reach the package even while it is in the stopped state, such as
        // after a force stop.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.addCategory(category);
        // Attaches the global id read from ClockViewRegistry at the moment this intent is built.
        intent.putExtra("intent.extra.alarm.global.id", ClockViewRegistry.getInstance().getGlobalId());
        // The state extra is added only for a non-null alarmState; with null the intent carries no
        // state extra at all.
        if (alarmState != null) intent.putExtra("intent.extra.alarm.state", alarmState.intValue());
        return intent;
    }

    /**
     * Unlike alarmIntentWithUri, the data Uri here comes from EventsUri.buildUri and holds only
     * the alarm id.
     */
    public static Intent alarmIntent(Context context, Class<?> clazz, long alarmId) {
        return new Intent(context, clazz)
                .setData(EventsUri.buildUri(alarmId))
                .setPackage(context.getPackageName());
    }
}
