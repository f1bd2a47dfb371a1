/*
 * Plain holder of display and content settings as mutable fields with no behavior. The
 * package-private constructor leaves every field at its Java default, so the Boolean fields start
 * as null.
 */
package unnamed;

import java.util.Locale;

public class DisplayConfig {
    public String path;
    public String key;
    public String label;
    public String description;
    public double scale;
    public String name;
    public String summary;
    public Boolean visible;
    public TextAlignment alignment;
    public String url;
    public boolean active;
    public Boolean required;
    public boolean enabled;
    int maxCount;
    public boolean hidden;
    Locale locale;
    public String languageTag;
    float ratio;
    int textSize;
    public int priority;
    int lineCount;
    public String region;
    public String imageUrl;
    public String title;

    DisplayConfig() {}
}
