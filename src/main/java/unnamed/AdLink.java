package unnamed;

import android.net.Uri;

public class AdLink {
    private String title;
    private Uri uri;

    public AdLink(String title, Uri uri) {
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
