/*
 * Seeds the sleep database with finished nights and drives the history list and the details screen
 * under Robolectric. finishedNight writes a record through SleepAnalyseDao and returns it. Both
 * tests start an activity and then call waitForBackground, because the screens load their data off
 * the main thread and show it only once the main looper runs. The first test checks order, month
 * headers and the tap into details; the second passes a stored night to the details screen and
 * deletes it through the confirm dialog.
 */
package com.callanix.alarm.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;
import com.callanix.alarm.data.bean.SleepAnalyseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import lecho.lib.hellocharts.view.LineChartView;
import unnamed.SleepAnalyseDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sleep history list (newest first, grouped by month) and a night's details screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class SleepHistoryTest {

    /**
     * Builds a night that ends at 07:00 on the given day and began eight hours earlier; month is
     * 1-based, hence month - 1 for Calendar. The last argument is the value the tests later expect
     * as the shown percentage, e.g. 90 becomes "90%".
     */
    private static SleepAnalyseBean finishedNight(int year, int month, int day, int score) {
        Calendar wakeUp = Calendar.getInstance();
        wakeUp.set(year, month - 1, day, 7, 0, 0);
        SleepAnalyseBean bean = new SleepAnalyseBean();
        bean.setYear(year);
        bean.setMonth(month);
        bean.setDay(day);
        bean.setHour(7);
        bean.setStartTime(wakeUp.getTimeInMillis() - 8 * 3600000L);
        bean.setTimeMillis(wakeUp.getTimeInMillis());
        bean.setValid(true);
        bean.setSleepType(score);
        bean.setScore(2);
        // The value that insert returns is kept as the update time of the returned bean.
        bean.setUpdateTime(SleepAnalyseDao.getInstance(MainApp.getAppContext()).insert(bean));
        return bean;
    }

    /**
     * Gives background work about one second of real time (50 rounds of 20 ms) and runs the main
     * looper after each round, so results posted from worker threads reach the views.
     */
    private static void waitForBackground() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void historyListsNightsNewestFirstGroupedByMonth() throws Exception {
        // Years far ahead put these three nights in front of any other stored night in a
        // newest-first list. The two January 2092 nights share a month; the 2091 one does not.
        finishedNight(2091, 3, 4, 70);
        finishedNight(2092, 1, 9, 80);
        finishedNight(2092, 1, 20, 90);
        SleepListActivity list = Robolectric.buildActivity(SleepListActivity.class).setup().get();
        waitForBackground();

        RecyclerView rows = list.findViewById(R.id.rv_sleep_history);
        // Measuring and laying out by hand makes the RecyclerView create its child rows, which
        // getChildAt needs.
        rows.measure(1000, 4000);
        rows.layout(0, 0, 1000, 4000);
        // The list may hold other stored nights after these; only the first three rows are
        // checked.
        assertTrue(rows.getAdapter().getItemCount() >= 3);
        TextView first = rows.getChildAt(0).findViewById(R.id.tv_history_score);
        TextView second = rows.getChildAt(1).findViewById(R.id.tv_history_score);
        TextView third = rows.getChildAt(2).findViewById(R.id.tv_history_score);
        assertEquals("90%", first.getText().toString());
        assertEquals("80%", second.getText().toString());
        assertEquals("70%", third.getText().toString());
        assertEquals(android.view.View.VISIBLE, rows.getChildAt(0).findViewById(R.id.tv_history_month).getVisibility());
        assertEquals("same month: no second header", android.view.View.GONE,
                rows.getChildAt(1).findViewById(R.id.tv_history_month).getVisibility());
        assertEquals(android.view.View.VISIBLE, rows.getChildAt(2).findViewById(R.id.tv_history_month).getVisibility());

        // The second row (80%) is tapped, and the list must start the details activity for it.
        rows.getChildAt(1).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(SleepDetailsActivity.class.getName(), details.getComponent().getClassName());
    }

    @Test
    public void detailsShowScoreAndStagesAndDeleteTheNight() throws Exception {
        SleepAnalyseBean night = finishedNight(2024, 2, 2, 77);
        Intent intent = new Intent().putExtra("key_sleep_bean", night).putExtra("key_sleep_history", true);
        SleepDetailsActivity details = Robolectric.buildActivity(SleepDetailsActivity.class, intent).setup().get();
        waitForBackground();

        assertEquals("77%", ((TextView) details.findViewById(R.id.tv_quality)).getText().toString());
        assertEquals("8h 01min", ((TextView) details.findViewById(R.id.tv_in_bed_time)).getText().toString());
        LineChartView chart = details.findViewById(R.id.chart_stages);
        // 481 equals 8 × 60 + 1 for this eight-hour night.
        assertEquals(481, chart.getLineChartData().getLines().get(0).getValues().size());

        // Delete asks first; only the dialog's OK button removes the night, sets result code 203
        // and finishes the screen.
        details.findViewById(R.id.img_delete).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        // Advances the main looper's clock by two seconds, so delayed steps after the OK tap run
        // before the worker wait.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        waitForBackground();
        assertEquals(203, shadowOf(details).getResultCode());
        assertTrue(details.isFinishing());
        // Each night still stored must have an id other than the deleted one's.
        for (SleepAnalyseBean left : SleepAnalyseDao.getInstance(MainApp.getAppContext()).getAllByYear()) {
            assertTrue("the night is deleted", left.getId() != night.getId());
        }
    }
}
