package unnamed;

import android.content.Context;

import com.skrr.ness.R;

/** Layouts of the ad views placed in the app's own screens. */
public final class LayoutResolver {
    /** The frame with the banner and native parts and their close buttons. */
    public static int getContainerLayoutId(Context context, com.facebook.internal.AdViewSettings config) {
        // The context and settings are not used, so every caller gets the same layout.
        return R.layout.ness_ad_container;
    }

    /** The AdContainerLayout that shows one ad. */
    public static int getAdLayoutId(Context context, com.facebook.internal.AdViewSettings config) {
        return R.layout.ness_ad_view;
    }

    /** Makes sure the slot exists before its first load. */
    public static void prepare(int slot) {
        // The returned controller is not used; the call is made only so that the slot gets
        // created.
        AdManager.getInstance().getController(slot);
    }
}
