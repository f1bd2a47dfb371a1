package unnamed;

import android.Manifest;

/** The runtime permissions of each permission group that the app asks for by group name. */
public class PermissionNames {
    public static final String CALENDAR = "CALENDAR";
    public static final String CAMERA = "CAMERA";
    public static final String MICROPHONE = "MICROPHONE";
    public static final String STORAGE = "STORAGE";
    public static final String PHONE = "PHONE";

    /** The permissions of a group; any other name is taken as one permission itself. */
    public static String[] getPermissions(String name) {
        // A null name throws NullPointerException from the string switch.
        switch (name) {
            case CALENDAR:
                // The same pair as PermissionHelper.permissions.
                return new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
            case CAMERA:
                return new String[]{Manifest.permission.CAMERA};
            case MICROPHONE:
                return new String[]{Manifest.permission.RECORD_AUDIO};
            case STORAGE:
                // Storage asks for both read and write.
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case PHONE:
                return new String[]{Manifest.permission.READ_PHONE_STATE};
            default:
                // Any other name passes through as one permission, e.g. a full android.permission
                // string.
                return new String[]{name};
        }
    }
}
