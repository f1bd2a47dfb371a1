/*
 * Robolectric tests of the home screen as it is started from the manifest's launch intent. They
 * cover app start with the MainService notification, tab switching and the two-press back exit,
 * the relay of time ticks through MessageCenter, the alarm list's switch and editor, and the sleep
 * hint's microphone request. launch() and idle() share one pattern: build the activity, then
 * advance the paused main looper, so posted work has run before each assertion.
 */
package com.callanix.alarm.ui.activity;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;
import com.callanix.alarm.framework.service.MainService;
import com.callanix.alarm.ui.views.ExpViewPager.ExpViewPager;
import com.callanix.alarm.ui.views.widget.TitleLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.widget.TextView;
import unnamed.AlarmItem2;
import unnamed.AlarmNotifier;
import unnamed.AlarmScene;
import unnamed.AlarmType;
import unnamed.AppSettings;
import unnamed.ClockViewRegistry;
import unnamed.MessageCenter;
import unnamed.ModelTestSupport;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: from the launcher activity as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The Application that Robolectric created from the manifest for this test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A negative tab leaves out the "index_target_tab" extra so the activity picks its own tab;
     * the tests expect tab 6 to land on pager item 3.
     */
    private MainActivity launch(int tab) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (tab >= 0) {
            intent.putExtra("index_target_tab", tab);
        }
        // The cast relies on the launcher activity being MainActivity.
        MainActivity activity = (MainActivity) Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle(1);
        return activity;
    }

    /**
     * Advances simulated time on the main looper, running every task that falls due within the
     * span.
     */
    private static void idle(int seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void appStartsServiceWithNotificationAndHomeWithFourTabs() {
        assertTrue(app instanceof MainApp);
        // Pops the first service started while the Application was being created; the test expects
        // it to be MainService.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MainService.class.getName(), started.getComponent().getClassName());
        // Notify mode is set before the service starts, so the notification it posts under id 4661
        // is built under that mode.
        AppSettings.getInstance(app).setNotifyMode(0);
        // Delivers one start command with flags 0 and start id 1.
        Robolectric.buildService(MainService.class, started).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(R.layout.view_notification_common_layout,
                shadowOf(nm).getNotification(4661).contentView.getLayoutId());

        MainActivity activity = launch(-1);
        TitleLayout tabs = (TitleLayout) activity.findViewById(R.id.layout_title_container);
        // Each child of the title container is one tab, so four children means four tabs.
        assertEquals(4, tabs.getChildCount());
        assertTrue(activity.findViewById(R.id.rv_alarm_list).isShown());
    }

    @Test
    public void tabsSwitchByTapAndLaunchIntentAndBackAsksToExit() {
        MainActivity activity = launch(6);
        ExpViewPager pager = (ExpViewPager) activity.findViewById(R.id.vp_home);
        assertEquals(3, pager.getCurItem());
        TitleLayout tabs = (TitleLayout) activity.findViewById(R.id.layout_title_container);
        // Tapping the second tab's view is expected to move the pager to item 1.
        tabs.getChildAt(1).performClick();
        idle(1);
        assertEquals(1, pager.getCurItem());

        // The first back press only shows the exit toast and leaves the activity running; the
        // second one finishes it.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.toast_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serviceRelaysTimeTick() {
        final List<Integer> got = new ArrayList<>();
        // The listener records each "what" code and returns true; the id and level it returns are
        // just the values MessageCenter asks listeners for.
        MessageCenter.getInstance().register(new MessageCenter.MessageListener() {
            public boolean handleMsg(Object who, int what, int msg, Object... params) {
                got.add(what);
                return true;
            }
            public long obtainMsgId() { return 77L; }
            public long obtainMsgLevel() { return 2001L; }
        });
        // The service is created without a start command, so its creation alone must register for
        // time ticks.
        Robolectric.buildService(MainService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle(1);
        // Robolectric delivers the broadcast while the looper idles; the service is expected to
        // relay it as message code 3000.
        assertTrue(got.contains(3000));
    }
    @Test
    public void alarmsTabListsSavedAlarmSwitchTurnsItOffAndTapOpensEditor() throws Exception {
        // Two identical Get up scenes are saved, so the later restart check can see whether they
        // stay separate rows.
        ClockViewRegistry.getInstance().saveAlarm(AlarmScene.createSceneResult(app, AlarmType.GETUP), app);
        ClockViewRegistry.getInstance().saveAlarm(AlarmScene.createSceneResult(app, AlarmType.GETUP), app);
        // A half-second wall-clock pause before the activity reads the stored alarms.
        Thread.sleep(500);
        MainActivity activity = launch(-1);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_alarm_list);
        View row = null;
        // Stops at the first row whose tag is an AlarmItem2 with an enabled first scene.
        for (int i = 0; row == null && i < list.getAdapter().getItemCount(); i++) {
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            if (item.getTag() instanceof AlarmItem2 && !((AlarmItem2) item.getTag()).items.isEmpty()
                    && ((AlarmItem2) item.getTag()).items.get(0).scene.isEnabled()) {
                row = item;
            }
        }
        assertNotNull(row);
        // Tapping iv_event toggles the scene, so the row that was enabled is expected to end up
        // disabled.
        row.findViewById(R.id.iv_event).performClick();
        idle(1);
        assertFalse(((AlarmItem2) row.getTag()).items.get(0).scene.isEnabled());

        // A tap on the row's root is expected to show the editor fragment tagged "edit".
        row.findViewById(R.id.layout_root).performClick();
        idle(1);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("edit").isVisible());

        // After a restart each stored Get up alarm is still a row of its own.
        Thread.sleep(300);
        // Clearing the singletons makes the next launch rebuild the list from storage, much as a
        // new process would.
        ModelTestSupport.resetSingletons();
        list = (RecyclerView) launch(-1).findViewById(R.id.rv_alarm_list);
        int rows = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            Object tag = list.findViewHolderForAdapterPosition(i).itemView.getTag();
            if (tag instanceof AlarmItem2 && !((AlarmItem2) tag).items.isEmpty()
                    && ((AlarmItem2) tag).items.get(0).scene.getSceneType() == AlarmType.GETUP) {
                // Each Get up row holds exactly one item, so the two identical alarms are not
                // merged into one row.
                assertEquals(1, ((AlarmItem2) tag).items.size());
                rows++;
            }
        }
        assertTrue(rows >= 2);
    }

    @Test
    public void grantingTheMicrophoneMovesTheSleepHintOn() {
        MainActivity activity = launch(3);
        Dialog hint = ShadowDialog.getLatestDialog();
        // The hint's btn_fun asks for a permission; the request is then read back from the
        // activity's shadow.
        hint.findViewById(R.id.btn_fun).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The grant comes before the result is delivered, and the dialog still showing proves that
        // granting alone does not close the hint.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(hint.isShowing());
        // The result is delivered by hand, with the request's own code and permissions.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // With no sleep time picked yet, the granted microphone closes the hint.
        assertFalse(hint.isShowing());
    }
}
