package unnamed;

public class ThemeHelper {

    /** Drawable names of the calendar event icons: the "first" and the "other" style of each kind. */
    public static class CalendarEventStyle {
        public String drinkFirst, drinkOther, eyesFirst, eyesOther, relaxFirst, relaxOther;
        public String customFirst, customOther, anniversaryFirst, anniversaryOther;
        public String birthdayFirst, birthdayOther, calendarFirst, calendarOther;
        public String itemCalendarFirst, itemCalendarOther, getUpFirst, getUpOther;
        public String exerciseFirst, exerciseOther, sleepFirst, sleepOther;
    }
}
