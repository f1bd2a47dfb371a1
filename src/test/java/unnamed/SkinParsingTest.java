/*
 * Feeds inline skin.xml and config.xml strings through Android's pull parser into SkinXmlLoader
 * and ThemeConfigParser, then checks which theme fields each attribute fills. The skin helper
 * gives parseSkin a fresh parser and a new ScaledHelper built on the name "pkg", and reads the
 * resulting ClockTheme back from that helper. The tests run under Robolectric with the app class
 * set, because missing calendar colours are taken from the app's resources.
 */
package unnamed;

import android.util.Xml;

import com.callanix.alarm.MainApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The rules of skin.xml and config.xml as the parsers read them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class SkinParsingTest {

    /**
     * Each call wraps the string in a new parser positioned at the document start, so separate
     * parses share no position.
     */
    private static XmlPullParser parser(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        return parser;
    }

    private static ScaledHelper skin(String xml) throws Exception {
        ScaledHelper helper = new ScaledHelper("pkg");
        new SkinXmlLoader().parseSkin(parser(xml), helper);
        return helper;
    }

    @Test
    public void sectionsLandWhereTheViewsReadThem() throws Exception {
        ScaledHelper helper = skin("<Skin version='2.5' vercode='7'><RootLayout tcfirst='#FF112233' icbell='@drawable/bell'>"
                + "<TimerView icstart='play' fgcCircle='#FF00FF00' crec='#FF0000FF'/>"
                + "<CommonView icback='back' cbc='#FF222222'/>"
                + "<MenuLayout icsw='sw' tc='#FF333333'/><CalendarLayout icDrink='drink'/></RootLayout></Skin>");
        ClockTheme theme = helper.getHelper();
        // The Skin element's version 2.5 is read as a float into scale, and vercode 7 is read as
        // an int into count.
        assertEquals(2.5f, helper.scale, 0f);
        assertEquals(7, helper.count);
        // The single tcfirst attribute on RootLayout sets both the text colour and the title
        // colour.
        assertEquals(0xFF112233, theme.textColor);
        assertEquals(0xFF112233, theme.titleColor);
        // A @drawable/ reference reaches the theme as the bare name, so "@drawable/bell" becomes
        // "bell"; plain names such as "play" pass through unchanged.
        assertEquals("bell", theme.bellIcon);
        assertEquals("play", theme.colors.startIcon);
        assertEquals(0xFF00FF00, theme.colors.circleColor);
        assertEquals(0xFF0000FF, theme.colors.primaryColor);
        assertEquals("back", theme.styles.icon);
        assertEquals(0xFF222222, theme.styles.backgroundColor);
        // The one icsw attribute feeds two fields: the menu's stop watch icon and the icon set's.
        assertEquals("sw", theme.menu.stopWatchIcon);
        assertEquals("sw", theme.icons.stopWatch);
        assertEquals(0xFF333333, theme.menu.textColor);
        assertEquals("drink", theme.calendarLayout.drinkIcon); // what AlarmType.getDrawable2 loads for DRINK
        assertEquals("pkg", helper.getThemeDir());
    }

    @Test
    public void calendarColoursFallBackToTheAppsAndABadVersionStopsTheParse() throws Exception {
        // Only tctoday is given, so the day style's textColor falls back to the app's white colour
        // resource.
        ClockTheme theme = skin("<Skin version='1'><RootLayout><ClockPlate tctoday='#FF010203'/></RootLayout></Skin>").getHelper();
        assertEquals(0xFF010203, theme.dayStyle.todayColor);
        assertEquals(MainApp.getInstance().getResources().getColor(com.alarmclock.alarm.R.color.white), theme.dayStyle.textColor);

        // A non-numeric version ends the parse before RootLayout is read, so tcfirst is never
        // applied and textColor keeps 0.
        theme = skin("<Skin version='x'><RootLayout tcfirst='#FF112233'/></Skin>").getHelper();
        assertEquals(0, theme.textColor);
    }

    @Test
    public void configListsPreviewsInOrderAndRejectsABadVersion() throws Exception {
        ThemeConfigParser configParser = new ThemeConfigParser();
        // Repeated previewItem elements are collected in document order, and minApplyVersion is
        // read as an int.
        ThemeInfo info = configParser.parseThemeConfigXml(parser("<config><themeName>t</themeName><previewItem>a</previewItem>"
                + "<previewItem>b</previewItem><minApplyVersion>3</minApplyVersion></config>"), "p");
        assertEquals("t", info.themeName);
        assertEquals("[a, b]", info.previewItems.toString());
        assertEquals(3, info.minApplyVersion);
        // A non-numeric minApplyVersion makes the whole parse return null rather than a partial
        // ThemeInfo.
        assertNull(configParser.parseThemeConfigXml(parser("<config><minApplyVersion>new</minApplyVersion></config>"), "p"));
    }
}
