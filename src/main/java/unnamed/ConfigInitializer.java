/*
 * Builds the base initializer from a context, then stores four values from SettingValues in its
 * config settings under the PRIMARY, SECONDARY, TERTIARY and QUATERNARY names.
 */
package unnamed;

import android.content.Context;

public class ConfigInitializer extends BaseInitializer {
    public ConfigInitializer(Context ctx) {
        super(ctx);
        Settings2 settings = getConfig().getSettings();
        settings.put(SettingKeys.Names.PRIMARY, SettingValues.primary());
        settings.put(SettingKeys.Names.SECONDARY, SettingValues.secondary());
        settings.put(SettingKeys.Names.TERTIARY, SettingValues.tertiary());
        settings.put(SettingKeys.Names.QUATERNARY, SettingValues.quaternary());
    }
}
