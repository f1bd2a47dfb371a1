/*
 * Binds an AlarmEventHub adapter to the page's RecyclerView and keeps the HomeFragment's tip texts
 * in step with AlarmNotifier's next alarm. Alarm changes reported through onDataChange restart the
 * fragment's loader, and initData reloads the adapter and tip. Adapter events come back through
 * onNotify, which either opens the editor or redraws. Without setFragment having been called, the
 * tip, loader restart and editor calls do nothing.
 */
package com.callanix.alarm.ui.views.main;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alarmclock.alarm.R;
import com.callanix.alarm.ui.activity.MainActivity;
import com.callanix.alarm.ui.fragment.EditFragment;

import java.util.Calendar;
import java.util.List;

import unnamed.AdManager;
import unnamed.AlarmEventHub;
import unnamed.AlarmInstance;
import unnamed.AlarmItem2;
import unnamed.AlarmNotifier;
import unnamed.AlarmUtils;
import unnamed.DataChangeListener;
import unnamed.HomeFragment;
import unnamed.ScaledHelper;

/**
 * The alarms page of the home screen: the saved alarms (AlarmEventHub rows, each with its on/off
 * switch) and, in the home screen's tip bar, the alarm that rings next. A tap opens the editor.
 */
public class HomeView extends FrameLayout implements IMainView, DataChangeListener<AlarmItem2>,
        AlarmEventHub.AlarmListener {
    private HomeFragment fragment;
    private RecyclerView listView;
    private AlarmEventHub adapter;

    public HomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        listView = (RecyclerView) findViewById(R.id.rv_alarm_list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AlarmEventHub(getContext(), true);
        adapter.setListener(this);
        listView.setAdapter(adapter);
    }

    /** When the ad row of the page's list is on screen, the ad of that slot is requested. */
    public static void handleAdPosition(HomeFragment fragment, int slot, RecyclerView list) {
        if (fragment == null || !fragment.isVisible() || !(list.getAdapter() instanceof AlarmEventHub)) {
            return;
        }
        AlarmEventHub hub = (AlarmEventHub) list.getAdapter();
        // Assumes a LinearLayoutManager. The ad row counts as visible when its position lies
        // between the first and last partly visible items.
        LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
        int position = hub.getAdPosition();
        // The request is made only when the row at the hub's ad position has view type 4.
        if (hub.getItemViewType(position) == 4 && position >= manager.findFirstVisibleItemPosition()
                && position <= manager.findLastVisibleItemPosition()) {
            AdManager.getInstance().requestAd(slot, false);
        }
    }

    public void applyTheme(ScaledHelper helper, long delay) {
        adapter.applyStyle(helper);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData(List<AlarmItem2> alarms) {
        adapter.setAlarms(alarms);
        adapter.notifyDataSetChanged();
        updateTip();
    }

    /** The tip bar: time, date and label of the next alarm, or that none is set. */
    private void updateTip() {
        // Returns quietly when the fragment or its tip views do not exist yet, for example before
        // setFragment.
        if (fragment == null || fragment.alarmTimeText == null) {
            return;
        }
        Context context = getContext();
        // A null result means no alarm is scheduled, which empties the date and label lines.
        AlarmInstance next = AlarmNotifier.getInstance();
        if (next == null) {
            fragment.alarmTimeText.setText(R.string.no_alarm_set);
            fragment.alarmNextText.setText("");
            fragment.alarmDescText.setText("");
        } else {
            Calendar calendar = next.getCalendar();
            fragment.alarmTimeText.setText(AlarmUtils.formatClockTime(calendar, context) + " "
                    + AlarmUtils.getAmPmMarker(context, calendar));
            fragment.alarmNextText.setText(AlarmUtils.formatIsoDate(calendar));
            fragment.alarmDescText.setText(next.getLabelOrDefault(context));
        }
    }

    @Override
    public void onDataChange(List<AlarmItem2> data, int type, Object... params) {
        // Posted to the view's queue so the loader restart runs on the UI thread. isAdded is
        // checked at run time because the fragment may have been detached in between.
        post(new Runnable() {
            @Override
            public void run() {
                if (fragment != null && fragment.isAdded()) {
                    fragment.getLoaderManager().restartLoader(0, null, fragment);
                }
            }
        });
    }

    @Override
    public void onNotify(int action, AlarmItem2 item, Object data, Object data2) {
        // Action 11 opens the editor as a tap would, and 14 redraws the list and the tip; any
        // other action is ignored.
        if (action == 11) {
            onAlarmClick(item);
        } else if (action == 14) {
            adapter.notifyDataSetChanged();
            updateTip();
        }
    }

    /** Opens the editor on a copy, so the row keeps its alarm until the edit is saved. */
    @Override
    public void onAlarmClick(AlarmItem2 item) {
        // Only a MainActivity host can open the editor; any other host, or a missing fragment,
        // makes the click do nothing.
        Activity activity = fragment != null ? fragment.getActivity() : null;
        if (activity instanceof MainActivity) {
            // A failed copy is only printed, and the editor stays closed.
            try {
                ((MainActivity) activity).onAlarmUpdated(true, item.copy(), 14, EditFragment.defaultTag);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onShow() {
        updateTip();
    }

    @Override
    public void onHide() {
    }

    @Override
    public void startEnterAnimation() {
        listView.setAlpha(0f);
        listView.animate().alpha(1f).setDuration(300).start();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        // The tip is refreshed on resume as well as on show, since the next alarm may have changed
        // while the page was away.
        updateTip();
    }

    @Override
    public void setFragment(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
