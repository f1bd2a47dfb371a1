/*
 * Dialog button handler that dismisses the dialog first, then passes the owner's title and host
 * view to the host controller's handleDismiss.
 */
package unnamed;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final DialogOwner owner;
    DismissClickListener(DialogOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.host.controller.handleDismiss(owner.title, owner.host.view);
    }
}
