package unnamed;

import android.content.Context;
import android.view.View;

import com.callanix.alarm.ui.views.widget.FloatBallView;

/**
 * The Christmas theme's floating ball on the home page: it shows while the Christmas theme is
 * installed but not in use, and a tap opens the theme guide dialog (RefreshCenter).
 */
public class ChristmasBallHelper {
    static final String CHRISTMAS_THEME = "com.cm.alarmclock.theme.christmas";

    /**
     * True only while the theme package is installed.
     */
    public static boolean isEnabled() {
        return PushManager.isInstalled(CHRISTMAS_THEME);
    }

    public static void bind(Context context, FloatBallView ball) {
        // A null ball is ignored.
        if (ball == null) {
            return;
        }
        // Shown only when the theme is installed and is not the saved theme.
        boolean show = isEnabled() && !CHRISTMAS_THEME.equals(ThemeManager.getInstance().getSavedTheme());
        ball.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The ball must not be null. Each tap builds a new dialog, and all of them share the one
     * listener.
     */
    public static void bind(final FloatBallView ball, final RefreshCenter.RefreshListener listener) {
        ball.setCallback(new FloatBallView.Callback() {
            @Override
            public void onClick(View view) {
                RefreshCenter dialog = new RefreshCenter(ball.getContext());
                dialog.setListener(listener);
                dialog.show();
            }
        });
    }
}
