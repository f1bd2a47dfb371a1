package unnamed;

import android.net.Uri;

/**
 * A ringtone row of the picker: its title and sound (null for the scan-music row).
 */
public class RingtoneItem {
    private String title;
    /**
     * Fixed at construction. Only the title can change.
     */
    private Uri uri;

    public RingtoneItem(String title, Uri uri) {
        this.title = title;
        this.uri = uri;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Uri getUri() {
        return uri;
    }
}
