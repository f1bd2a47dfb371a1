package unnamed;

import android.view.View;

/**
 * A titled dialog shown for a host view; dismissing it is reported to the host's controller.
 */
class DialogOwner {
    String title;
    Host host;

    static class Host {
        View view;
        Controller controller;
    }

    interface Controller {
        /**
         * Gets the dialog's title and the host view it was shown for.
         */
        void handleDismiss(String title, View view);
    }
}
