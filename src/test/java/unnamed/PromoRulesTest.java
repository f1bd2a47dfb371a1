/*
 * Checks PackageHelper's promo gating: a per-key day mark kept in a StatsTracker, an interval
 * since the last mark, and lookups of whether packages are installed. The first test expects a
 * fresh state, in which no mark has been made yet.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The promo rules: the daily limit, the interval since the last message, installed packages. */
@RunWith(RobolectricTestRunner.class)
public class PromoRulesTest {
    @Test
    public void dailyLimitAndInterval() {
        Application app = RuntimeEnvironment.getApplication();
        StatsTracker store = new StatsTracker(app);
        // With no mark stored for the key, isRateLimited returns true.
        assertTrue(PackageHelper.isRateLimited(store, "promo", 0));
        // isIntervalElapsed takes no store, yet markDoneToday changes its answer, so the time of
        // the last mark is kept outside this store.
        assertTrue(PackageHelper.isIntervalElapsed(3600000L));

        PackageHelper.markDoneToday(store, "promo");
        assertFalse(PackageHelper.isRateLimited(store, "promo", 0));
        // Right after a mark, an interval of 3,600,000 has not passed, while an interval of 0
        // always has.
        assertFalse(PackageHelper.isIntervalElapsed(3600000L));
        assertTrue(PackageHelper.isIntervalElapsed(0L));

        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // The mark is set to two days ago. An argument of 1 then passes and 2 does not, so more
        // days than the argument must have passed.
        store.put("promo", today - 2);
        assertTrue(PackageHelper.isRateLimited(store, "promo", 1));
        assertFalse(PackageHelper.isRateLimited(store, "promo", 2));
    }

    @Test
    public void installedPackages() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(PackageHelper.isPackageInstalled(app, app.getPackageName()));
        assertFalse(PackageHelper.isPackageInstalled(app, "com.example.absent"));
        // An empty package argument counts as none installed.
        assertTrue(PackageHelper.isNoneInstalled(app, ""));
    }
}
