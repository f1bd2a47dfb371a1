/*
 * Shows the missed alarms held by MissedAlarmManager as one text row each: the trigger time
 * followed by the title, plus an empty-state label when there are none. The list is read again
 * only on creation and after the clear button empties the manager.
 */
package com.callanix.alarm.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alarmclock.alarm.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityCleaner;
import unnamed.MissedAlarmManager;

/**
 * List of the alarms that rang out unanswered (opened from the "N missed" notification); the
 * clear button empties it.
 */
public class AlarmMissedActivity extends Activity {
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_missed);
        // Registered with ActivityCleaner here and removed again in onDestroy, so the two calls
        // stay paired.
        ActivityCleaner.add(this);
        ListView listView = (ListView) findViewById(R.id.lv_missed_alarms);
        emptyView = (TextView) findViewById(R.id.tv_missed_empty);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        findViewById(R.id.btn_missed_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MissedAlarmManager.getInstance().clearAll();
                refresh();
            }
        });
        refresh();
    }

    private void refresh() {
        List<String> rows = new ArrayList<>();
        for (MissedAlarmManager.MissedEntry entry : MissedAlarmManager.getInstance().getMissedAlarms()) {
            // Two spaces separate the formatted time from the title. HH gives a 24-hour clock
            // whatever the device setting.
            rows.add(DateFormat.format("yyyy/MM/dd HH:mm", entry.triggerTime) + "  " + entry.title);
        }
        adapter.clear();
        adapter.addAll(rows);
        // The empty label is visible only when the manager returned no entries.
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        ActivityCleaner.remove(this);
        super.onDestroy();
    }
}
