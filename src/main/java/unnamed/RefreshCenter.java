/*
 * Shows a dialog with ok and cancel buttons that touches outside cannot dismiss. It tells an
 * optional RefreshListener when it is shown and which button was pressed, and it records in the
 * default shared preferences that the guide dialog was shown. It logs the choice through
 * EventStatistics. The listener must be set before the dialog is shown, or onShown is missed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.orange.integral.R;

public class RefreshCenter extends Dialog implements View.OnClickListener {
    private RefreshListener listener;

    public RefreshCenter(Context context) {
        super(context, R.style.TransparentDialog);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.alarmclock.alarm.R.layout.dialog_theme_ad_guide);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        getWindow().setLayout(-1, -2);
        setCanceledOnTouchOutside(false);
        findViewById(com.alarmclock.alarm.R.id.dialog_ok).setOnClickListener(this);
        findViewById(com.alarmclock.alarm.R.id.dialog_cancel).setOnClickListener(this);
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.listener != null) {
            this.listener.onShown();
        }
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean("KEY_IS_SHOW_GUIDE_DIALOG", true).apply();
    }

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void onClick(View v) {
        // With no listener, a click does nothing, not even dismiss, so the dialog stays open.
        if (this.listener != null) {
            boolean z = v.getId() == com.alarmclock.alarm.R.id.dialog_cancel;
            this.listener.onResult(z);
            String str = "ok";
            if (z) {
                str = "cancel";
            }
            EventStatistics.trackChristmasGuideClick(str);
            dismiss();
        }
    }

    public interface RefreshListener {
        void onResult(boolean z);

        void onShown();
    }
}
