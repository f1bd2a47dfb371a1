/*
 * Callbacks for theme, name and enabled-state changes.
 */
package unnamed;

public interface SettingsListener {
  void onThemeChanged(String themeName);
  void onNameChanged(String newName);
  void onEnabledChanged(boolean enabled);
}
