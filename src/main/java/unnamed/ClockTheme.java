package unnamed;

/**
 * The parsed skin: what SkinXmlLoader reads from skin.xml, under the names that the views read.
 * Icons and backgrounds are drawable names for DrawableLoader; colours are ARGB ints.
 */
public class ClockTheme {
    // RootLayout: icons and backgrounds
    public String floatBackground, floatPlusIcon, enabledIconId, disabledIconId, bellIcon;
    public String alarmIcon, calendarIcon, sceneIcon, moreIcon, calendarIconId;
    public String titleBarBackground, ictipIcon, msTip, placeholderIconId, backgroundName;
    // RootLayout: colours
    public int tipColor, titleColor, textColor, subtitleColor, titleSelectColor, unfocusColor;
    public int themeColor, rippleColor, floatRippleColor, dividerColor, lineColor, nlColor, ctipColor;
    public int todayColor, pageBackgroundColor;

    /** ClockPlate: the calendar page. */
    public final DayStyle dayStyle = new DayStyle();
    /** Scene: the clock face. */
    public final ClockFace scene = new ClockFace();
    /** TimerView: timer, stopwatch and sleep dials. */
    public final TimerStyle colors = new TimerStyle();
    /** CommonView: secondary pages (title, back icon, background). */
    public final NavigationStyle styles = new NavigationStyle();
    /** MenuLayout: the home menu and the tool icons of the title bar. */
    public final RoomStyle menu = new RoomStyle();
    /**
     * The same object as menu, not a copy: a change through either name shows in both.
     */
    public final RoomStyle icons = menu;
    /** CalendarLayout: calendar event icons. */
    public final CalendarEventStyle calendarLayout = new CalendarEventStyle();
    public final ItemStyle itemStyle = new ItemStyle();

    public static class DayStyle {
        public String todayBackground, arrowIcon, dayBg;
        public int titleColor, monthTitleColor, monthHighlightColor, todayColor, todayTextColor;
        public int textColor, focusColor, otherMonthColor;
    }

    /** Alarm list rows. */
    public static class ItemStyle {
        /**
         * Used when a row's alarm is disabled.
         */
        public float disabledAlpha = 0.3f;
        public int rippleColor;
        public String alarmIconId;
    }
}
