package unnamed;

/**
 * Callbacks of the alarm editor.
 */
public class EditCallbacks {
    /** An activity hosting the editor that wants to know when an edit is finished. */
    public interface ActivityCallback {
        /**
         * Called when the editor closes; the flag tells whether the edit was cancelled.
         */
        void onEditFinished(boolean cancelled);
    }
}
