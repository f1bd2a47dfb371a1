/*
 * Holds the settings of one ad slot. The slot id and format are fixed at construction, and the
 * other fields start from the defaults given here.
 */
package unnamed;

import android.app.Activity;

/**
 * Settings of one ad slot: slot id, format, retries and when to reload.
 */
public class AdInfo {
    private final int slot;
    private final int format;
    private Activity activity;
    /**
     * Defaults: no retries, no reload after a show, reload after a close, and native ads used up
     * once they are shown.
     */
    private int maxRetries = 0;
    private boolean reloadOnShow;
    private boolean reloadOnClose = true;
    private boolean consumeNativeOnShow = true;

    public AdInfo(int slot, int format) {
        this.slot = slot;
        this.format = format;
    }

    public int getSlot() {
        return slot;
    }

    public int getFormat() {
        return format;
    }

    /**
     * For example, slot 1004 gives "slot1004".
     */
    public String getLabel() {
        return "slot" + slot;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    /**
     * Reads maxRetries, the same value that getMaxRetries returns.
     */
    public int getRetryCount() {
        return maxRetries;
    }

    public boolean isReloadOnShow() {
        return reloadOnShow;
    }

    public boolean isReloadOnClose() {
        return reloadOnClose;
    }

    public boolean isConsumeNativeOnShow() {
        return consumeNativeOnShow;
    }
}
