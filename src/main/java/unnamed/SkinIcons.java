package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.alarmclock.alarm.R;

/** The bedside clock's switch icons: per switch type, the drawable for each state index. */
public class SkinIcons {
    private final IconSet wifi;
    private final IconSet mobile;

    public SkinIcons(Activity activity) {
        // State index 0 is off and 1 is on, in the order the drawables are passed.
        wifi = new IconSet(activity.getResources().getDrawable(R.drawable.normal_ic_switch_wifi_off),
                activity.getResources().getDrawable(R.drawable.normal_ic_switch_wifi_on));
        mobile = new IconSet(activity.getResources().getDrawable(R.drawable.normal_ic_switch_gprs_off),
                activity.getResources().getDrawable(R.drawable.normal_ic_switch_gprs_on));
    }

    /** 1: Wi-Fi, 2: mobile data; null for any other type. */
    public IconSet getIconSet(int type) {
        // Types are NetworkController's constants, so callers must check for null before indexing
        // drawables.
        return type == NetworkController.TYPE_WIFI ? wifi : type == NetworkController.TYPE_MOBILE ? mobile : null;
    }

    public static class IconSet {
        public final Drawable[] drawables;

        IconSet(Drawable... drawables) {
            // The varargs array is kept as given, and its order is the state index.
            this.drawables = drawables;
        }
    }
}
