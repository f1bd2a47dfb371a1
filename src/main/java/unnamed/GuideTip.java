package unnamed;

/**
 * The guide tip that the host activity shows over the home screen.
 */
public class GuideTip {
    /** Implemented by the activity that shows the tip. */
    public interface ActivityCallback {
        /**
         * true shows the tip and false hides it; the activity decides how.
         */
        void setTipVisible(boolean visible);
    }
}
