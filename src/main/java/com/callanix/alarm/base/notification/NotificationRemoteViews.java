/*
 * Fills the custom notification layout. When an alarm is given, it shows the alarm's time,
 * highlighted, followed by its date and label; otherwise it shows the app name and a no-alarm
 * text. Four tool buttons and the whole layout each open an activity through a PendingIntent. The
 * constructor inflates the layout, stores the context, fills the text and then wires the clicks,
 * and both of those steps read the stored context.
 */
package com.callanix.alarm.base.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.RemoteViews;

import com.alarmclock.alarm.R;

import java.util.Calendar;

import unnamed.AlarmInstance;
import unnamed.AlarmUtils;
import unnamed.IntentFactory;

public class NotificationRemoteViews extends RemoteViews {
    /**
     * Used for resources, time formatting and building the pending intents. The constructor
     * assigns it before either setup method runs.
     */
    private Context context;

    public NotificationRemoteViews(Context context, AlarmInstance alarmInstance, int index) {
        super(context.getPackageName(), R.layout.view_notification_common_layout);
        this.context = context;
        setAlarmData(alarmInstance);
        setClickIntents();
    }

    private void setClickIntents() {
        // Each PendingIntent uses a different view id as its request code, so the system keeps
        // them apart and does not merge them. FLAG_UPDATE_CURRENT puts the new intent's extras
        // into any matching PendingIntent that already exists.
        setOnClickPendingIntent(R.id.timer, PendingIntent.getActivity(context, R.id.notifi_timer,
                IntentFactory.toolsIntent(context, "0"), PendingIntent.FLAG_UPDATE_CURRENT));
        setOnClickPendingIntent(R.id.stopwatch, PendingIntent.getActivity(context, R.id.notifi_stopwatch,
                IntentFactory.stopWatchIntent(context, "0"), PendingIntent.FLAG_UPDATE_CURRENT));
        setOnClickPendingIntent(R.id.add_alarm, PendingIntent.getActivity(context, R.id.notifi_addalarm,
                IntentFactory.defaultTabIntent(context, "0"), PendingIntent.FLAG_UPDATE_CURRENT));
        setOnClickPendingIntent(R.id.calendar, PendingIntent.getActivity(context, R.id.notifi_calendar,
                IntentFactory.statsIntent(context, "0"), PendingIntent.FLAG_UPDATE_CURRENT));
        Intent intent = IntentFactory.mainIntent(context, "0");
        // A tap anywhere else on the layout opens the main intent.
        setOnClickPendingIntent(R.id.notification_layout, PendingIntent.getActivity(context, R.id.notifi_main, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    private void setAlarmData(AlarmInstance alarmInstance) {
        if (alarmInstance != null) {
            // The calendar starts at the current time and only the fields below are overwritten,
            // so seconds and milliseconds keep their current values. The month goes straight into
            // the zero-based Calendar.MONTH, so the instance's month has to be zero-based already.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, alarmInstance.year);
            calendar.set(Calendar.MONTH, alarmInstance.month);
            calendar.set(Calendar.DAY_OF_MONTH, alarmInstance.day);
            calendar.set(Calendar.HOUR_OF_DAY, alarmInstance.hour);
            calendar.set(Calendar.MINUTE, alarmInstance.minute);
            String timeString = AlarmUtils.formatClockTime(calendar, context) + AlarmUtils.getAmPmMarker(context, calendar);
            String dateString = AlarmUtils.formatIsoDate(calendar);
            SpannableStringBuilder builder = new SpannableStringBuilder(timeString + " " + dateString);
            // The colour covers only the time part. For a time part of 6 characters, characters 0
            // to 5 are coloured, and the space and the date keep the default colour.
            builder.setSpan(new ForegroundColorSpan(0xFF6A99E7), 0, timeString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            setTextViewText(R.id.notification_detail, builder);
            setTextViewText(R.id.notification_name, alarmInstance.getLabelOrDefault(context));
        } else {
            // With no alarm, the app name comes from the core library's resources and the detail
            // line shows the no-alarm string.
            setTextViewText(R.id.notification_name, context.getResources().getText(com.core.R.string.app_name));
            setTextViewText(R.id.notification_detail, context.getResources().getText(R.string.no_alarm_set));
        }
    }
}
