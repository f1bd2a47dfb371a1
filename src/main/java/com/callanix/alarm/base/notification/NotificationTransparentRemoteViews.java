/*
 * A RemoteViews subclass built only through the superclass map constructor, which it passes null.
 */
package com.callanix.alarm.base.notification;

import android.widget.RemoteViews;

import java.util.Map;

public class NotificationTransparentRemoteViews extends RemoteViews {
    protected NotificationTransparentRemoteViews() {
        super((Map) null);
    }
}
