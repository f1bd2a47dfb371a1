package unnamed;

import java.util.List;

/**
 * A custom ringtone pack found by RingManager: its sound file (path), further files (paths) and
 * the name, description and types of its config text.
 */
public class CustomRingtone {
    public String name;
    public String describe;
    public List<String> types;
    public boolean hasConfig;
    public String path;
    public List<String> paths;
}
