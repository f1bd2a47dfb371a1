/*
 * Keeps a persistent set of missed alarms and shows one status-bar notification with their count.
 * A single shared instance loads every string in the "miss_alarm" preference store into a map
 * keyed "type#alarmId". Each add is written under that key in both the map and the store. After
 * every change, listeners are told and the notification is rebuilt from the filtered list, which
 * also supplies the count.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.SparseArray;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;
import com.callanix.alarm.ui.activity.AlarmMissedActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MissedAlarmManager extends AlarmManagerBase<MissedAlarmManager.MissedEntry> {
    /**
     * Keys are "type#alarmId", so each alarm of each scene type has at most one missed entry.
     */
    private Map<String, MissedEntry> entries = new ConcurrentHashMap<>();
    /**
     * Scratch map rebuilt on every getMissedAlarms call; keyed by type, it keeps the latest entry
     * of each group-1 type.
     */
    private SparseArray<MissedEntry> entriesById = new SparseArray<>();
    private PreferenceStore prefs = PreferenceStore.getStore("miss_alarm");
    private MissedAlarmManager() {
        loadFromPrefs();
    }

    /** 单例*/
    public static MissedAlarmManager getInstance() {
        return InstanceHolder.instance;
    }

    public void addMissedAlarm(AlarmInstance alarm, Context ctx){
        if(alarm == null || ctx == null) return;
        // The trigger time comes from the alarm's own date and minute fields, with seconds and
        // milliseconds zeroed so equal minutes compare equal.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.YEAR, alarm.year);
        calendar.set(Calendar.MONTH, alarm.month);
        calendar.set(Calendar.DAY_OF_MONTH, alarm.day);
        calendar.set(Calendar.HOUR_OF_DAY, alarm.hour);
        calendar.set(Calendar.MINUTE, alarm.minute);
        long triggerTime = calendar.getTimeInMillis();

        MissedEntry existed = entries.get(alarm.getSceneType().getId() + "#" + alarm.alarmId);
        // An older or equal trigger time does not replace the stored entry, so a repeat report of
        // one alarm keeps its latest miss; the notification is refreshed either way.
        if(existed == null || triggerTime > existed.triggerTime) {
            MissedEntry entry = new MissedEntry(alarm.alarmId, alarm.getLabelOrDefault(ctx), alarm.getSceneType().getId(), triggerTime);
            entries.put(entry.type + "#" + entry.alarmId, entry);
            prefs.putString(entry.type + "#" + entry.alarmId, entry.toString());
        }

        updateNotification();
    }

    private void updateNotification(){
        // Listeners are told before the notification is rebuilt; the null and zero arguments carry
        // no entry detail.
        notifyListeners(null, 0,null);
        int missedCount = getMissedCount();
        Context ctx = MainApp.getInstance().getApplicationContext();
        NotificationManager notificationManager = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancel and notify use the same id, so there is only ever one missed-alarm notification,
        // replaced or removed as the count changes.
        if(missedCount <= 0){
            // 无未处理的
            notificationManager.cancel(763892);
        } else {
            Intent i = new Intent(ctx, AlarmMissedActivity.class);
            i.putExtra("click_entrance", "0");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_UPDATE_CURRENT lets a reposted notification reuse the same pending intent with
            // the current extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(ctx, R.id.notifi_miss,
                    i, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, NotificationHelper.getChannelId(ctx));
            builder.setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.normal_ic_notification_miss))
                    .setSmallIcon(R.drawable.normal_ic_notification_miss_small)
                    .setContentTitle(ctx.getResources().getString(com.core.R.string.app_name))
                    .setContentText(String.format(ctx.getResources().getString(R.string.miss_alarm_title), missedCount))
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);
            Notification notification = builder.build();
            try{
                // The public priority field is set to the minimum by reflection; if that throws,
                // the stack trace is printed and the notification is still posted.
                Field priority = notification.getClass().getField("priority");
                priority.setInt(notification, Notification.PRIORITY_MIN);
            }catch (Exception e){
                e.printStackTrace();
            }
            notificationManager.notify(763892,notification);
        }
    }

    private void loadFromPrefs() {
        // Every value in the store is parsed as an entry, so the store must hold nothing but
        // serialized entries.
        Map<String, ?> allPrefs = prefs.getPreferences().getAll();
        Iterator<?> it = allPrefs.entrySet().iterator();
        while(it.hasNext()) {
            Map.Entry<String, ?> entry = (Map.Entry<String, ?>) it.next();
            MissedEntry missedAlarm = new MissedEntry((String) entry.getValue());
            entries.put(missedAlarm.type + "#" + missedAlarm.alarmId, missedAlarm);
        }
    }

    public int getMissedCount() {
        // Counts the filtered list, so several missed group-1 alarms of one type count once.
        return getMissedAlarms().size();
    }

    public List<MissedEntry> getMissedAlarms() {
        List<MissedEntry> missedEntryList = new ArrayList<>();
        entriesById.clear();
        Iterator<Map.Entry<String, MissedEntry>> it = entries.entrySet().iterator();
        while(it.hasNext()) {
            Map.Entry<String, MissedEntry> entry = it.next();
            MissedEntry missedEntry = entry.getValue();

            if(AlarmType.groupOf(missedEntry.type) == 1) { // 只返回最近的一个
                // For example, entries of one type at 1000 and 2000 leave only the 2000 one.
                MissedEntry existedEntry = entriesById.get(missedEntry.type);
                if(existedEntry == null || existedEntry.triggerTime < missedEntry.triggerTime)
                    entriesById.put(missedEntry.type, missedEntry);
            } else {
                missedEntryList.add(missedEntry);
            }
        }

        int size = entriesById.size();
        for(int i = 0;i < size;i++){
            missedEntryList.add(entriesById.valueAt(i));
        }

        // Sorts oldest first by trigger time; equal times keep their relative order because
        // Collections.sort is stable.
        Collections.sort(missedEntryList, new Comparator(){
            @Override
            public int compare(Object object1, Object object2) {
                return compareEntries((MissedEntry)object1,(MissedEntry)object2);
            }

            public int compareEntries(MissedEntry s1, MissedEntry s2) {
                if (s1.triggerTime > s2.triggerTime)
                {
                    return 1;
                }
                else if (s1.triggerTime == s2.triggerTime)
                {
                    return 0;
                }
                return -1;
            }
        });

        return missedEntryList;
    }

    public void clearAll() {
        entries.clear();
        // commit() writes the emptied store at once, and the zero count then cancels the
        // notification.
        prefs.edit().clear().commit();
        updateNotification();
    }

    public class MissedEntry {
        public long alarmId;
        public String title;
        /** 类型，与AlarmType一致*/
        public int type;
        public long triggerTime;

        public MissedEntry(long alarmId, String title, int type, long triggerTime) {
            this.alarmId = alarmId;
            this.title = title;
            this.type = type;
            this.triggerTime = triggerTime;
        }

        /**
         * Parses the toString form; a string with fewer than four '#' fields leaves every field at
         * its default.
         */
        public MissedEntry(String str) {
            String[] ss = str.split("#");
            if(ss != null && ss.length >= 4) {
                // The title sits between the id and the last two fields and may itself hold "#".
                alarmId = Long.parseLong(ss[0]);
                type = Integer.parseInt(ss[ss.length - 2]);
                triggerTime = Long.parseLong(ss[ss.length - 1]);
                // For "5#Wake#up#2#1700": alarmId 5, type 2, triggerTime 1700, and title is the
                // text between the first and second-to-last '#', "Wake#up".
                title = str.substring(str.indexOf('#') + 1, str.lastIndexOf('#', str.lastIndexOf('#') - 1));
            }
        }

        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append(alarmId);
            sb.append("#");
            sb.append(title);
            sb.append("#");
            sb.append(type);
            sb.append("#");
            sb.append(triggerTime);
            return sb.toString();
        }
    }

    /**
     * The holder's static field is set up on the first getInstance call, which builds and loads
     * the manager once.
     */
    static class InstanceHolder {
        private static final MissedAlarmManager instance = new MissedAlarmManager();
    }
}
