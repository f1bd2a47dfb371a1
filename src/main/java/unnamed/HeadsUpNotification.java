package unnamed;

import android.app.Notification;
import android.view.View;

/**
 * One floating reminder: the alarm it belongs to, its notification (content intent), an optional
 * custom view and the seconds left before it snoozes by itself.
 */
public class HeadsUpNotification {
    /**
     * All fields are final, so a changed reminder needs a new instance.
     */
    private final long alarmId;
    private final Notification notification;
    /**
     * This may be null when no custom view is given.
     */
    private final View customView;
    /**
     * The value is fixed when the object is built and is not counted down by this class.
     */
    private final long remainingSeconds;
    private final boolean persistent;

    public HeadsUpNotification(long alarmId, Notification notification, View customView,
                               long remainingSeconds, boolean persistent) {
        this.alarmId = alarmId;
        this.notification = notification;
        this.customView = customView;
        this.remainingSeconds = remainingSeconds;
        this.persistent = persistent;
    }

    public long getAlarmId() {
        return alarmId;
    }

    public Notification getNotification() {
        return notification;
    }

    public View getCustomView() {
        return customView;
    }

    public long getRemainingSeconds() {
        return remainingSeconds;
    }

    public boolean isPersistent() {
        return persistent;
    }
}
