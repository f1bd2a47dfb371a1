/*
 * Drives a sleep session end to end under Robolectric. SleepMonitor.startNewSleep stores an
 * unfinished bean and opens SleepMonitorActivity; dragging the screen down closes it and saves the
 * scored night. A second test reaches the same start through SleepHintDialog and SleepManager's
 * microphone permission flow. SleepMonitor and SleepManager are shared singletons, so each session
 * test leaves monitoring off at its end. The last test pins ScoreCalculator's noise, light and
 * stage rules with fixed numbers.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alarmclock.alarm.R;

import com.callanix.alarm.MainApp;
import com.callanix.alarm.data.bean.SleepAnalyseBean;
import com.callanix.alarm.ui.activity.SleepMonitorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A night from start to end through SleepMonitor, and the scoring rules it rests on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class SleepMonitorTest {

    /**
     * Builds a night that began hoursAgo hours before now, with the wake-up moment hoursAhead
     * hours from now split into date and time fields. The month is stored 1-based, so Calendar's
     * 0-based MONTH gets +1. For night(7, 1) at 23:30, the night starts at 16:30 and wakes at
     * 00:30 the next day.
     */
    private static SleepAnalyseBean night(int hoursAgo, int hoursAhead) {
        Calendar wakeUp = Calendar.getInstance();
        wakeUp.add(Calendar.HOUR_OF_DAY, hoursAhead);
        SleepAnalyseBean bean = new SleepAnalyseBean();
        bean.setSleepId(5);
        bean.setStartTime(System.currentTimeMillis() - hoursAgo * 3600000L);
        bean.setYear(wakeUp.get(Calendar.YEAR));
        bean.setMonth(wakeUp.get(Calendar.MONTH) + 1);
        bean.setDay(wakeUp.get(Calendar.DAY_OF_MONTH));
        bean.setHour(wakeUp.get(Calendar.HOUR_OF_DAY));
        bean.setMinute(wakeUp.get(Calendar.MINUTE));
        return bean;
    }

    /**
     * Finds the night again by id among the rows that getAllByYear returns, or gives null when no
     * row matches.
     */
    private static SleepAnalyseBean stored(long id) {
        for (SleepAnalyseBean bean : SleepAnalyseDao.getInstance(MainApp.getAppContext()).getAllByYear()) {
            if (bean.getId() == id) {
                return bean;
            }
        }
        return null;
    }

    @Test
    public void nightRunsOnTheSleepScreenAndDraggingItAwaySavesTheScoredNight() {
        Application app = RuntimeEnvironment.getApplication();
        SleepMonitor monitor = SleepMonitor.getInstance();
        SleepAnalyseBean bean = night(7, 1);
        // The row is stored at once but is not yet valid; its id is read from the bean afterwards,
        // and the activity intent is caught by the shadow application.
        monitor.startNewSleep(app, bean);
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(SleepMonitorActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(monitor.isMonitoring());
        long id = bean.getId();
        assertFalse(stored(id).isValid());

        // The screen is built from the intent the monitor fired, so it starts the way the monitor
        // asked it to.
        SleepMonitorActivity screen = Robolectric.buildActivity(SleepMonitorActivity.class, start).setup().get();
        String wakeUp = ((TextView) screen.findViewById(R.id.txt_wake_up_time)).getText().toString();
        assertTrue(wakeUp, wakeUp.contains(AlarmUtils.formatTimeOfDay(screen, bean.getDateCalendar())));
        assertFalse(((TextView) screen.findViewById(R.id.txt_remain_time)).getText().toString().isEmpty());

        // Three snores are set just before the drag, so they count in the score saved when the
        // screen closes.
        bean.setScore(3);
        View drag = screen.findViewById(R.id.drag_layout);
        // When Robolectric has not laid the view out, its height is 0, so 400 px is used as the
        // drag length instead.
        int height = drag.getHeight() > 0 ? drag.getHeight() : 400;
        // A down at the top, a move to 80% of the height and an up there form the drag that
        // dismisses the screen.
        drag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        drag.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, height * 0.8f, 0));
        drag.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, height * 0.8f, 0));
        assertTrue("the screen closes", screen.isFinishing());

        SleepAnalyseBean saved = stored(id);
        assertNotNull(saved);
        assertTrue("the night is saved as finished", saved.isValid());
        // 100 - noise (3 snores = 6) + light (no samples = 0) - duration penalty ((16 - 14) * 5 = 10,
        // none for a night that starts after 12:00 and ends before 18:00)
        Calendar started = Calendar.getInstance();
        started.setTimeInMillis(bean.getStartTime());
        // With start = now - 7 h and wake-up = now + 1 h, both conditions hold only when the test
        // runs between 23:00 and 06:59. For example, at 02:00 the night runs from 19:00 to 03:00
        // and scores 94.
        boolean noPenalty = started.get(Calendar.HOUR_OF_DAY) > 12 && bean.getDateCalendar().get(Calendar.HOUR_OF_DAY) < 18;
        assertEquals(noPenalty ? 94 : 84, saved.getSleepType());
        assertFalse(monitor.isMonitoring());
    }

    @Test
    public void goSleepHintAsksForTheMicrophoneThenItsChargingHintStartsTheNight() throws Exception {
        // Registers the app's content provider under this authority, so code that reaches it
        // through a ContentResolver finds it in Robolectric.
        Robolectric.setupContentProvider(com.callanix.alarm.framework.core.ClockInfoProvider.class,
                "com.smart.alarmclock.sleeptrack.free");
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final SleepHintDialog hint = new SleepHintDialog(activity);
        final SleepManager manager = SleepManager.getInstance();
        // Joined as the sleep tab (SleepMonitorView) joins them.
        hint.setActionListener(new SleepHintDialog.HintDialogListener() {
            @Override
            public void clickPermission() {
                manager.requestPermission(activity);
            }

            @Override
            public void clickChargeHint() {
                manager.showChargeHint(8, 0);
            }
        });
        manager.addCallback(new SleepManager.SleepManagerCallback() {
            @Override
            public void requestResult() {
                // Any permission result moves the hint to page 1.
                hint.setPage(1, true);
            }

            @Override
            public void requestForeverDenied() {
                hint.dismiss();
            }
        });
        hint.show();
        // Runs the dialog's posted work so the pager has its pages before the test reads them.
        ShadowLooper.idleMainLooper();
        ViewPager pages = hint.findViewById(R.id.vp_hint);
        assertEquals("without the microphone the first page asks for it", 0, pages.getCurrentItem());
        // The first page's button calls clickPermission, which makes SleepManager ask the activity
        // for RECORD_AUDIO.
        pages.getChildAt(0).findViewById(R.id.btn_fun).performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Robolectric shows no permission prompt, so the grant is set on the shadow and the result
        // is delivered by hand; this fires requestResult.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        manager.onRequestPermissionsResult(activity, SleepManager.REQUEST_CODE_MICROPHONE,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("the charging hint follows", 1, pages.getCurrentItem());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // clickChargeHint calls showChargeHint(8, 0), which, as the checks below show, starts a
        // night waking 8 hours from now.
        pages.getChildAt(1).findViewById(R.id.btn_fun).performClick();

        // The activity does not start at once, so the test polls up to 200 times at 20 ms (about 4
        // s), runs the main looper each time and skips any started activity that is not the sleep
        // screen.
        Intent started = null;
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && SleepMonitorActivity.class.getName().equals(next.getComponent().getClassName())) {
                started = next;
            }
        }
        assertNotNull("the night starts and its screen opens", started);
        SleepMonitor monitor = SleepMonitor.getInstance();
        assertTrue(monitor.isMonitoring());
        Calendar wakeUp = Calendar.getInstance();
        wakeUp.add(Calendar.HOUR_OF_DAY, 8);
        assertEquals(wakeUp.get(Calendar.HOUR_OF_DAY), monitor.getCurrentBean().getDateCalendar().get(Calendar.HOUR_OF_DAY));
        // Ends the night so the shared monitor is idle for later tests.
        monitor.stopSleep(true);
    }

    @Test
    public void scoringRules() {
        SleepAnalyseBean bean = new SleepAnalyseBean();
        // setScore holds the snore count; each snore costs 2 points, so 5 snores give 10. Thirty
        // snores would give 60 but stop at 40.
        bean.setScore(5);
        assertEquals(10, ScoreCalculator.calcNoiseScore(bean));
        bean.setScore(30);
        assertEquals("noise penalty is capped", 40, ScoreCalculator.calcNoiseScore(bean));
        // With no light data the light score is 0. dateText holds counts per light level as JSON.
        assertEquals(0, ScoreCalculator.calcLightScore(bean));
        bean.setDateText("{\"low\":9,\"medium\":4,\"high\":3}");
        // Nine low, 4 medium and 3 high samples give -10, while 30 high samples pass the floor and
        // stop at -20.
        assertEquals(-10, ScoreCalculator.calcLightScore(bean));
        bean.setDateText("{\"high\":30}");
        assertEquals("light penalty is capped", -20, ScoreCalculator.calcLightScore(bean));
        // 100 - 40 - 20 = 40, so a bean with no times takes no duration penalty.
        assertEquals(40, ScoreCalculator.calculateScore(bean));

        long start = 1000000L;
        // A two-hour span gives one point per minute with both ends included (121 points), each
        // written as time:level and joined by ';'. The level is 50 at the start, 35 at minute 15
        // and 20 at minute 50.
        String stages = ScoreCalculator.calculate(new long[]{start, start + 120 * 60000L, 0});
        String[] points = stages.split(";");
        assertEquals(121, points.length);
        assertEquals(start + ":50", points[0]);
        assertEquals((start + 15 * 60000L) + ":35", points[15]);
        assertEquals((start + 50 * 60000L) + ":20", points[50]);
        // A zero-length span gives an empty string rather than a single point.
        assertEquals("", ScoreCalculator.calculate(new long[]{start, start, 0}));
    }
}
