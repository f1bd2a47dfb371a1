/*
 * Drives the RefreshCenter dialog inside a Robolectric activity. showGuideAndPress shows it, lets
 * the main looper run, clicks one button and returns the listener's events in order. The test
 * checks that the ok button reports false and the cancel button true, each after the shown event,
 * and that either press closes the dialog.
 */
package unnamed;

import android.app.Activity;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The theme guide dialog shows and tells its listener which button was pressed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class RefreshCenterTest {

    private List<String> showGuideAndPress(int button) {
        // Each call builds a fresh activity, so both presses start from a new dialog with no
        // shared state.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        RefreshCenter dialog = new RefreshCenter(activity);
        dialog.setListener(new RefreshCenter.RefreshListener() {
            @Override
            public void onResult(boolean cancelled) {
                events.add("result " + cancelled);
            }

            @Override
            public void onShown() {
                events.add("shown");
            }
        });
        dialog.show();
        // Running the pending main-looper work lets the shown callback fire and the views get
        // ready before the click.
        ShadowLooper.idleMainLooper();
        dialog.findViewById(button).performClick();
        // Either button must also dismiss the dialog.
        assertFalse(dialog.isShowing());
        return events;
    }

    @Test
    public void okReportsFalseAndCancelReportsTrue() {
        // The events are compared as list text, which also fixes their order: shown comes before
        // the result.
        assertEquals("[shown, result false]", showGuideAndPress(R.id.dialog_ok).toString());
        assertEquals("[shown, result true]", showGuideAndPress(R.id.dialog_cancel).toString());
    }
}
