package unnamed;

import android.content.Context;

/** The statistics session of this start (PrefsInitializer makes its id). */
public class UserSession {
    private static final UserSession SESSION = new UserSession();

    public static UserSession getSession(Context context) {
        return SESSION;
    }

    public String getSessionId() {
        String id = SettingValues.getSessionId();
        // An empty stored id comes back as null; context is never read.
        return id.length() == 0 ? null : id;
    }
}
