/*
 * Checks the theme features under Robolectric with the app class. At app start the three bundled
 * theme packages are written as .cm files into the files dir, and ThemeManager lists them with the
 * built-in default last. Choosing the first card in the chooser saves the cool theme, and the
 * stopwatch and home views take its colours. setUp also clears PushManager's static theme caches,
 * so each test resolves the theme afresh.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;
import com.callanix.alarm.ui.activity.MainActivity;
import com.callanix.alarm.ui.views.dialog.ThemeChooseDialog;
import com.callanix.alarm.ui.views.plugin.SwRootView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The theme jobs: the bundled themes installed and listed, and a theme chosen and shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class ThemeTest {
    static final String COOL = "com.cm.alarmclock.theme.cool";

    /**
     * Sets each named static field of type to null by reflection; a wrong name throws
     * NoSuchFieldException and fails setUp.
     */
    static void reset(Class<?> type, String... names) throws Exception {
        for (String name : names) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        // singletons of an earlier test hold that test's Application and settings
        ModelTestSupport.resetSingletons();
        reset(ThemeManager.class, "instance");
        reset(PushManager.class, "themePathCache", "cachedResources", "cachedThemeName", "defaultResources");
    }

    @Test
    public void bundledThemesAreInstalledAtStartAndListedWithTheBuiltInSkin() {
        for (String name : new String[]{COOL, "com.cm.alarmclock.theme.mechanical", "com.cm.alarmclock.theme.golden"}) {
            // Each bundled package must exist as a .cm file of non-zero length.
            assertTrue(name, new File(MainApp.getInstance().getFilesDir(), name + ".cm").length() > 0);
        }
        LinkedHashMap<String, ThemeInfo> themes = ThemeManager.getInstance().loadThemes(MainApp.getInstance());
        // A LinkedHashMap keeps insertion order, so the keys show the listing order: bundled
        // packages first, default last.
        assertEquals("[com.cm.alarmclock.theme.cool, com.cm.alarmclock.theme.mechanical, "
                + "com.cm.alarmclock.theme.golden, default]", themes.keySet().toString());
        // The cool theme's config names theme_background as its wallpaper.
        assertEquals("theme_background", themes.get(COOL).wallpaper);
        // the built-in skin (assets/skin.xml) is in use
        assertEquals(0xFFFFFFFF, ThemeManager.getInstance().getThemePlugin().getHelper().colors.circleColor);
    }

    @Test
    public void choosingAThemeSavesItAndTheViewsTakeItsLook() {
        // the home screen offers the chooser at the first start, and only then
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity shows the chooser during setup, so the latest dialog is that chooser.
        ThemeChooseDialog dialog = (ThemeChooseDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // isThemeShow is already false while the dialog is showing, so later starts do not offer
        // the chooser again.
        assertFalse(AppSettings.getInstance(activity).isThemeShow());
        // the first card of the carousel is the cool theme
        ((android.support.v4.view.ViewPager) dialog.findViewById(R.id.view_pager)).setCurrentItem(0);
        // The apply button applies the current card.
        dialog.findViewById(R.id.application).performClick();

        assertEquals(COOL, AppSettings.getInstance(activity).getThemeName());
        ClockTheme theme = ThemeManager.getInstance().getThemePlugin().getHelper();
        assertEquals(0xFF00BCD4, theme.colors.circleColor);
        assertEquals(0xFF00BCD4, theme.dayStyle.titleColor);
        assertEquals("cs_ic_menu_stopwatch", theme.menu.stopWatchIcon);

        SwRootView stopwatch = (SwRootView) LayoutInflater.from(activity).inflate(R.layout.view_fragment_extension_stopwatch, null);
        // The view needs its Stopwatch manager before refreshTheme recolours the big time text to
        // 0xFF00BCD4.
        stopwatch.setManager(Stopwatch.getInstance(activity));
        stopwatch.refreshTheme();
        assertEquals(0xFF00BCD4, ((TextView) stopwatch.findViewById(R.id.tv_big_time)).getCurrentTextColor());

        // the background is the theme package's own drawable
        Drawable background = DrawableLoader.getInstance().loadThemeDrawable(COOL, "theme_background");
        assertNotNull(background);

        // the home screen keeps its "more" icon under the theme
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(((ImageView) activity.findViewById(R.id.btn_more)).getDrawable());
    }
}
