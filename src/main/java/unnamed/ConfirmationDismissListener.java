package unnamed;

import android.content.DialogInterface;

import com.applovin.adview.AppLovinConfirmationActivity;

/**
 * Dismisses the dialog and closes the confirmation activity when a button is clicked.
 */
public class ConfirmationDismissListener
    implements DialogInterface.OnClickListener
{
    final AppLovinConfirmationActivity activity;

    public ConfirmationDismissListener(AppLovinConfirmationActivity parentActivity)
    {
        activity = parentActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        // Every button does the same thing: it closes the dialog and then finishes the hosting
        // activity.
        dialogInterface.dismiss();
        activity.finish();
    }
}
