package unnamed;

import android.content.SharedPreferences;

import java.util.Random;

/**
 * The A/B group is drawn once (0..99) and kept in the provider's preferences; the test id is the
 * one stored under "ab_test" (-1: none).
 */
public class AbProviderImpl implements AbProvider {
    private final AppContextProvider provider;

    public AbProviderImpl(AppContextProvider provider) {
        this.provider = provider;
    }

    @Override
    public int getAbGroup() {
        SharedPreferences prefs = provider.getPreferences();
        // -1 means no group has been drawn yet.
        int group = prefs.getInt("ab_group", -1);
        if (group < 0) {
            // nextInt(100) gives 0 to 99. apply() saves in the background, and the drawn value is
            // returned at once.
            group = new Random().nextInt(100);
            prefs.edit().putInt("ab_group", group).apply();
        }
        return group;
    }

    @Override
    public int getAbTest() {
        return provider.getPreferences().getInt("ab_test", -1);
    }
}
