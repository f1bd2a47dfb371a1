package unnamed;

import android.content.Context;

import com.skrr.ness.data.AdStyle;

import java.util.EnumSet;
import java.util.Set;
import java.util.UUID;

/**
 * One ad request of a slot going down the waterfall; its callback hears the result.
 */
public class AdRequest2 {
    /**
     * Static, so one session id is shared by every request of the process. Each request gets its
     * own requestId.
     */
    private static final String sessionId = UUID.randomUUID().toString();

    /** Format asked for, when the slot wants one only. */
    public AdStyle style;
    private final Context context;
    private final int slot;
    private final int type;
    private final AdLoadCallback analytics;
    private final String requestId = UUID.randomUUID().toString();
    /**
     * getDuration() counts from construction, not from when the first unit starts loading.
     */
    private final long startTime = System.currentTimeMillis();
    private final Status status = new Status();
    private final Set<AdStyle> placement = EnumSet.noneOf(AdStyle.class);

    public AdRequest2(Context context, int slot, int type, AdLoadCallback analytics) {
        this.context = context;
        this.slot = slot;
        this.type = type;
        this.analytics = analytics;
        // A request counts as loading from creation until Status.reset() marks it over.
        status.loading = true;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The slot number serves as module id, unit info and placement id alike. For example, slot 7
     * gives "7".
     */
    public String getModuleId() {
        return String.valueOf(slot);
    }

    public String getUnitInfo() {
        return getModuleId();
    }

    public String getPlacementId() {
        return getModuleId();
    }

    public int getType() {
        return type;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getDuration() {
        return System.currentTimeMillis() - startTime;
    }

    public Status getStatus() {
        return status;
    }

    /** Banner sizes asked of Facebook and AdMob; null: the loader's default. */
    public AdSizeConfig getSizeConfig() {
        return null;
    }

    public SizeSpec getSizeSpec() {
        return null;
    }

    /** MoPub native settings; null: the slot has none (no renderer). */
    public AdRequestParams getRequestParams() {
        return null;
    }

    public AdLoadCallback getAnalytics() {
        return analytics;
    }

    /** Formats whose network this app can load: those with a loader written for them. */
    public Set<AdStyle> getPlatform() {
        // Built anew on each call, so callers may change the returned set freely.
        Set<AdStyle> styles = EnumSet.noneOf(AdStyle.class);
        for (AdStyle s : AdStyle.values()) {
            if (s.isFbAd() || s.isAdmobAd() || s.isMopubAd()) {
                styles.add(s);
            }
        }
        return styles;
    }

    /** Formats this request must not load. */
    public Set<AdStyle> getPlacement() {
        // This is the live set, not a copy. Adding a format to it excludes that format for this
        // request. It starts empty.
        return placement;
    }

    public static class Status {
        boolean loading;

        /** The request is over: no unit is loading any more. */
        public void reset() {
            loading = false;
        }
    }
}
