/*
 * Runs a settings screen inside a host activity, binding switches, an alarm-volume seek bar and
 * pickers to AppSettings and writing each change back as soon as the user makes it. setupPage must
 * run first: it fixes up the toolbar, reads the settings and audio service, builds the week and
 * duration label lists, registers for data-change events and then calls initViews, which fills the
 * view fields every other method uses. Dragging the volume bar plays a looping ringtone preview.
 * Switching calendar sync may ask for permissions, and a background alarm reload shows a loading
 * view until a change event of type 4 or a refused permission hides it. onDestroy saves the
 * settings and syncs alarms.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;
import com.callanix.alarm.ui.views.dialog.NormalDialog;
import com.callanix.alarm.ui.views.editor.TimePickerView;
import com.callanix.alarm.ui.views.ripple.RippleRelativeLayout;
import com.callanix.alarm.ui.views.widget.RadioView;
import com.callanix.alarm.ui.views.widget.SwitchButton;
import com.calleto.android.permission.RunTimePermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class BedsideSettingsController implements DataChangeListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        SeekBar.OnSeekBarChangeListener {
    private AudioManager audioManager;
    private RingtonePlayer ringtonePlayer;
    private AppSettings alarmSettings;

    private AppCompatSeekBar volumeSeekBar;
    private SwitchButton ringtoneSwitch;
    private SwitchButton vibrationSwitch;
    private SwitchButton hourFormatSwitch;
    private SwitchButton reminderSwitch;
    private SwitchButton calendarSwitch;
    private View calendarParent;
    private SwitchButton notificationSwitch;
    private SwitchButton bedsideAutoSwitch;
    private View bedsideStartLayout;
    private TextView bedsideStartText;
    private View bedsideEndLayout;
    private TextView bedsideEndText;
    private TextView bedsideDurationText;
    private TextView bedsideChargeDurationText;
    private TextView startWeekText;
    private View aboutLayout;
    /**
     * Set in seek-bar half-steps by enableVolumeBar but in stream units by onStopTrackingTouch.
     */
    private int savedVolume;
    /**
     * Stays false until enableVolumeBar(true), so seek-bar moves change no system volume before
     * then.
     */
    private boolean volumeControlEnabled = false;
    private int maxVolume;
    private AppCompatActivity activity;
    /**
     * Built in the same order as AppSettings.weekStartLabels, so a picked index also indexes
     * AppSettings.weekStartValues.
     */
    private List<String> weekLabels;
    /**
     * Exactly five entries, indexed by AlarmUtils.minutesToSnoozeIndex and turned back into
     * minutes by snoozeIndexToMinutes.
     */
    private List<String> durationLabels;
    /**
     * Null until initViews runs; the callbacks check for null before showing or hiding it.
     */
    private View loadingView = null;

    public BedsideSettingsController(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Unchecked cast: a wrong target type fails with ClassCastException where the result is
     * assigned, not here.
     */
    private<T extends View>  T findView(int viewId){
        return (T) activity.findViewById(viewId);
    }

    private Window getWindow(){
        return activity.getWindow();
    }

    private Resources getResources(){
        return activity.getResources();
    }

    /**
     * Must run once before any other public method, because it creates the fields and views the
     * others dereference.
     */
    public void setupPage() {
        Toolbar toolbar = findView(R.id.toolbar);

        ScreenUtils.applyWindowInsets(getWindow());

        int statusHeight = ScreenUtils.getStatusBarHeight();
        // Grows the toolbar by the status bar height and pads its top by the same amount so its
        // content keeps its size below the bar; for example, 56 px plus a 24 px bar gives 80 px
        // high with 24 px top padding.
        toolbar.getLayoutParams().height += statusHeight;
        toolbar.setPadding(toolbar.getPaddingLeft(), statusHeight, toolbar.getPaddingRight(), toolbar.getPaddingBottom());

        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
                activity.startActivity(IntentFactory.mainIntent(activity, ""));
            }
        });

        alarmSettings = AppSettings.getInstance(MainApp.getInstance().getApplicationContext());
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        // Labels are resolved from string resource ids here so later dialogs can show them without
        // looking up resources again.
        weekLabels = new ArrayList<>(AppSettings.weekStartLabels.length);
        for (int i = 0; i < AppSettings.weekStartLabels.length; i++) {
            weekLabels.add(activity.getResources().getString(AppSettings.weekStartLabels[i]));
        }

        // The order here must match the index order that AlarmUtils uses for its snooze-index
        // conversions, since labels are looked up by that index.
        durationLabels = new ArrayList<>(5);
        durationLabels.add("5 " + getResources().getString(R.string.label_minutes));
        durationLabels.add("10 " + getResources().getString(R.string.label_minutes));
        durationLabels.add("30 " + getResources().getString(R.string.label_minutes));
        durationLabels.add("1 " + getResources().getString(R.string.edit_lang_hour));
        durationLabels.add(getResources().getString(R.string.bedside_time_continue));

        ringtonePlayer = RingtonePlayer.create(activity);
        // The listener added here is never removed; onDestroy runs on every pause, and a later
        // resume still needs onDataChange to hide loadingView.
        ClockViewRegistry.getInstance().addDataChangeListener(this);
        // initViews reads alarmSettings and durationLabels, so it has to come after both are set.
        initViews();
    }

    /**
     * Does nothing when passed false; an earlier true call stays in effect.
     */
    public void enableVolumeBar(boolean enabled) {
        if (enabled) {
            // the seek bar works in half-steps of the alarm stream volume
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
            // For example, a maximum stream volume of 7 gives a bar range of 0 to 14, and a
            // current volume of 3 places the thumb at 6.
            volumeSeekBar.setMax(2 * maxVolume);
            savedVolume = 2 * audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
            volumeSeekBar.setProgress(savedVolume);
            // The flag is set only after setProgress, so that initial setProgress does not write
            // the volume back through onProgressChanged.
            volumeControlEnabled = true;
        }
    }

    /**
     * Re-reads stored settings into views after initViews has run; the reminder and notification
     * switches are not touched here.
     */
    public void refreshSettings() {
        // The calendar row appears only while AdManager reports itself enabled.
        calendarParent.setVisibility(AdManager.getInstance().isEnabled() ? View.VISIBLE : View.GONE);
        ringtoneSwitch.setChecked(alarmSettings.isRingFadeIn());
        vibrationSwitch.setChecked(alarmSettings.isRingVibration());
        hourFormatSwitch.setChecked(alarmSettings.isHourFormat24());
        bedsideAutoSwitch.setChecked(alarmSettings.isBedsideAutoLaunch());
        if (bedsideAutoSwitch.isChecked()) {
            bedsideStartLayout.setVisibility(View.VISIBLE);
            bedsideEndLayout.setVisibility(View.VISIBLE);
        } else {
            bedsideStartLayout.setVisibility(View.GONE);
            bedsideEndLayout.setVisibility(View.GONE);
        }
        // After a refresh the calendar switch shows the stored sync setting while the permission
        // is still held; a withdrawn permission turns it off.
        calendarSwitch.setChecked(alarmSettings.isSyncGoogleCalendar() && PermissionHelper.hasPermissions(activity));

        // Times are stored as minutes since midnight and formatted by AlarmUtils.
        bedsideStartText.setText(AlarmUtils.formatMinutesOfDay(activity, AppSettings.getInstance(activity).getBedsideStartTime()));
        bedsideEndText.setText(AlarmUtils.formatMinutesOfDay(activity, AppSettings.getInstance(activity).getBedsideEndTime()));
        bedsideDurationText.setText(durationLabels.get(AlarmUtils.minutesToSnoozeIndex(AppSettings.getInstance(activity).getBedsideTime())));
        bedsideChargeDurationText.setText(durationLabels.get(AlarmUtils.minutesToSnoozeIndex(AppSettings.getInstance(activity).getBedsideChargeTime())));

        ((RippleRelativeLayout) findView(R.id.layout_bedside_start)).getEffect().setColor(getResources().getColor(R.color.edit_press_state));
        ((RippleRelativeLayout) findView(R.id.layout_bedside_end)).getEffect().setColor(getResources().getColor(R.color.edit_press_state));
        ((RippleRelativeLayout) findView(R.id.layout_bedside_duration)).getEffect().setColor(getResources().getColor(R.color.edit_press_state));
        ((RippleRelativeLayout) findView(R.id.layout_bedside_charge_duration)).getEffect().setColor(getResources().getColor(R.color.edit_press_state));

        setLayoutMargins(0, ScreenUtils.getNavigationBarHeight(activity));
    }

    /**
     * Saves settings before syncing alarms so the sync sees the latest values, then stops any
     * preview still playing.
     */
    public void onDestroy() {
        alarmSettings.saveSettings();
        ClockViewRegistry.getInstance().syncAlarms();
        if (ringtonePlayer.isPlaying())
            ringtonePlayer.stop();
    }

    /**
     * Changes the root's layout params in place; the bottom margin keeps content clear of the
     * navigation bar.
     */
    private void setLayoutMargins(int top, int bottom){
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View)findView(R.id.layout_root)).getLayoutParams();
        params.topMargin = top;
        params.bottomMargin = bottom;
    }


    /**
     * fromUser is not checked, so programmatic progress changes also set the volume once enabled;
     * progress 9 sets stream volume 4.
     */
    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (volumeControlEnabled) {
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, progress / 2, 0);
        }
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {
        // Clears the completion listener so a preview ending mid-drag does not stop the player
        // while the user is still adjusting.
        ringtonePlayer.getMediaPlayer().setOnCompletionListener(null);
        if (!ringtonePlayer.isPlaying()) {
            // Plays the default ringtone only when nothing is playing, so repeated drags reuse one
            // running preview.
            Uri ringtone = AlarmUtils.getDefaultRingtoneUri(activity, -1);
            ringtonePlayer.play(ringtone, 1000000000, false, true, null);
        }
        try {
            // setStreamVolume can throw SecurityException; swallowing it keeps the preview running
            // even if the volume cannot be set.
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, seekBar.getProgress() / 2, 0);
        } catch (SecurityException ignored) {
        }
        // Looping keeps the preview audible for the whole drag.
        ringtonePlayer.getMediaPlayer().setLooping(true);
    }

    @Override public void onStopTrackingTouch(SeekBar seekBar) {
        // Ending the loop lets the current pass finish; the completion listener set below then
        // stops the player.
        ringtonePlayer.getMediaPlayer().setLooping(false);
        // Halves the half-step progress, so progress 11 stores and applies stream volume 5.
        savedVolume = seekBar.getProgress() / 2;
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, savedVolume, 0);
        ringtonePlayer.getMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override public void onCompletion(MediaPlayer mediaPlayer) {
                ringtonePlayer.stop();
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each setting is written to AppSettings at once; persistence happens in onDestroy through
        // saveSettings.
        switch (compoundButton.getId()) {
            case R.id.sb_ringtone:
                EventStatistics.trackSettingRingtone(isChecked);
                alarmSettings.setRingFadeIn(isChecked);
                break;
            case R.id.sb_vibration:
                EventStatistics.trackSettingVibration(isChecked);
                alarmSettings.setRingVibration(isChecked);
                break;
            case R.id.sb_hour_format:
                EventStatistics.trackSettingHours(isChecked);
                alarmSettings.setHourFormat24(isChecked);
                break;
            case R.id.sb_bedside_auto:
                EventStatistics.trackSettingBedside(isChecked);
                alarmSettings.setBedsideAutoLaunch(isChecked);
                if (isChecked) {
                    bedsideStartLayout.setVisibility(View.VISIBLE);
                    bedsideEndLayout.setVisibility(View.VISIBLE);
                } else {
                    bedsideStartLayout.setVisibility(View.GONE);
                    bedsideEndLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.sb_reminder:
                EventStatistics.getInstance(activity).trackClickWithRemark("schedule", isChecked ? "on" : "off");
                alarmSettings.setCalendarReminder(isChecked);
                break;
            case R.id.sb_notification:
                // Notify mode 0 means the switch is on; any other value shows as off in initViews.
                alarmSettings.setNotifyMode(isChecked ? 0 : 1);
                break;
            case R.id.layout_calendar:
                // The stored value changes before the permission check, so it records the user's
                // choice even if the permission is then refused.
                alarmSettings.setSyncGoogleCalendar(isChecked);
                EventStatistics.trackSettingCalendar(isChecked);

                // Only turning sync on without permission asks for it; turning it off, or on while
                // the permission is held, reloads alarms on a background thread.
                if (!PermissionHelper.hasPermissions(activity) && isChecked) {
                    PermissionHelper.requestPermissions(activity);
                } else {
                    ThreadUtils.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            ClockViewRegistry.getInstance().reloadAlarms(MainApp.getInstance());
                        }
                    });
                }
                // The loading view is shown in both branches; onDataChange hides it after a
                // reload, and onRequestPermissionsResult hides it on refusal.
                if (loadingView != null)
                    loadingView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_bedside_start: {
                // Splits stored minutes of day for the picker, so 1350 becomes hour 22 and minute
                // 30; updateTime joins them back to 22 * 60 + 30 = 1350.
                int hourDefault = AppSettings.getInstance(activity).getBedsideStartTime() / 60;
                int minuteDefault = AppSettings.getInstance(activity).getBedsideStartTime() % 60;
                TimePickerView.createTimeSelectDiaolog(activity, hourDefault, minuteDefault, new TimePickerView.TimeSelectorListener() {
                    @Override
                    public void updateTime(int hour, int minute) {
                        int timeInMinutes = hour * 60 + minute;
                        // The label is updated directly here, so it does not wait for
                        // refreshSettings.
                        AppSettings.getInstance(activity).setBedsideStartTime(timeInMinutes);
                        bedsideStartText.setText(AlarmUtils.formatMinutesOfDay(activity, timeInMinutes));
                    }
                }).show();
            }
            break;
            case R.id.layout_bedside_end: {
                int hourDefault = AppSettings.getInstance(activity).getBedsideEndTime() / 60;
                int minuteDefault = AppSettings.getInstance(activity).getBedsideEndTime() % 60;
                TimePickerView.createTimeSelectDiaolog(activity, hourDefault, minuteDefault, new TimePickerView.TimeSelectorListener() {
                    @Override
                    public void updateTime(int hour, int minute) {
                        int timeInMinutes = hour * 60 + minute;
                        AppSettings.getInstance(activity).setBedsideEndTime(timeInMinutes);
                        bedsideEndText.setText(AlarmUtils.formatMinutesOfDay(activity, timeInMinutes));
                    }
                }).show();
            }
            break;
            case R.id.layout_bedside_duration: {
                NormalDialog.Builder builder = new NormalDialog.Builder(activity);
                RadioView radioView = new RadioView(activity);
                // The current choice is marked by its label text, found by turning stored minutes
                // into an index into durationLabels.
                radioView.initialRadioList(durationLabels, durationLabels.get(AlarmUtils.minutesToSnoozeIndex(AppSettings.getInstance(activity).getBedsideTime())));
                builder.setContentView(radioView);
                final NormalDialog dialog = builder.create();
                radioView.registerClickEventListner(new RadioView.RadioItemClickedEvent() {
                    @Override
                    public void itemClicked(String item, int index) {
                        // The clicked index is stored as minutes, not as an index, and the dialog
                        // is dismissed after the label is updated.
                        AppSettings.getInstance(activity).setBedsideTime(AlarmUtils.snoozeIndexToMinutes(index));
                        bedsideDurationText.setText(durationLabels.get(index));
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
            break;
            case R.id.layout_bedside_charge_duration: {
                NormalDialog.Builder builder = new NormalDialog.Builder(activity);
                RadioView radioView = new RadioView(activity);
                radioView.initialRadioList(durationLabels, durationLabels.get(AlarmUtils.minutesToSnoozeIndex(AppSettings.getInstance(activity).getBedsideChargeTime())));
                builder.setContentView(radioView);
                final NormalDialog dialog = builder.create();
                radioView.registerClickEventListner(new RadioView.RadioItemClickedEvent() {
                    @Override
                    public void itemClicked(String item, int index) {
                        AppSettings.getInstance(activity).setBedsideChargeTime(AlarmUtils.snoozeIndexToMinutes(index));
                        bedsideChargeDurationText.setText(durationLabels.get(index));
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
            break;
            case R.id.layout_start_week: {
                NormalDialog.Builder builder = new NormalDialog.Builder(activity);
                RadioView radioView = new RadioView(activity);
                // Preselects by the stored label string, so it relies on that label matching one
                // of the entries in weekLabels.
                radioView.initialRadioList(weekLabels, alarmSettings.getCalendarWeekStartLabel());
                builder.setContentView(radioView);
                final NormalDialog dialog = builder.create();
                radioView.registerClickEventListner(new RadioView.RadioItemClickedEvent() {
                    @Override
                    public void itemClicked(String item, int index) {
                        // Relies on weekStartValues and weekLabels sharing the same order and
                        // length.
                        AppSettings.getInstance(activity).setCalendarWeekStart(AppSettings.weekStartValues[index]);
                        startWeekText.setText(weekLabels.get(index));
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
            break;
            case R.id.layout_about:
                AdManager.getInstance().show(activity);
                EventStatistics.trackSettingPrivacy();
                break;
        }
    }

    /**
     * Only request code 0 is handled; results for any other code are ignored.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // An empty grantResults array leaves granted true, so the reload still runs.
                boolean granted = true;
                for (int i : grantResults) {
                    if (i == PackageManager.PERMISSION_DENIED) {
                        granted = false;
                        break;
                    }
                }
                if (granted) {
                    ThreadUtils.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            // The reload runs off the main thread; its finish is seen through
                            // onDataChange, which then hides the loading view.
                            ClockViewRegistry.getInstance().reloadAlarms(MainApp.getInstance());
                        }
                    });
                } else {
                    if (loadingView != null)
                        loadingView.setVisibility(View.GONE);
                    // Turns the switch back off on refusal; the stored sync setting written in
                    // onCheckedChanged is not reset here.
                    calendarSwitch.setChecked(false);
                    // a permission that may no longer be asked for is handed over to the permission helper
                    for (String perm : PermissionHelper.permissions) {
                        // A permission for which no rationale should be shown leads to the app
                        // settings screen, and the loop stops after the first one so that screen
                        // opens once.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                            RunTimePermissionUtils.openAppSettings(activity);
                            break;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onDataChange(List alarms, int changeType, Object... args) {
        // Only change type 4 is acted on; alarms and args are never read.
        if (changeType != 4)
            return;
        if (loadingView != null) {
            // Change events may arrive off the main thread, so the view is hidden through
            // runOnMainThread.
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    loadingView.setVisibility(View.GONE);
                    AlarmNotifier.clearNotification(MainApp.getInstance());
                }
            });
        }
    }

    /**
     * Listeners for most switches are attached before their initial state is set.
     */
    private void initViews() {
        volumeSeekBar = findView(R.id.seekbar_volume);
        ringtoneSwitch = findView(R.id.sb_ringtone);
        vibrationSwitch = findView(R.id.sb_vibration);
        hourFormatSwitch = findView(R.id.sb_hour_format);
        reminderSwitch = findView(R.id.sb_reminder);
        calendarSwitch = findView(R.id.layout_calendar);
        calendarParent = findView(R.id.calendarParent);
        notificationSwitch = findView(R.id.sb_notification);
        loadingView = findView(R.id.ly_loading);
        bedsideAutoSwitch = findView(R.id.sb_bedside_auto);
        bedsideStartLayout = findView(R.id.layout_bedside_start);
        bedsideStartLayout.setOnClickListener(this);
        bedsideStartText = findView(R.id.tv_bedside_start);
        bedsideEndLayout = findView(R.id.layout_bedside_end);
        bedsideEndLayout.setOnClickListener(this);
        bedsideEndText = findView(R.id.tv_bedside_end);
        findView(R.id.layout_bedside_duration).setOnClickListener(this);
        bedsideDurationText = findView(R.id.tv_bedside_duration);
        findView(R.id.layout_bedside_charge_duration).setOnClickListener(this);
        bedsideChargeDurationText = findView(R.id.tv_bedside_charge_duration);
        findView(R.id.layout_start_week).setOnClickListener(this);
        startWeekText = findView(R.id.tv_start_week_content);
        aboutLayout = findView(R.id.layout_about);
        aboutLayout.setOnClickListener(this);

        volumeSeekBar.setOnSeekBarChangeListener(this);
        ringtoneSwitch.setOnCheckedChangeListener(this);
        vibrationSwitch.setOnCheckedChangeListener(this);
        hourFormatSwitch.setOnCheckedChangeListener(this);
        bedsideAutoSwitch.setOnCheckedChangeListener(this);
        reminderSwitch.setOnCheckedChangeListener(this);
        notificationSwitch.setOnCheckedChangeListener(this);

        // Initial states come from the stored settings; the notification switch is on when notify
        // mode is 0.
        ringtoneSwitch.setCheckedImmediately(alarmSettings.isRingFadeIn());
        vibrationSwitch.setCheckedImmediately(alarmSettings.isRingVibration());
        hourFormatSwitch.setCheckedImmediately(alarmSettings.isHourFormat24());
        reminderSwitch.setCheckedImmediately(alarmSettings.isCalendarReminder());
        notificationSwitch.setCheckedImmediately(alarmSettings.getNotifyMode() == 0);
        bedsideAutoSwitch.setCheckedImmediately(alarmSettings.isBedsideAutoLaunch());
        calendarSwitch.setCheckedImmediately(alarmSettings.isSyncGoogleCalendar());
        // The calendar listener is attached only after its state is set, so loading the page
        // cannot start a permission request or an alarm reload through onCheckedChanged.
        calendarSwitch.setOnCheckedChangeListener(this);
        // Start and end time rows are shown only while auto launch is on, matching the toggling in
        // onCheckedChanged.
        if (bedsideAutoSwitch.isChecked()) {
            bedsideStartLayout.setVisibility(View.VISIBLE);
            bedsideEndLayout.setVisibility(View.VISIBLE);
        } else {
            bedsideStartLayout.setVisibility(View.GONE);
            bedsideEndLayout.setVisibility(View.GONE);
        }

        startWeekText.setText(alarmSettings.getCalendarWeekStartLabel());
        bedsideStartText.setText(AlarmUtils.formatMinutesOfDay(activity, AppSettings.getInstance(activity).getBedsideStartTime()));
        bedsideEndText.setText(AlarmUtils.formatMinutesOfDay(activity, AppSettings.getInstance(activity).getBedsideEndTime()));
        // minutesToSnoozeIndex must return an index in 0 to 4, or durationLabels.get throws.
        bedsideDurationText.setText(durationLabels.get(AlarmUtils.minutesToSnoozeIndex(AppSettings.getInstance(activity).getBedsideTime())));
        bedsideChargeDurationText.setText(durationLabels.get(AlarmUtils.minutesToSnoozeIndex(AppSettings.getInstance(activity).getBedsideChargeTime())));

        ((RippleRelativeLayout) findView(R.id.layout_bedside_start)).getEffect().setColor(getResources().getColor(R.color.edit_press_state));
        ((RippleRelativeLayout) findView(R.id.layout_bedside_end)).getEffect().setColor(getResources().getColor(R.color.edit_press_state));
        ((RippleRelativeLayout) findView(R.id.layout_bedside_duration)).getEffect().setColor(getResources().getColor(R.color.edit_press_state));
        ((RippleRelativeLayout) findView(R.id.layout_bedside_charge_duration)).getEffect().setColor(getResources().getColor(R.color.edit_press_state));

        setLayoutMargins(0, ScreenUtils.getNavigationBarHeight(activity));
    }
}
