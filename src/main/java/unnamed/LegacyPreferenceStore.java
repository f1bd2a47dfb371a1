package unnamed;

import android.content.Context;

/**
 * The old preferences file of a kit, named after the kit's class.
 */
class LegacyPreferenceStore extends PreferenceStore {

    LegacyPreferenceStore(LegacyPrefsSource source) {
        // The file is named after the source's runtime class, so renaming that class makes this
        // open a different file.
        super(source.getContext().getSharedPreferences(source.getClass().getName(), Context.MODE_PRIVATE));
    }
}
