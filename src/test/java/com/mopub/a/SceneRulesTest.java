/*
 * Checks SceneRules, which picks the page for a scene and whether its limits allow showing it,
 * along with the charging page's menu. Battery state comes from a sticky ACTION_BATTERY_CHANGED
 * broadcast that battery() sends, which later registrations for that action can read. Counters,
 * timestamps and day marks are kept under string keys, so these tests use keys of their own. setUp
 * attaches AdManager to the application before any rule is asked.
 */
package com.mopub.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;

import com.core.R;
import com.mopub.ad.BaseAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdManager;

/** Which scene shows (battery state, saved counters) and a scene page with its menus. */
@RunWith(RobolectricTestRunner.class)
public class SceneRulesTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdManager.attach(app);
    }

    /**
     * The level is read against a fixed scale of 100, so 15 means 15 percent, and a plugged value
     * of 0 means not charging.
     */
    private void battery(int level, int plugged) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
    }

    @Test
    public void batterySceneShowsDrainPageWhenLowElseRemainingTime() {
        battery(15, 0);
        // At 15 % and unplugged, scene 22012 gets page a with its ad container built. At 80 % it
        // gets page b.
        BaseAdView low = SceneRules.chooseView(app, true, 22012);
        assertTrue(low instanceof a);
        assertNotNull(low.getAdViewContainer());
        battery(80, 0);
        assertTrue(SceneRules.chooseView(app, true, 22012) instanceof b);
    }

    @Test
    public void countedSceneWaitsItsIntervalAfterShowingSystemSceneDoesNot() {
        // A scene never recorded has no interval to wait out.
        assertTrue(SceneRules.sceneIntervalPassed(app, 22005));
        SceneRules.recordShown(22005);
        // Recording 22005 starts its interval, so it cannot show again yet. Recording 22012 does
        // not hold it back.
        assertFalse(SceneRules.sceneIntervalPassed(app, 22005));
        SceneRules.recordShown(22012);
        assertTrue(SceneRules.sceneIntervalPassed(app, 22012));
    }

    @Test
    public void countersCapAndIntervalsAndDayChange() {
        assertFalse(SceneRules.countReached("test_count", 2));
        SceneRules.incrementCount("test_count");
        SceneRules.incrementCount("test_count");
        // countReached is true once the count meets the limit: after two increments, a limit of 2
        // is reached but 3 is not.
        assertTrue(SceneRules.countReached("test_count", 2));
        assertFalse(SceneRules.countReached("test_count", 3));

        // With no recorded time the interval counts as passed, but right after recordTime a 60 000
        // ms interval has not.
        assertTrue(SceneRules.intervalPassed("test_time", 60000L));
        SceneRules.recordTime("test_time");
        assertFalse(SceneRules.intervalPassed("test_time", 60000L));

        // The first call for a key returns false and marks today, so a second call right after
        // returns true.
        assertFalse(SceneRules.isSameDay("test_day"));
        assertTrue(SceneRules.isSameDay("test_day"));
    }

    @Test
    public void chargingPageMenusCloseSwitchAndDisable() {
        // Plugged in on AC at 50 %, as the charging page sees it.
        battery(50, BatteryManager.BATTERY_PLUGGED_AC);
        f page = new f(app);
        final List<String> calls = new ArrayList<>();
        page.setListerner(new BaseAdView.ActionListener() {
            @Override
            public void onClose() {
                calls.add("close");
            }

            @Override
            public void onSave() {
                calls.add("switch");
            }
        });
        assertNotNull(page.getAdViewContainer());
        View menu = page.findViewById(R.id.layout_menu_charging_disable);
        // The "more" entry opens the disable menu, and the switch entry hides it again and calls
        // onSave.
        page.findViewById(R.id.layout_charging_more).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        page.findViewById(R.id.ll_charging_switch).performClick();
        assertEquals(View.GONE, menu.getVisibility());
        page.findViewById(R.id.ll_charging_switch).performClick();
        page.findViewById(R.id.layout_charging_more).performClick();
        // Clicking the open menu itself hides it.
        menu.performClick();
        assertEquals(View.GONE, menu.getVisibility());
        page.findViewById(R.id.layout_close).performClick();
        // One onSave is recorded, then onClose from the disable menu and from the close button, so
        // the second switch click adds nothing.
        assertEquals("[switch, close, close]", calls.toString());
    }
}
