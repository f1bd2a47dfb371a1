/*
 * Provides a fixed set of shared AlarmType instances, each pairing a group number and an id with
 * an icon resource and a title resource, plus alias constants that point at those same objects.
 * Static helpers map a raw id back to an instance (fromId), to a group by numeric range (groupOf),
 * and to a display rank (compare, through the ORDER table). getDrawable2 takes a drawable name
 * from the current theme plugin when one is present and otherwise falls back to app resources. The
 * only mutable state is customTitle, and it lives on these shared instances.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;

public class AlarmType {
    public static final AlarmType DRINK = new AlarmType(1, 0, R.drawable.cs_ic_event_drink, R.string.scene_drink);
    public static final AlarmType EYES = new AlarmType(1, 1, R.drawable.cs_ic_event_eye, R.string.scene_eyes);
    public static final AlarmType RELAX = new AlarmType(1, 2, R.drawable.cs_ic_event_longsit, R.string.scene_relax);
    public static final AlarmType CUSTOM = new AlarmType(2, 10, R.drawable.cs_ic_event_custom, R.string.scene_custom);
    public static final AlarmType ANNIVERSARY = new AlarmType(2, 11, R.drawable.cs_ic_event_anniversary, R.string.scene_anniversary);
    public static final AlarmType BIRTHDAY = new AlarmType(2, 12, R.drawable.cs_ic_event_birthday, R.string.scene_birthday);
    public static final AlarmType TIMER = new AlarmType(2, 14, R.drawable.cs_ic_menu_timer, R.string.title_timer);
    /**
     * CUSTOM_ALT has CUSTOM's icon and title but id 15, which appears in neither VALUES nor ORDER,
     * so fromId(15) returns GETUP and indexOfId(15) returns 0.
     */
    public static final AlarmType CUSTOM_ALT = new AlarmType(2, 15, R.drawable.cs_ic_event_custom, R.string.scene_custom);
    public static final AlarmType MONITOR = new AlarmType(2, 16, R.drawable.cs_ic_event_monitor, R.string.scene_sleep);
    public static final AlarmType CALENDAR = new AlarmType(3, 20, R.drawable.cs_ic_calendar_transparent, R.string.scene_calendar);
    public static final AlarmType ITEM_CALENDAR = new AlarmType(3, 21, R.drawable.cs_ic_item_calendar, R.string.scene_calendar);
    public static final AlarmType GETUP = new AlarmType(4, 30, R.drawable.cs_ic_event_getup, R.string.scene_getup);
    public static final AlarmType EXERCISE = new AlarmType(4, 31, R.drawable.cs_ic_event_exercise, R.string.scene_exercise);
    public static final AlarmType SLEEP = new AlarmType(4, 32, R.drawable.cs_ic_event_sleep, R.string.scene_sleep);
    // Names that the callers use for the types above.
    public static final AlarmType GET_UP = GETUP;
    public static final AlarmType FOUR_TIMES_DAILY = DRINK;
    public static final AlarmType TWICE_DAILY_HALF_PAST = EYES;
    public static final AlarmType TWICE_DAILY_ON_HOUR = RELAX;
    public static final AlarmType TIME_RANGE = MONITOR;
    public static final AlarmType NAMED_EVENT = CUSTOM_ALT;
    public static final AlarmType CREATE = CUSTOM;
    // One type standing for its group: ALARM (4), HEALTH (1), EVENT and DATE (2), REMINDER and SNOOZE (4).
    public static final AlarmType ALARM = GETUP;
    public static final AlarmType HEALTH = DRINK;
    public static final AlarmType EVENT = CUSTOM;
    public static final AlarmType DATE = CUSTOM;
    public static final AlarmType REMINDER = GETUP;
    public static final AlarmType SNOOZE = GETUP;
    /**
     * Display rank by id, used by indexOfId and compare; ids 14 and 15 are absent and rank 0, the
     * same as 30.
     */
    private static final int[] ORDER = new int[]{30, 10, 21, 12, 11, 31, 32, 0, 1, 2, 20, 16};
    /**
     * Table that fromId scans in this order.
     */
    private static final AlarmType[] VALUES = new AlarmType[]{DRINK, EYES, RELAX, CUSTOM, ANNIVERSARY, BIRTHDAY, TIMER, CALENDAR, ITEM_CALENDAR, GETUP, EXERCISE, SLEEP, MONITOR};
    /**
     * Null until setCustomTitle is called; because the instances are shared constants, a title set
     * here is seen by every holder of the same type.
     */
    private String customTitle;
    private int group;
    private int iconRes;
    private int id;
    private int titleRes;

    /**
     * The group is stored as given and is not derived from the id, although for every constant
     * above it equals groupOf(id).
     */
    AlarmType(int group, int id, int iconRes, int titleRes) {
        this.group = group;
        this.id = id;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

    public int getTitleRes() {
        return this.titleRes;
    }

    /**
     * getLabelRes and getNameRes return the same resource as getTitleRes.
     */
    public int getLabelRes() {
        return this.titleRes;
    }

    public int getNameRes() {
        return this.titleRes;
    }

    /**
     * Returns the custom title text, not the string behind titleRes.
     */
    public String getTitle() {
        return this.customTitle;
    }

    /**
     * getValue, getTypeValue and getId all return the id; getCode, getCategory, getTypeCode and
     * getGroup all return the group.
     */
    public int getValue() {
        return this.id;
    }

    public int getTypeValue() {
        return this.id;
    }

    public int getCode() {
        return this.group;
    }

    public int getCategory() {
        return this.group;
    }

    public int getTypeCode() {
        return this.group;
    }

    /**
     * Classifies a raw id by range through groupOf, with no instance lookup.
     */
    public static int getCategory(int type) {
        return groupOf(type);
    }

    public static int resolve(int type) {
        return groupOf(type);
    }

    public static AlarmType fromCode(int id) {
        return fromId(id);
    }

    /**
     * style 1 asks for the icon form; any other value asks for the background form.
     */
    public Drawable getIcon(int style) {
        return getDrawable2(style);
    }

    public int getId() {
        return this.id;
    }

    public int getGroup() {
        return this.group;
    }

    public int getIconRes() {
        return this.iconRes;
    }

    /**
     * When a theme plugin exists, the id selects a pair of names from its calendarLayout, and
     * style picks the icon name (style 1) or the background name (any other value); that name is
     * then loaded from the plugin's package. If there is no plugin, or loading returns null, app
     * resources are used instead: getIconRes() for style 1 and normal_transparent otherwise.
     */
    public Drawable getDrawable2(int style) {
        CalendarEventStyle eventStyle;
        Drawable drawable = null;
        ThemeManager themeManager = ThemeManager.getInstance();
        ScaledHelper plugin = themeManager.getThemePlugin();
        if (plugin != null) {
            // Ids with no case below (14, 15 and 16) reach the loader with this initial name.
            String eventStyleName = "";
            eventStyle = plugin.getHelper().calendarLayout;
            switch (this.id) {
                case 0:
                    if (!isFirstMode(style)) {
                        eventStyleName = eventStyle.drinkBg;
                        break;
                    } else {
                        eventStyleName = eventStyle.drinkIcon;
                        break;
                    }
                case 1:
                    if (!isFirstMode(style)) {
                        eventStyleName = eventStyle.eyeBg;
                        break;
                    } else {
                        eventStyleName = eventStyle.eyeIcon;
                        break;
                    }
                case 2:
                    if (!isFirstMode(style)) {
                        eventStyleName = eventStyle.sedenBg;
                        break;
                    } else {
                        eventStyleName = eventStyle.sedenIcon;
                        break;
                    }
                case 10:
                    if (!isFirstMode(style)) {
                        eventStyleName = eventStyle.customBg;
                        break;
                    } else {
                        eventStyleName = eventStyle.customIcon;
                        break;
                    }
                case 11:
                    if (!isFirstMode(style)) {
                        eventStyleName = eventStyle.annivBg;
                        break;
                    } else {
                        eventStyleName = eventStyle.annivIcon;
                        break;
                    }
                case 12:
                    if (!isFirstMode(style)) {
                        eventStyleName = eventStyle.birthBg;
                        break;
                    } else {
                        eventStyleName = eventStyle.birthIcon;
                        break;
                    }
                case 20:
                    if (!isFirstMode(style)) {
                        eventStyleName = eventStyle.caleBg;
                        break;
                    } else {
                        eventStyleName = eventStyle.caleIcon;
                        break;
                    }
                case 21:
                    if (!isFirstMode(style)) {
                        eventStyleName = eventStyle.appBg;
                        break;
                    } else {
                        eventStyleName = eventStyle.appIcon;
                        break;
                    }
                case 30:
                    if (!isFirstMode(style)) {
                        eventStyleName = eventStyle.getupBg;
                        break;
                    } else {
                        eventStyleName = eventStyle.getupIcon;
                        break;
                    }
                case 31:
                    if (!isFirstMode(style)) {
                        eventStyleName = eventStyle.exerBg;
                        break;
                    } else {
                        eventStyleName = eventStyle.exerIcon;
                        break;
                    }
                case 32:
                    if (!isFirstMode(style)) {
                        eventStyleName = eventStyle.sleepBg;
                        break;
                    } else {
                        eventStyleName = eventStyle.sleepIcon;
                        break;
                    }
            }
            drawable = DrawableLoader.getInstance().loadDrawable(plugin.getPackageName(), eventStyleName);
        }
        if (drawable == null) {
            Context context = MainApp.getInstance().getApplicationContext();
            Resources resources = context.getResources();
            if (!isFirstMode(style)) {
                return resources.getDrawable(R.drawable.normal_transparent);
            }
            return resources.getDrawable(getIconRes());
        }
        return drawable;
    }

    private boolean isFirstMode(int style) {
        return style == 1;
    }

    /**
     * Sorts by ORDER rank in reverse, so a higher rank comes first. compare(10, 30) gets ranks 1
     * and 0 and returns -1, which puts 10 before 30.
     */
    public static int compare(int o1, int o2) {
        int index1 = indexOfId(o1);
        int index2 = indexOfId(o2);
        if (index1 > index2) {
            return -1;
        }
        return index1 < index2 ? 1 : 0;
    }

    /**
     * A linear scan that returns the first matching position; a missing id returns 0, which is the
     * same result as id 30.
     */
    public static int indexOfId(int id) {
        int index = 0;
        int len = ORDER.length;
        for (int i = 0; i < len; i++) {
            if (id == ORDER[i]) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Returns GETUP when no instance has this id, so the result is never null.
     */
    public static AlarmType fromId(int id) {
        AlarmType type = GETUP;
        for (AlarmType alarmType : VALUES) {
            if (alarmType.getId() == id) {
                type = alarmType;
                break;
            }
        }
        return type;
    }

    /**
     * Compares ids only, ignoring group and customTitle; a null argument throws
     * NullPointerException.
     */
    public boolean isSameId(AlarmType type) {
        return this.id == type.getId();
    }

    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }

    public String getCustomTitle() {
        return this.customTitle;
    }

    /**
     * Groups by range: 0-9 gives 1, 10-19 gives 2, 20-29 gives 3, 30-39 gives 4, and anything else
     * gives 0. For example, groupOf(45) and groupOf(-1) return 0 at the fourth test, while
     * groupOf(21) passes every test and reaches the final return 3.
     */
    public static int groupOf(int type) {
        if (type >= 0 && type < 10) {
            return 1;
        }
        if (type < 20 && type >= 10) {
            return 2;
        }
        if (type >= 30 && type < 40) {
            return 4;
        }
        // Reached only with ids below 0, 20-29, or 40 and up; this test sends all of them to 0
        // except 20-29.
        if (type < 20 || type >= 30) {
            return 0;
        }
        return 3;
    }
}
