/*
 * Declares a two-method callback: one with no argument, one receiving an AdErrors value.
 */
package unnamed;

import com.skrr.ness.ads.AdErrors;

public interface Callback2 {
    void dispatch();

    void dispatchTo(AdErrors adErrors);
}
