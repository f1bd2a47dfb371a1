/*
 * Builds the app's NormalDialog confirmations. show and showDeleteDialog build, wire and display
 * their dialog in one go, while createSaveConfirmDialog only builds one and returns it for the
 * caller to show. Each listener created here dismisses its dialog itself. The delete flow then
 * removes the alarm through ClockViewRegistry and hides the EditFragment, and calls
 * onSaveState(null) when the editor sits in a MainActivity.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alarmclock.alarm.R;
import com.callanix.alarm.ui.activity.MainActivity;
import com.callanix.alarm.ui.fragment.EditFragment;
import com.callanix.alarm.ui.views.dialog.NormalDialog;

/**
 * The app's yes/no dialogs: calendar sync offer, save-before-leaving and delete-alarm.
 */
public class DialogUtils {
    /** Offers to sync the device calendar; asked once. */
    public static void show(final Activity activity) {
        // The reminder flag is cleared before the dialog is even built, so the offer counts as
        // made however the user answers it.
        AppSettings.getInstance(activity).setNeedShowCalendarReminder(false);
        new NormalDialog.Builder(activity)
                .setTitle(R.string.calendar)
                .setMessage(R.string.dialog_calendar_sync)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sync is switched on before permissions are requested, so the setting is
                        // stored whatever the permission request then leads to.
                        AppSettings.getInstance(activity).setSyncGoogleCalendar(true);
                        PermissionHelper.requestPermissions(activity);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Only builds the dialog. The caller supplies the save and discard listeners and shows the
     * returned dialog itself.
     */
    public static Dialog createSaveConfirmDialog(Context context, DialogInterface.OnClickListener save,
            DialogInterface.OnClickListener discard, DialogInterface.OnDismissListener dismiss) {
        NormalDialog dialog = new NormalDialog.Builder(context)
                .setMessage(R.string.dialog_save_changes)
                .setPositiveButton(R.string.dialog_save, save)
                .setNegativeButton(R.string.dialog_discard, discard)
                .create();
        // Set on the created dialog, so it runs on every dismissal of this dialog: after save,
        // after discard or any other way it closes.
        dialog.setOnDismissListener(dismiss);
        return dialog;
    }

    /** Deletes the alarm (and its schedule) once confirmed, then closes the editor. */
    public static void showDeleteDialog(final Context context, final AlarmItem2 alarm, final EditFragment editor) {
        new NormalDialog.Builder(context)
                .setMessage(R.string.dialog_delete_alarm)
                .setPositiveButton(R.string.dialog_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the alarm is deleted and the editor is
                        // animated away.
                        dialog.dismiss();
                        ClockViewRegistry.getInstance().deleteAlarm(alarm, context);
                        editor.hideWithAnimation();
                        // The result of getActivity() can be null once the fragment is detached.
                        // The instanceof check is then false, and the save-state call is simply
                        // skipped.
                        if (editor.getActivity() instanceof MainActivity) {
                            ((MainActivity) editor.getActivity()).onSaveState(null);
                        }
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }
}
