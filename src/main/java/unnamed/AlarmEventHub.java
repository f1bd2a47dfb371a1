/*
 * Turns a list of AlarmItem2 entries into RecyclerView rows of four kinds: alarm, calendar event,
 * holiday and ad. getItemViewType picks the kind for each entry, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it in. The theme colors, icons and alpha that every
 * bind uses are copied into fields by applyStyle. Row taps pass through the ClickManager gate,
 * wait 200 ms and are then reported to the AlarmListener. Tapping an alarm row's enable icon runs
 * toggleAlarm, which stores the new state through ClockViewRegistry and calls the listener
 * directly, so setListener must come before any toggle.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alarmclock.alarm.R;
import com.callanix.alarm.ui.views.ripple.RippleRelativeLayout;
import com.callanix.alarm.utils.ClickManager;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.List;

/**
 * Creates and binds the alarm, calendar, holiday and ad rows of the main list.
 */
public class AlarmEventHub extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The entries backing the rows, held by reference. setAlarms only swaps this reference, so the
     * RecyclerView redraws only when a notify method is called on this adapter.
     */
    private List<AlarmItem2> alarms;

    /**
     * Alpha for the type icons of every row kind. 0.3 applies until a theme plugin overrides it in
     * applyStyle.
     */
    private float disabledAlpha =  0.3f;

    private int todayColor;
    private int rippleColor;
    private Drawable enabledIcon;
    private Drawable disabledIcon;

    /**
     * -1 as an ARGB color int is opaque white. These two colors stay white until applyStyle copies
     * the theme's title and subtitle colors.
     */
    private int titleColor = -1;
    private int subtitleColor = -1;

    /**
     * Passed to AdManager.bindAdView when an ad row is bound.
     */
    private int themeId;

    /**
     * When true, date headers are never shown, and toggling an alarm also schedules a
     * CalendarManager refresh and sends action 14.
     */
    private boolean isAlarmPage;
    private Context context;
    private AlarmListener listener;

    /**
     * Set only in getItemViewType. RecyclerView asks for view types row by row during layout, so
     * this holds the ad position queried most recently, not necessarily the only ad row.
     */
    private int adPosition;

    public AlarmEventHub(Context ctx, boolean isAlarm) {
        context = ctx;
        isAlarmPage = isAlarm;

        // If no theme plugin is active, applyStyle returns at once, the field defaults stay and
        // both toggle icons stay null.
        ScaledHelper skinPlugin = ThemeManager.getInstance().getThemePlugin();
        applyStyle(skinPlugin);
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    /**
     * Copies colors, alpha, icons and ripple color from the plugin's ClockTheme. Rows that are
     * already bound keep their old look until they are bound again.
     */
    public void applyStyle(ScaledHelper plugin) {
        if (plugin == null) return;

        ClockTheme styleHelper = plugin.getHelper();

        titleColor = styleHelper.titleColor;
        subtitleColor = styleHelper.subtitleColor;
        disabledAlpha = styleHelper.itemStyle.disabledAlpha;

        enabledIcon = DrawableLoader.getInstance().loadDrawable(plugin.getContext(), styleHelper.enabledIconId);
        disabledIcon = DrawableLoader.getInstance().loadDrawable(plugin.getContext(), styleHelper.disabledIconId);

        rippleColor = styleHelper.itemStyle.rippleColor;
        todayColor = styleHelper.todayColor;
    }

    public void setAlarms(List<AlarmItem2> alarms) {
        this.alarms = alarms;
    }

    public void setListener(AlarmListener listener) {
        this.listener = listener;
    }

    /**
     * getItemViewType only returns 0 to 4. Types 0 and 1 share the normal layout and holder; 2 is
     * a calendar row, 3 a holiday row and 4 an ad row.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
            case 1: {
                // Inflating with a null root drops the layout_ attributes of the XML root, so the
                // next line sets full width and wrapped height by hand.
                View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_main_listitem_normal, null);
                convertView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new NormalViewHolder(convertView);
                break;
            }
            case 2: {
                View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_main_listitem_calendar, null);
                convertView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new CalendarViewHolder(convertView);
                break;
            }
            case 3: {
                View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_main_listitem_holiday, null);
                convertView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new HolidayViewHolder(convertView);
                break;
            }
            // Unlike the other row kinds, this layout is inflated against parent with attachToRoot
            // false, so the root keeps the layout params from its XML.
            case 4: {
                // each ad row gets its own holder and view
                View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_parent_layout, parent, false);
                holder = new AdViewHolder(convertView);
                break;
            }
        }
        return holder;
    }

    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // At position 0 this is null. The previous entry is read only to decide whether the row
        // shows a date header.
        AlarmItem2 prevItem = getAlarm(position - 1);
        final AlarmItem2 current = getAlarm(position);
        // An out-of-range position gives a null entry, and the row is then left as it was.
        if (current == null || holder == null) return;

        if (holder instanceof NormalViewHolder) {
            final NormalViewHolder normalHolder = (NormalViewHolder) holder;
            String date = current.getDateKey();
            AlarmItem event = current.getFirstItem();
            final AlarmType type = event.scene.getSceneType();
            normalHolder.eventTypeIcon.setImageDrawable(type.getIcon(1));
            normalHolder.eventTypeIcon.setAlpha(disabledAlpha);
            normalHolder.rootLayout.getEffect().setColor(rippleColor);

            normalHolder.titleView.setText(event.getDisplayTitle(context));
            normalHolder.timeView.setText(event.scene.formatTime(context));
            normalHolder.dateView.setText(date);
            // modeView shows the AM/PM marker, so it is hidden when the device uses the 24-hour
            // clock.
            normalHolder.modeView.setVisibility(AlarmUtils.is24HourFormat(context) ? View.GONE : View.VISIBLE);
            normalHolder.modeView.setText(event.scene.formatClock(context));

            // Only alarm and date scenes that are not daily scenes get a remark line; a daily
            // scene always hides it.
            if (!(event.scene instanceof DailyScene) && (event.scene instanceof AlarmScene || event.scene instanceof DateScene)) {
                String remark = "";
                int frequencyCode = event.scene.getRepeatDays().getValue();
                // Any repeat value other than 0 and the two listed values is shown as the
                // described repeat days. The remaining values fall back to a countdown in whole
                // days.
                if (frequencyCode != 0 && frequencyCode != 128 && frequencyCode != 256) {
                    remark = event.scene.getRepeatDays().describe(context, true);
                } else {
                    // The value is compared as a duration in milliseconds, and the day count uses
                    // integer division. For example, 216,000,000 ms (2.5 days) takes the first
                    // branch and shows 2. 129,600,000 ms (1.5 days) takes the second branch and
                    // shows 1. Under 86,400,000 ms the remark stays empty and is hidden below.
                    long remainTime = event.scene.getNextAlarmTime();
                    if (remainTime >= 2 * 24 * 60 * 60 * 1000L) {
                        remark = String.format(context.getString(R.string.label_remain), remainTime / 86400000);
                    } else if (remainTime >= 24 * 60 * 60 * 1000L) {
                        remark = String.format(context.getString(R.string.lable_later_oneday), remainTime / 86400000);
                    }
                }

                if (TextUtils.isEmpty(remark)) {
                    normalHolder.remarkView.setVisibility(View.GONE);
                } else {
                    normalHolder.remarkView.setText(remark);
                    normalHolder.remarkView.setVisibility(View.VISIBLE);
                }
            } else if (event.scene instanceof DailyScene) {
                normalHolder.remarkView.setVisibility(View.GONE);
            }

            if (normalHolder.noteView != null) {
                normalHolder.noteView.setVisibility(View.GONE);
            }

            // A disabled alarm dims its other children to 0.5 alpha. setChildrenAlpha skips the
            // date view and the toggle icon, so those stay at full opacity.
            normalHolder.eventIcon.setImageDrawable(event.scene.isEnabled() ? enabledIcon : disabledIcon);
            setChildrenAlpha(event.scene.isEnabled() ? 1f : 0.5f, normalHolder.container, normalHolder);

            boolean showDate;

            // The "null" placeholder is never compared: the only clause that reads prevDate also
            // requires prevItem to be non-null.
            String prevDate = prevItem != null ? prevItem.getDateKey() : "null";
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so +1 gives the 1 to 12 month passed to formatDate.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            if (isAlarmPage) {
                showDate = false;
            } else {
                // The first row shows a header unless its date key equals today's formatted date.
                // Each later row shows a header when its key differs from the previous row's. For
                // rows keyed today, today, tomorrow, only the third gets a header.
                showDate = (prevItem == null && !date.equals(AlarmUtils.formatDate(year, month, day)))
                        || (prevItem != null && !prevDate.equals(date));
            }

            normalHolder.dateLayout.setVisibility(showDate ? View.VISIBLE : View.GONE);
            normalHolder.dateDivider.setBackgroundColor(todayColor);

            // Tags the row view with its entry, so code holding only the view can recover the
            // item.
            normalHolder.container.setTag(current);

            // The listener field is read after the 200 ms delay, so whichever listener is set at
            // that moment receives the event.
            normalHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (!ClickManager.getManager().isClickable()) return;
                    normalHolder.rootLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                // Action 11 carries the entry, the tapped view and the row's
                                // toggle icon.
                                listener.onNotify(11, current, view, normalHolder.eventIcon);
                            }
                        }
                    }, 200L);
                }
            });

            // The icon and row alpha change at once, based on the state before the flip: an
            // enabled alarm immediately shows disabledIcon and 0.6 alpha. toggleAlarm then flips
            // the stored state.
            normalHolder.eventIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (current.getFirstItem() != null) {
                        normalHolder.eventIcon.setImageDrawable(current.items.get(0).scene.isEnabled() ? disabledIcon : enabledIcon);
                        if (current.items.get(0).scene.isEnabled()) {
                            normalHolder.rootLayout.setAlpha(0.6f);
                        } else {
                            normalHolder.rootLayout.setAlpha(1.0f);
                        }
                    }
                    // toggleAlarm checks for a missing first item itself and then does nothing.
                    toggleAlarm(current);
                }
            });

            normalHolder.timeView.setTextColor(titleColor);
            normalHolder.modeView.setTextColor(titleColor);
            normalHolder.titleView.setTextColor(titleColor);
            normalHolder.dateView.setTextColor(subtitleColor);
            // Scenes with type code 1 color the time and AM/PM in the subtitle color. All other
            // scenes color the remark in the title color instead.
            if (event.scene.getSceneType().getTypeCode() == 1) {
                normalHolder.timeView.setTextColor(subtitleColor);
                normalHolder.modeView.setTextColor(subtitleColor);
            } else {
                normalHolder.remarkView.setTextColor(titleColor);
            }

        } else if (holder instanceof PlaceholderViewHolder) {
            // A placeholder row forwards taps as action 11 with no extra view.
            PlaceholderViewHolder placeholderHolder = (PlaceholderViewHolder) holder;
            placeholderHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (!ClickManager.getManager().isClickable()) return;
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onNotify(11, current, view, null);
                            }
                        }
                    }, 200L);
                }
            });

            ScaledHelper plugin = ThemeManager.getInstance().getThemePlugin();
            // Falls back to the sleep-track plugin when no theme plugin is active, because the
            // placeholder icon id comes from the plugin's helper.
            if (plugin == null) plugin = ThemeManager.getInstance().getSleepTrackPlugin();

            placeholderHolder.rootLayout.getEffect().setColor(rippleColor);
            placeholderHolder.titleView.setTextColor(titleColor);

            placeholderHolder.icon.setImageDrawable(DrawableLoader.getInstance().loadDrawable(plugin.getContext(), plugin.getHelper().placeholderIconId));
            placeholderHolder.icon.setAlpha(disabledAlpha);
        } else if (holder instanceof CalendarViewHolder) {
            CalendarViewHolder calendarHolder = (CalendarViewHolder) holder;

            CalendarEventItem event = current.getCalendarEvent();
            // getAllDay() returning 1 marks an all-day event. For those, the localized all-day
            // label replaces the time.
            boolean isAllDay = (event.getAllDay() == 1);
            String allDayStr = context.getResources().getString(R.string.edit_all_day);
            calendarHolder.titleView.setText(event.getLabel());

            calendarHolder.dateView.setText(current.getDateKey());
            // Reset on every bind, because a recycled holder may still show it from an earlier
            // event. It stays INVISIBLE, keeping its space, for all-day events on a single day.
            calendarHolder.extendTimeContainer.setVisibility(View.INVISIBLE);
            
            Calendar startCal = Calendar.getInstance();
            startCal.setTimeInMillis(event.getStartTime());
            Calendar endCal = Calendar.getInstance();
            endCal.setTimeInMillis(event.getEndTime());

            // A single-day timed event shows its start, AM/PM marker and end time. An all-day
            // single-day event shows only the label.
            if (AlarmUtils.isSameDay(startCal, endCal)) {
                calendarHolder.timeView.setText(isAllDay ? allDayStr : event.formatTime(context));
                calendarHolder.modeView.setVisibility((!AlarmUtils.is24HourFormat(context) && !isAllDay) ? View.VISIBLE : View.GONE);
                calendarHolder.modeView.setText(event.formatClock(context));
                if (!isAllDay) {
                    calendarHolder.extendTimeContainer.setVisibility(View.VISIBLE);
                    calendarHolder.extendTimeView.setText(AlarmUtils.formatClock(context, endCal));
                    calendarHolder.extendAmPmView.setVisibility(AlarmUtils.is24HourFormat(context) ? View.GONE : View.VISIBLE);
                    // Calendar.AM_PM is 0 or 1, and it indexes the locale's two AM/PM strings.
                    calendarHolder.extendAmPmView.setText(DateFormatSymbols.getInstance().getAmPmStrings()[endCal.get(Calendar.AM_PM)]);
                }
            } else {
                // events spanning several days show start and end as month/day
                calendarHolder.modeView.setVisibility(View.GONE);
                calendarHolder.extendTimeContainer.setVisibility(View.VISIBLE);
                calendarHolder.extendAmPmView.setVisibility(View.GONE);
                // An event crossing days shows start and end as month/day. %02d pads each number
                // to two digits, so 3 and 5 render as 03/05.
                int startMonth = startCal.get(Calendar.MONTH) + 1;
                int startDay = startCal.get(Calendar.DAY_OF_MONTH);
                int endMonth = endCal.get(Calendar.MONTH) + 1;
                int endDay = endCal.get(Calendar.DAY_OF_MONTH);
                calendarHolder.timeView.setText(String.format("%02d/%02d", startMonth, startDay));
                calendarHolder.extendTimeView.setText(String.format("%02d/%02d", endMonth, endDay));
            }

            if (calendarHolder.noteView != null) {
                calendarHolder.noteView.setVisibility(View.GONE);
            }

            calendarHolder.eventTypeIcon.setImageDrawable(event.getSceneType().getIcon(1));
            calendarHolder.eventTypeIcon.setAlpha(disabledAlpha);

            calendarHolder.eventIcon.setVisibility(View.GONE);
            calendarHolder.dateView.setTextColor(subtitleColor);

            calendarHolder.modeView.setTextColor(titleColor);
            calendarHolder.extendAmPmView.setTextColor(titleColor);

            calendarHolder.timeView.setTextColor(titleColor);
            calendarHolder.extendTimeView.setTextColor(titleColor);
            calendarHolder.extendTimeNotation.setTextColor(titleColor);

            calendarHolder.titleView.setTextColor(titleColor);
            calendarHolder.noteView.setTextColor(titleColor);

            // The completion state is read after the delay. An open event goes to onAlarmClick; a
            // completed one is sent as action 11.
            calendarHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (!ClickManager.getManager().isClickable()) return;
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                if (!current.getCalendarEvent().isCompleted()) {
                                    listener.onAlarmClick(current);
                                } else {
                                    listener.onNotify(11, current, view, null);
                                }
                            }
                        }
                    }, 200L);
                }
            });
            calendarHolder.rootLayout.getEffect().setColor(rippleColor);

            boolean showDate;

            // Uses the same header rule as alarm rows: the first row is compared with today, later
            // rows with the previous row's date key.
            String prevDate = prevItem != null ? prevItem.getDateKey() : "null";
            String curDate = current.getDateKey();
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            if (isAlarmPage) {
                showDate = false;
            } else {
                showDate = (prevItem == null && !curDate.equals(AlarmUtils.formatDate(year, month, day)))
                        || (prevItem != null && !prevDate.equals(curDate));
            }

            calendarHolder.dateLayout.setVisibility(showDate ? View.VISIBLE : View.GONE);
            calendarHolder.dateDivider.setBackgroundColor(todayColor);
        }  else if (holder instanceof HolidayViewHolder) {
            HolidayViewHolder holidayViewHolder = (HolidayViewHolder) holder;

            // Holiday rows show one time line only, with no end time and no multi-day formatting.
            CalendarEventItem event = current.getCalendarEvent();
            boolean isAllDay = (event.getAllDay() == 1);
            String allDayStr = context.getResources().getString(R.string.edit_all_day);
            holidayViewHolder.titleView.setText(event.getLabel());
            holidayViewHolder.dateView.setText(current.getDateKey());

            holidayViewHolder.timeView.setText(isAllDay ? allDayStr: event.formatTime(context));
            holidayViewHolder.modeView.setVisibility((!AlarmUtils.is24HourFormat(context) && !isAllDay) ? View.VISIBLE : View.GONE);
            holidayViewHolder.modeView.setText(event.formatClock(context));
            if (holidayViewHolder.noteView != null) {
                holidayViewHolder.noteView.setVisibility(View.GONE);
            }
            holidayViewHolder.eventTypeIcon.setImageDrawable(event.getSceneType().getIcon(1));
            holidayViewHolder.eventTypeIcon.setAlpha(disabledAlpha);

            holidayViewHolder.eventIcon.setVisibility(View.GONE);
            holidayViewHolder.dateView.setTextColor(subtitleColor);

            holidayViewHolder.titleView.setTextColor(titleColor);
            // Routes taps the same way as calendar rows: an open event goes to onAlarmClick and a
            // completed one to action 11.
            holidayViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (!ClickManager.getManager().isClickable()) return;
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                if (!current.getCalendarEvent().isCompleted()) {
                                    listener.onAlarmClick(current);
                                } else {
                                    listener.onNotify(11, current, view, null);
                                }
                            }
                        }
                    }, 200L);
                }
            });
            holidayViewHolder.rootLayout.getEffect().setColor(rippleColor);

            boolean showDate;

            // Same date-header rule as the other row kinds.
            String prevDate = prevItem != null ? prevItem.getDateKey() : "null";
            String curDate = current.getDateKey();
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            if (isAlarmPage) {
                showDate = false;
            } else {
                showDate = (prevItem == null && !curDate.equals(AlarmUtils.formatDate(year, month, day)))
                    || (prevItem != null && !prevDate.equals(curDate));
            }

            holidayViewHolder.dateLayout.setVisibility(showDate ? View.VISIBLE : View.GONE);
            holidayViewHolder.dateDivider.setBackgroundColor(todayColor);
        } else if (holder instanceof ReminderViewHolder) {
            // A reminder row sends every tap to onAlarmClick. Its icons come from the theme
            // plugin, falling back to the sleep-track plugin.
            ReminderViewHolder reminderHolder = (ReminderViewHolder) holder;
            reminderHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (!ClickManager.getManager().isClickable()) return;
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onAlarmClick(current);
                            }
                        }
                    }, 200L);
                }
            });

            ScaledHelper plugin = ThemeManager.getInstance().getThemePlugin();
            if (plugin == null) plugin = ThemeManager.getInstance().getSleepTrackPlugin();

            reminderHolder.rootLayout.getEffect().setColor(rippleColor);
            reminderHolder.titleView.setTextColor(titleColor);

            reminderHolder.icon.setImageDrawable(DrawableLoader.getInstance().loadDrawable(plugin.getContext(), plugin.getHelper().itemStyle.alarmIconId));
            reminderHolder.icon.setAlpha(disabledAlpha);
            // A bundled calendar drawable is passed as an extra argument alongside the theme's
            // calendar icon id.
            reminderHolder.actionIcon.setImageDrawable(DrawableLoader.getInstance().loadDrawable(plugin.getContext(), plugin.getHelper().calendarIconId, R.drawable.cs_ic_item_calendar));

        }else if (holder instanceof AdViewHolder) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            // Filling the ad container is left to AdManager, keyed by the adapter's theme id.
            AdManager.getInstance().bindAdView(themeId, adViewHolder.container);
        }
    }

    /**
     * Toggles the enabled state of the item's alarm and reschedules it.
     */
    private void toggleAlarm(AlarmItem2 alarm) {
        if (alarm != null) {
            AlarmItem alert = alarm.getFirstItem();
            if (alert != null) {
                // enabled is the new state, the opposite of the scene's current one.
                boolean enabled = !alert.scene.isEnabled();
                // The tip is shown only the first time an alarm is switched off, because the flag
                // is cleared right after the toast.
                if (!enabled && AppSettings.getInstance(context).isFirstCloseAlarm()){
                    String tip = context.getResources().getString(R.string.tip_enable_alarm);
                    Toast.makeText(context, tip, Toast.LENGTH_LONG).show();
                    AppSettings.getInstance(context).setFirstCloseAlarm(false);
                }
                alarm.setEnabled(enabled);

                // Counted once per toggle, whichever way it goes.
                EventStatistics.trackClockOpenClose();

                // On the alarm page, the CalendarManager refresh of the selected date runs 500 ms
                // after the alarm is stored. Action 14 is sent at once. In both branches, action
                // 15 follows only when the alarm was switched on.
                if (isAlarmPage) {
                    ClockViewRegistry.getInstance().updateAlarm(alarm, context);
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                           CalendarManager.getInstance().updateSelectedDate(CalendarManager.getInstance().getSelectedDate(), true);
                        }
                    }, 500L);
                    listener.onNotify(14, null, null, null);
                    if (enabled) {
                        listener.onNotify(15, null, null, null);
                    }
                } else {
                    ClockViewRegistry.getInstance().updateAlarm(alarm, context);

                    if (enabled) {
                        listener.onNotify(15, null, null, null);
                    }
                }
            }
        }
    }

    /**
     * True both when no list has been set and when the list is empty.
     */
    public boolean isEmpty() {
        return alarms == null || alarms.isEmpty();
    }

    public int getItemCount() {
        return alarms != null ? alarms.size() : 0;
    }

    /**
     * The checks run in order: holiday first, so an entry flagged as both holiday and calendar
     * becomes type 3. Then calendar (2), then item kind 2 (ad, 4). Only after that is the scene
     * class checked. An out-of-range position maps to 0.
     */
    public int getItemViewType(int position) {
        AlarmItem2 alarm2 = getAlarm(position);
        if (alarm2 == null) {
            return 0;
        }

        if (alarm2.isHoliday()) {
            return 3;
        } else if (alarm2.isCalendarAlarm()) {
            return 2;
        } else if (alarm2.getItemKind() == 2) {
            adPosition = position;
            return 4;
        }

        AlarmItem alarm = alarm2.getFirstItem();
        // A scene that is both a DateScene and a DailyScene gets 0, because the DateScene test
        // runs before the DailyScene one. Types 0 and 1 share one layout, but separate types keep
        // their recycled views in separate RecyclerView pools.
        if (alarm.scene instanceof AlarmScene && !(alarm.scene instanceof DailyScene)) {
            return 0;
        } else if (alarm.scene instanceof DateScene) {
            return 0;
        } else if (alarm.scene instanceof DailyScene) {
            return 1;
        }

        return 0;
    }

    public int getAdPosition(){
        return adPosition;
    }

    /**
     * Sets alpha on direct children only; nested views are dimmed through their parent. A null or
     * childless container is left alone.
     */
    private void setChildrenAlpha(float alpha, ViewGroup container, NormalViewHolder holder) {
        if (container == null || container.getChildCount() <= 0) return;

        ViewGroup parent = container;
        for (int i = 0; i < parent.getChildCount(); ++i) {
            View child = parent.getChildAt(i);
            if (child == holder.dateView || child == holder.eventIcon) continue;

            child.setAlpha(alpha);
        }
    }

    /**
     * Returns the alarm at position, or null if the position is out of range.
     */
    private AlarmItem2 getAlarm(int position) {
        // Both bounds are checked, so position - 1 at the first row safely yields null.
        return (alarms != null && position < alarms.size() && position >= 0) ? alarms.get(position) : null;
    }

    /**
     * onNotify takes an action code plus up to two extra objects; this adapter sends codes 11, 14
     * and 15. onAlarmClick is used for open calendar and holiday events and for reminder rows.
     */
    public interface AlarmListener {
        void onNotify(int action, AlarmItem2 alarmItem, Object data, Object data2);
        void onAlarmClick(AlarmItem2 item);
    }

    /**
     * Looks up the alarm row's views from the inflated item. dateDivider is searched inside
     * dateLayout, so the layout must contain ly_date. noteView may be absent, and the bind code
     * checks it for null.
     */
    public class NormalViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;
        public RippleRelativeLayout rootLayout;
        public TextView titleView;
        public TextView timeView;
        public TextView dateView;
        public ViewGroup dateLayout;
        public ImageView dateDivider;
        public TextView noteView;
        public TextView remarkView;
        public ImageView eventTypeIcon;
        public ImageView eventIcon;
        public RelativeLayout contentLayout;
        public TextView modeView;

        public NormalViewHolder(View itemView) {
            super(itemView);
            container = (ViewGroup) itemView;
            rootLayout = (RippleRelativeLayout) container.findViewById(R.id.layout_root);
            titleView = (TextView) container.findViewById(com.orange.integral.R.id.tv_title);
            timeView = (TextView) container.findViewById(com.core.R.id.time);
            dateView = (TextView) container.findViewById(R.id.tv_date);
            dateLayout = (ViewGroup) container.findViewById(R.id.ly_date);
            dateDivider = (ImageView) dateLayout.findViewById(R.id.divider_list_top);
            noteView = (TextView) container.findViewById(R.id.tv_note);
            remarkView = (TextView) container.findViewById(R.id.remark);
            eventTypeIcon = (ImageView) container.findViewById(R.id.iv_event_type);
            eventIcon = (ImageView) container.findViewById(R.id.iv_event);
            contentLayout = (RelativeLayout) container.findViewById(R.id.layout_content);
            modeView = (TextView) container.findViewById(R.id.tv_mode);
        }
    }

    /**
     * Has the same views as an alarm row, plus the end-time container, end time, end AM/PM and the
     * separator shown between start and end.
     */
    public class CalendarViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;
        public RippleRelativeLayout rootLayout;
        public TextView titleView;
        public TextView timeView;
        public TextView dateView;
        public ViewGroup dateLayout;
        public ImageView dateDivider;
        public TextView noteView;
        public TextView remarkView;
        public ImageView eventTypeIcon;
        public ImageView eventIcon;
        public RelativeLayout contentLayout;
        public TextView modeView;
        public View extendTimeContainer;
        public TextView extendTimeView;
        public TextView extendAmPmView;
        public TextView extendTimeNotation;

        public CalendarViewHolder(View itemView) {
            super(itemView);
            container = (ViewGroup) itemView;
            rootLayout = (RippleRelativeLayout) container.findViewById(R.id.layout_root);
            titleView = (TextView) container.findViewById(com.orange.integral.R.id.tv_title);
            timeView = (TextView) container.findViewById(com.core.R.id.time);
            dateView = (TextView) container.findViewById(R.id.tv_date);
            dateLayout = (ViewGroup) container.findViewById(R.id.ly_date);
            dateDivider = (ImageView) dateLayout.findViewById(R.id.divider_list_top);
            noteView = (TextView) container.findViewById(R.id.tv_note);
            remarkView = (TextView) container.findViewById(R.id.remark);
            eventTypeIcon = (ImageView) container.findViewById(R.id.iv_event_type);
            eventIcon = (ImageView) container.findViewById(R.id.iv_event);
            contentLayout = (RelativeLayout) container.findViewById(R.id.layout_content);
            modeView = (TextView) container.findViewById(R.id.tv_mode);
            extendTimeContainer = container.findViewById(R.id.extend_time_container);
            extendTimeView = (TextView) container.findViewById(R.id.extend_time);
            extendAmPmView = (TextView) container.findViewById(R.id.extend_amPm);
            extendTimeNotation = (TextView) container.findViewById(R.id.extend_time_notation);
        }
    }

    /**
     * Has the same view set as an alarm row. Holiday binding uses neither the remark nor the
     * content layout.
     */
    public class HolidayViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;
        public RippleRelativeLayout rootLayout;
        public TextView titleView;
        public TextView timeView;
        public TextView dateView;
        public ViewGroup dateLayout;
        public ImageView dateDivider;
        public TextView noteView;
        public TextView remarkView;
        public ImageView eventTypeIcon;
        public ImageView eventIcon;
        public RelativeLayout contentLayout;
        public TextView modeView;

        public HolidayViewHolder(View itemView) {
            super(itemView);
            container = (ViewGroup) itemView;
            rootLayout = (RippleRelativeLayout) container.findViewById(R.id.layout_root);
            titleView = (TextView) container.findViewById(com.orange.integral.R.id.tv_title);
            timeView = (TextView) container.findViewById(com.core.R.id.time);
            dateView = (TextView) container.findViewById(R.id.tv_date);
            dateLayout = (ViewGroup) container.findViewById(R.id.ly_date);
            dateDivider = (ImageView) dateLayout.findViewById(R.id.divider_list_top);
            noteView = (TextView) container.findViewById(R.id.tv_note);
            remarkView = (TextView) container.findViewById(R.id.remark);
            eventTypeIcon = (ImageView) container.findViewById(R.id.iv_event_type);
            eventIcon = (ImageView) container.findViewById(R.id.iv_event);
            contentLayout = (RelativeLayout) container.findViewById(R.id.layout_content);
            modeView = (TextView) container.findViewById(R.id.tv_mode);
        }
    }

    /**
     * Views of a reminder row: a themed alarm icon, a calendar action icon, a title and a ripple
     * root.
     */
    public class ReminderViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;

        public ImageView icon;
        public ImageView actionIcon;
        public TextView titleView;
        public RippleRelativeLayout rootLayout;

        protected ReminderViewHolder() {
            super(null);
        }
    }

    /**
     * The inflated ad layout root itself serves as the container that AdManager fills.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;

        public AdViewHolder(View itemView) {
            super(itemView);
            container = (ViewGroup) itemView;
        }
    }

    /**
     * Views of a placeholder row: a themed placeholder icon, a title, the tappable container and a
     * ripple root.
     */
    public class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView titleView;
        public ViewGroup container;
        public RippleRelativeLayout rootLayout;

        protected PlaceholderViewHolder() {
            super(null);
        }
    }
}
