package unnamed;

import com.skrr.ness.data.AdStyle;

/**
 * One loaded ad of a network SDK with its format.
 */
public abstract class BaseAdHolder<T> {
    public AdStyle adStyle;
    public T ad;

    public Object getAd() {
        return ad;
    }

    /** Shows a full-screen ad; false when it cannot be shown. */
    public boolean show() {
        return false;
    }

    /**
     * No-op here; holders of SDK ads override it to release them.
     */
    public void destroy() {
    }
}
