package unnamed;

import android.content.Context;

/**
 * The kit whose old preferences file (named after its class) is migrated.
 */
interface LegacyPrefsSource {
    /**
     * Supplies the context whose old preferences file is opened.
     */
    Context getContext();
}
