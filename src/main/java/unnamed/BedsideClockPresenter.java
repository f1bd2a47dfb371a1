/*
 * Runs a full-screen bedside clock screen for a host Activity that forwards its lifecycle calls,
 * taps, back presses and permission results here. The presenter finds its views, shows the time,
 * the date and the next alarm, and fades its control icons out five seconds after each touch. It
 * keeps the screen awake for a delay read from settings, and lets the user change brightness by
 * scrolling and cycle the text colour through four colours. Several events restart the screen-off
 * timer: touch, click, network, alarm and power-save changes. Going into the save state shown by
 * screenSaveState needs the user to confirm a dialog. On pause the presenter may post a
 * notification that reopens the screen, and on exit it may show an ad first. onCreate uses the
 * views and controllers set up in onResume, so the host must call onResume before onCreate.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;
import com.callanix.alarm.ui.views.dialog.NormalDialog;
import com.callanix.alarm.ui.views.plugin.DigitalClockView;
import com.callanix.alarm.ui.views.plugin.DigitalTimeView;
import com.calleto.android.permission.RunTimePermissionUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BedsideClockPresenter implements DataChangeListener<IconState>, MessageCenter.MessageListener, View.OnClickListener, UpdateChecker.Listener {
    /**
     * Four colours read from app resources when the class loads, so MainApp's instance must
     * already exist by then; colorIndex selects one entry.
     */
    private static int[] colorPalette = new int[4];

    static {
        Context applicationContext = MainApp.getInstance().getApplicationContext();
        Resources resources = applicationContext.getResources();
        colorPalette[0] = resources.getColor(R.color.bedside_color_1);
        colorPalette[1] = resources.getColor(R.color.bedside_color_2);
        colorPalette[2] = resources.getColor(R.color.bedside_color_3);
        colorPalette[3] = resources.getColor(R.color.bedside_color_4);
    }

    private TextView dateView;
    private ImageView closeButton;
    private ImageView gprsButton;
    private ImageView flashlightButton;
    private TextView nextAlarmView;
    private DigitalTimeView timeView;
    private ImageView wifiButton;
    private ImageView eventIcon;
    private ImageView skinButton;

    /**
     * Id from MessageCenter, made in onResume and handed back through obtainMsgId.
     */
    private long msgId;
    private Activity activity;
    private NetworkController networkController;
    private SkinIcons skinIcons;
    private FlashlightController flashState;
    /**
     * Set only by the power-save dialog's confirm button; confirmPowerSave moves screenSaveState
     * to 1 only when this is true.
     */
    private boolean powerSaveConfirmed = false;
    // 1 when UpdateChecker reports connected, 2 otherwise
    private int screenSaveState = 2;
    /**
     * Cleared the first time the power-save dialog is shown, so the dialog appears at most once
     * per presenter.
     */
    private boolean canShowPowerDialog = true;
    /**
     * Pixel distance of scrolling that maps to a brightness change of 510, worked out on first
     * use; 0 means not measured yet.
     */
    private int scrollRange = 0;
    /**
     * Set when the launching intent's entrance extra is "auto"; no code here sets it back to
     * false.
     */
    private boolean autoEnter;
    private TextView modeView;
    private Handler handler = new Handler();
    /**
     * Posted by resetScreenTimer after getAutoHideDelay; removing the keep-screen-on flag lets the
     * system turn the display off.
     */
    private final Runnable screenOffRunnable = new Runnable() {
        @Override
        public void run() {
            allowScreenOff();
        }
    };

    /**
     * Index into colorPalette from 0 to 3; -1 in settings is read as 0 in onResume.
     */
    private int colorIndex = -1;
    private DigitalClockView rootView;
    /**
     * Posted by scheduleAutoHide; it fades the controls out only when they are showing, which
     * isFlashlightOn detects through the flashlight button's visibility.
     */
    private final Runnable dimRunnable = new Runnable() {
        @Override
        public void run() {
            if (rootView == null) {
                return;
            }
            if (!isFlashlightOn()) {
                return;
            }
            // Every control shares one animation, so this listener fires for the whole group;
            // hiding the views at the start makes isFlashlightOn return false, which lets the next
            // showUi fade them back in.
            fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    if (rootView != null) {
                        closeButton.setVisibility(View.INVISIBLE);
                        flashlightButton.setVisibility(View.INVISIBLE);
                        gprsButton.setVisibility(View.INVISIBLE);
                        wifiButton.setVisibility(View.INVISIBLE);
                        dateView.setVisibility(View.INVISIBLE);
                        nextAlarmView.setVisibility(View.INVISIBLE);
                        eventIcon.setVisibility(View.INVISIBLE);
                        skinButton.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });
            wifiButton.startAnimation(fadeOutAnim);
            closeButton.startAnimation(fadeOutAnim);
            gprsButton.startAnimation(fadeOutAnim);
            flashlightButton.startAnimation(fadeOutAnim);
            dateView.startAnimation(fadeOutAnim);
            nextAlarmView.startAnimation(fadeOutAnim);
            eventIcon.startAnimation(fadeOutAnim);
            skinButton.startAnimation(fadeOutAnim);
        }
    };
    private AlphaAnimation fadeOutAnim;
    private AlphaAnimation fadeOutQuickAnim;
    private AlphaAnimation fadeInAnim;
    /**
     * True once this class starts finishing the activity, so onPause posts no notification;
     * onStart and onRestart clear it.
     */
    private boolean exiting = false;

    public BedsideClockPresenter(Activity activity) {
        this.activity = activity;
    }

    public void onResume() {
        // Settings store -1 when no colour has been chosen; the next line maps that to the first
        // palette entry.
        colorIndex = AppSettings.getInstance(MainApp.getGlobalContext()).getFullClockColor();
        colorIndex = colorIndex == -1 ? 0 : colorIndex;
        // Animations are built before initViews, because initViews posts showUi, which starts
        // fadeInAnim.
        initAnimations();
        initViews();

        msgId = MessageCenter.getInstance().generateId();

        networkController = NetworkController.getInstance(MainApp.getGlobalContext());
        networkController.addListener(this);
        skinIcons = new SkinIcons(activity);
        flashState = FlashlightController.getInstance(MainApp.getGlobalContext());
        // Reads the entrance extra and sets autoEnter before the ad decision below.
        handleIntent(activity.getIntent());
        // True while auto-launch is off and the exit tip is still pending; closeActivity then
        // shows the exit dialog instead of an ad, so no ad is loaded.
        boolean isFirstExit = !AppSettings.getInstance(getContext()).isBedsideAutoLaunch() && AppSettings.getInstance(getContext()).isBedsideExitShow();
        if (Logger.isEnabled()) {
            Logger.debug("ScreenSaveActivity", "isFirstExit:" + isFirstExit + "--" + "mIsAuto:" + autoEnter);
        }
        // An ad is loaded only when neither the exit tip nor an automatic entry applies.
        if (isFirstExit || autoEnter) {
            if (Logger.isEnabled()) {
                Logger.debug("ScreenSaveActivity", "条件不允许，不加载广告");
            }
        } else {
            if (Logger.isEnabled()) {
                Logger.debug("ScreenSaveActivity", "条件允许，加载广告");
            }
            AdManager.getInstance().loadAd(1006);
        }
    }

    public void onNewIntent(Intent intent) {
        handleIntent(intent);
    }

    private void initAnimations() {
        fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnim.setDuration(500);
        fadeOutQuickAnim = new AlphaAnimation(1.0f, 0.0f);
        fadeOutQuickAnim.setDuration(500);
        fadeInAnim = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnim.setDuration(500);
    }

    /**
     * Returns true while the flashlight button is visible; dimRunnable and showUi use it to decide
     * whether the control icons are on screen.
     */
    private boolean isFlashlightOn() {
        return flashlightButton != null && flashlightButton.getVisibility() == View.VISIBLE;
    }

    /**
     * Cycles through the palette and saves the choice; for example, 3 becomes 4, which equals the
     * length, so the index wraps to 0.
     */
    private void switchSkin() {
        colorIndex++;
        if (colorIndex == colorPalette.length) {
            colorIndex = 0;
        }
        AppSettings.getInstance(MainApp.getGlobalContext()).setFullClockColor(colorIndex);
        applyColors();
    }

    /**
     * Each call cancels the pending fade and schedules a new one five seconds later, even when the
     * controls are already shown; only hidden controls get the fade-in.
     */
    private void showUi() {
        if (rootView == null) {
            return;
        }

        handler.removeCallbacks(dimRunnable);
        scheduleAutoHide();

        if (isFlashlightOn()) {
            return;
        }

        closeButton.setVisibility(View.VISIBLE);
        flashlightButton.setVisibility(View.VISIBLE);
        gprsButton.setVisibility(View.VISIBLE);
        wifiButton.setVisibility(View.VISIBLE);
        dateView.setVisibility(View.VISIBLE);
        nextAlarmView.setVisibility(View.VISIBLE);
        eventIcon.setVisibility(View.VISIBLE);
        skinButton.setVisibility(View.VISIBLE);

        // Clears any fade-out still running, so it cannot end after the fade-in starts.
        closeButton.clearAnimation();
        flashlightButton.clearAnimation();
        gprsButton.clearAnimation();
        wifiButton.clearAnimation();
        dateView.clearAnimation();
        nextAlarmView.clearAnimation();
        eventIcon.clearAnimation();
        skinButton.clearAnimation();

        closeButton.startAnimation(fadeInAnim);
        flashlightButton.startAnimation(fadeInAnim);
        gprsButton.startAnimation(fadeInAnim);
        wifiButton.startAnimation(fadeInAnim);
        dateView.startAnimation(fadeInAnim);
        nextAlarmView.startAnimation(fadeInAnim);
        eventIcon.startAnimation(fadeInAnim);
        skinButton.startAnimation(fadeInAnim);
    }

    /**
     * Removing first keeps at most one pending fade, so repeated touches push the hide back
     * instead of stacking it.
     */
    private void scheduleAutoHide() {
        handler.removeCallbacks(dimRunnable);
        handler.postDelayed(dimRunnable, 5000);
    }

    private View findView(int id) {
        return activity.findViewById(id);
    }

    private Context getContext() {
        return MainApp.getGlobalContext();
    }

    /**
     * Runs from onResume and onReload, finding the views again each time, so every field that
     * refers to a view points at the current layout.
     */
    private void initViews() {
        rootView = (DigitalClockView) activity.findViewById(R.id.bedside_root);
        // Hides the status and navigation bars; IMMERSIVE_STICKY brings them back only briefly
        // after a swipe from the edge.
        rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        modeView = (TextView) findView(R.id.tv_mode);
        dateView = (TextView) findView(R.id.tv_date);
        closeButton = (ImageView) findView(R.id.btn_close);
        gprsButton = (ImageView) findView(R.id.btn_gprs);
        flashlightButton = (ImageView) findView(R.id.btn_flashlight);
        nextAlarmView = (TextView) findView(R.id.tv_next_alarm);
        timeView = (DigitalTimeView) findView(R.id.layout_time);
        wifiButton = (ImageView) findView(R.id.btn_wifi);
        eventIcon = (ImageView) findView(R.id.iv_event);
        skinButton = (ImageView) findView(R.id.btn_skin);

        wifiButton.setOnClickListener(this);
        gprsButton.setOnClickListener(this);
        flashlightButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        skinButton.setOnClickListener(this);

        rootView.setListener(new DigitalClockView.ITouchListener() {

            @Override
            public void onDown() {
            }

            @Override
            public void onDoubleClick() {
                toggleFlashlight();
            }

            @Override
            public void onScrollY(float distance) {
                adjustBrightness(distance);
            }

            @Override
            public void onScrollYFinish() {
                // The guide tip counts only the first finished scroll: it tracks one event and
                // then turns the tip off in settings.
                if (AppSettings.getInstance(getContext()).isFullClockGuideTip()) {
                    EventStatistics.getInstance(getContext())
                            .trackClick("bs_guide");

                    AppSettings.getInstance(getContext()).disableFullClockGuideTip();
                }
            }

            @Override
            public void onTouchEnd() {
                // Every touch shows the controls again and restarts both the five-second fade and
                // the screen-off timer.
                showUi();
                resetScreenTimer();
            }
        });

        // Reset so that adjustBrightness measures the height of the layout found again here.
        scrollRange = 0;
        // Posted instead of called at once, so the controls fade in after the current lifecycle
        // call returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                showUi();
            }
        });
        applyColors();
    }

    /**
     * colorIndex must already be in 0..3; onResume and switchSkin keep it there.
     */
    private void applyColors() {
        int newColor = colorPalette[colorIndex];
        closeButton.setColorFilter(newColor);
        gprsButton.setColorFilter(newColor);
        flashlightButton.setColorFilter(newColor);
        wifiButton.setColorFilter(newColor);
        eventIcon.setColorFilter(newColor);
        dateView.setTextColor(newColor);
        modeView.setTextColor(newColor);
        nextAlarmView.setTextColor(newColor);
        skinButton.setColorFilter(newColor);
        timeView.setNumColor(newColor);
    }

    /**
     * Moves the saved brightness by an amount scaled to the scroll distance and applies it to the
     * window.
     */
    private void adjustBrightness(float distance) {
        // Measured lazily, because the root has no height before layout. With a height of 1200 px
        // the range becomes 800; if the height is still 0, the method returns and tries again on
        // the next scroll.
        if (scrollRange == 0) {
            scrollRange = 2 * (rootView.getMeasuredHeight()) / 3;
        }
        if (scrollRange <= 0) {
            return;
        }
        // A scroll of the full range changes brightness by 510, twice the whole scale. For
        // example, distance 100 with range 800 gives 51000/800 = 63.75, which truncates to 63.
        int offset = (int) (255 * 2 * distance / scrollRange);
        int brightness = AppSettings.getInstance(getContext()).getFullClockBrightness();
        // -1 means the user never set a brightness here, so the change starts from the system
        // setting.
        if (brightness == -1) {
            brightness = getSystemBrightness();
        }
        brightness += offset;
        // Keeps the value in 1..255 so the window is never set fully dark; for example, 250 + 63
        // is clamped to 255.
        brightness = brightness > 255 ? 255 : brightness;
        brightness = brightness < 1 ? 1 : brightness;
        AppSettings.getInstance(getContext()).setFullClockBrightness(brightness);
        applyBrightness();
    }

    /**
     * Rebuilds every view from current state: network icons, flashlight image, time, date and next
     * alarm.
     */
    private void refreshViews(boolean force) {
        // 1: wifi, 2: gprs
        setIcon(1, networkController.getState(1).index);
        setIcon(2, networkController.getState(2).index);
        flashlightButton.setImageResource(flashState.isEnabled() ? R.drawable.normal_ic_switch_flash_on
                : R.drawable.normal_ic_switch_flash_off);
        updateTime(force);
        updateNextAlarm();
    }

    public void onReload() {
        initViews();
        refreshViews(false);
        applyFullscreenFlags();
    }

    public void onStart() {
        exiting = false;
    }

    public void onRestart() {
        exiting = false;
    }

    /**
     * Needs the views, networkController, skinIcons and flashState set up by onResume.
     */
    public void onCreate() {
        refreshViews(false);
        MessageCenter.getInstance().addListener(this);
        UpdateChecker.getInstance().addListener(this);
        updatePowerSaveMode();
        resetScreenTimer();
        applyBrightness();
        applyFullscreenFlags();
        Context appContext = MainApp.getInstance().getApplicationContext();
        NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the notification that onPause may have posted, since the screen is open again.
        nm.cancel(R.id.notifi_bedside);
        EventStatistics.trackBedsideTimeStart();
    }

    /**
     * Keeps the screen on and replaces any pending screen-off with one timed by getAutoHideDelay;
     * a delay of 0 leaves the screen on until this is called again or the activity pauses.
     */
    private void resetScreenTimer() {
        keepScreenOn();
        handler.removeCallbacks(screenOffRunnable);
        long autoHideTime = getAutoHideDelay();
        if (autoHideTime != 0) {
            handler.postDelayed(screenOffRunnable, autoHideTime);
        }
    }

    private void applyFullscreenFlags() {
        rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    public void onDestroy() {
        MessageCenter.getInstance().removeListener(this);
        UpdateChecker.getInstance().removeListener(this);
        // Gives window brightness back to the system setting while the activity goes away.
        resetBrightness();
        // onCreate starts the bedside-time tracker; this sends the time spent.
        EventStatistics.trackBedsideTime();
    }

    public void onPause() {
        // Passing null removes every pending callback on this handler, including the fade, the
        // screen-off timer and the posted showUi.
        handler.removeCallbacksAndMessages(null);
        allowScreenOff();
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        // Only when the display is still on does this pause mean the user left the screen; then
        // the lock-screen window flags are cleared and a reminder notification is posted unless
        // this class is finishing the activity.
        boolean isScreenOn = pm.isScreenOn();
        if (isScreenOn) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            if (!exiting) {
                showNotification();
            }
        }
    }

    /**
     * Posts a notification whose body reopens the bedside screen, with the "0" extra, and whose
     * button sends a close broadcast.
     */
    private void showNotification() {
        Context appContext = MainApp.getInstance().getApplicationContext();
        Intent intent = IntentFactory.screenSaverIntent(appContext, "0");
        RemoteViews remoteview = new RemoteViews(appContext.getPackageName(),
                R.layout.view_notification_singlebutton);
        remoteview.setTextViewText(R.id.notifi_title, appContext.getResources().getString(
                R.string.bedside_clock));
        remoteview.setTextViewText(R.id.notifi_descr, appContext.getResources().getString(
                R.string.bedside_notification_content));
        remoteview.setImageViewResource(R.id.notifi_icon_bg,
                R.drawable.normal_ic_notification_bedside);
        remoteview.setViewVisibility(R.id.notifi_icon, View.GONE);

        // Request codes come from each intent's hash, so the open and close PendingIntents are
        // kept apart; FLAG_UPDATE_CURRENT refreshes their extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, intent.hashCode(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent cancelIntent = new Intent("action_cm_notification_close_bedside");

        PendingIntent cancelPendIntent = PendingIntent.getBroadcast(appContext,
                cancelIntent.hashCode(), cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                appContext, NotificationHelper.getChannelId(appContext));
        notificationBuilder.setOngoing(false)
                .setContent(remoteview)
                .setSmallIcon(R.drawable.normal_ic_notification_bedside_small)
                .setAutoCancel(true);

        remoteview.setOnClickPendingIntent(R.id.notifi_button, cancelPendIntent);
        notificationBuilder.setContentIntent(pendingIntent);

        Notification notification = notificationBuilder.build();

        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Sets the public priority field by reflection; 2 matches Notification.PRIORITY_MAX. Any
        // failure is printed and the notification is still posted at default priority.
        try {
            Field field = notification.getClass().getField("priority");
            field.setInt(notification, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cancelling first replaces any earlier copy under the same id, the id onCreate also
        // cancels.
        notificationManager.cancel(R.id.notifi_bedside);
        notificationManager.notify(R.id.notifi_bedside, notification);
    }

    /**
     * A missing entrance extra is tracked as an empty string; only "auto" marks an automatic
     * entry.
     */
    private void handleIntent(Intent intent) {
        String entrance = intent.getStringExtra("click_entrance");
        if (entrance == null) {
            entrance = "";
        }

        EventStatistics.trackBedsideEntrance(entrance);

        if (TextUtils.equals(entrance, "auto")) {
            autoEnter = true;
        }
    }

    /**
     * Despite the name, this only unregisters from network changes and tracks a close event.
     */
    public void startNetworkCheck() {
        NetworkController.getInstance(getContext()).removeListener(this);
        EventStatistics.trackBedsideClose();
    }

    /**
     * Compares the state UpdateChecker reports now with the state in use; nothing happens when
     * they match.
     */
    private void updatePowerSaveMode() {
        int newSaveState = UpdateChecker.getInstance().isConnected() ? 1 : 2;

        if (screenSaveState == newSaveState) {
            return;
        }

        // The first move to state 1 asks the user. Later moves take effect only if the user
        // confirmed once; after a cancel, the state stays 2. Moving back to 2 needs no
        // confirmation.
        if (newSaveState == 1) {
            if (canShowPowerDialog) {
                showPowerSaveDialog(activity);
            } else {
                confirmPowerSave();
            }
        } else {
            screenSaveState = newSaveState;
        }
    }

    /**
     * Confirming switches to state 1 and restarts the timer, so the 10-second delay applies at
     * once; cancelling changes nothing.
     */
    public void showPowerSaveDialog(final Context context) {
        canShowPowerDialog = false;
        NormalDialog.Builder builder = new NormalDialog.Builder(context);
        builder.setMessage(context.getString(R.string.powersave_mode_dialog_content));
        builder.setTitle(context.getString(R.string.title_tips));
        builder.setPositiveButton(context.getString(R.string.common_sure),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventStatistics.getInstance(context)
                                .trackClickWithRemark("dialog_ok", "2");
                        powerSaveConfirmed = true;
                        confirmPowerSave();
                        resetScreenTimer();
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(context.getString(R.string.common_cancel),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventStatistics.getInstance(context).trackClickWithRemark(
                                "dialog_cancel", "2");
                        dialog.dismiss();
                    }
                });
        EventStatistics.getInstance(context).trackClickWithRemark("dialog_show",
                "2");
        builder.create().show();
    }

    public void showExitDialog(final Context context) {
        // This local shadows the field and means the one-time exit tip is due: auto-launch is off
        // and the tip is still enabled.
        boolean autoEnter = false;
        if (!AppSettings.getInstance(getContext()).isBedsideAutoLaunch()
                && AppSettings
                .getInstance(getContext()).isBedsideExitShow()) {
            autoEnter = true;
        }
        final boolean finalAutoEnter = autoEnter;
        if (autoEnter) {
            // The tip is turned off as soon as it is shown, so later exits get the plain dialog.
            AppSettings.getInstance(getContext()).disableBedsideExitShow();
        }
        // Remark passed with every statistics event from this dialog: "6" for the tip version, "3"
        // for the plain one.
        final String sourceCode = autoEnter ? "6" : "3";

        NormalDialog.Builder builder = new NormalDialog.Builder(context);
        builder.setMessage(context
                .getString(finalAutoEnter ? R.string.exit_dialog_content_with_tip
                        : R.string.exit_dialog_content));
        builder.setTitle(context.getString(R.string.title_tips));
        builder.setPositiveButton(
                context
                        .getString(finalAutoEnter ? R.string.bedside_auto_enter_sure
                                : R.string.common_sure),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventStatistics.getInstance(context).trackClickWithRemark(
                                "dialog_ok", sourceCode);
                        // In the tip version, confirming turns auto-launch on before finishing.
                        if (finalAutoEnter) {
                            AppSettings.getInstance(getContext())
                                    .setBedsideAutoLaunch(true);
                        }
                        dialog.dismiss();
                        exiting = true;
                        activity.finish();
                    }
                });
        builder.setNegativeButton(
                context
                        .getString(finalAutoEnter ? R.string.bedside_auto_enter_cancel
                                : R.string.common_cancel),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventStatistics.getInstance(context).trackClickWithRemark(
                                "dialog_cancel", sourceCode);
                        // In the tip version, cancel also leaves the screen, with a toast; in the
                        // plain version, cancel only closes the dialog and the clock stays open.
                        if (finalAutoEnter) {
                            Toast.makeText(getContext(),
                                    R.string.exit_cancel_toast, Toast.LENGTH_SHORT).show();
                            exiting = true;
                            activity.finish();
                        }
                        dialog.dismiss();
                    }
                });
        EventStatistics.getInstance(context).trackClickWithRemark(
                "bs_exit", sourceCode);
        builder.create().show();
    }

    public void onBack() {
        closeActivity();
    }

    /**
     * Shows the exit dialog while the exit tip is due. Otherwise it finishes at once when the
     * screen opened automatically or no ad is ready, and in the remaining case finishes after the
     * ad closes.
     */
    public void closeActivity() {
        boolean autoEnter = !AppSettings.getInstance(getContext()).isBedsideAutoLaunch() && AppSettings.getInstance(getContext()).isBedsideExitShow();
        if (autoEnter) {
            showExitDialog(activity);
        } else {
            exiting = true;
            if (this.autoEnter || !AdManager.getInstance().isAdAvailable(1006, activity)) {
                activity.finish();
            } else {
                // The listener removes itself before finishing, so the ad manager keeps no
                // reference to it.
                AdCloseListener adCloseListener = new AdCloseListener() {
                    @Override
                    public void onAdClose(AdInfo adInfo, AdError2 error) {
                        super.onAdClose(adInfo, error);
                        AdManager.getInstance().removeAdCloseListener(1006, this);
                        activity.finish();
                    }
                };
                AdManager.getInstance().showAd(1006, adCloseListener);
            }
        }
    }

    private void confirmPowerSave() {
        if (powerSaveConfirmed) {
            screenSaveState = 1;
        }
    }

    /**
     * Returns the screen-off delay in milliseconds: the value from settings in state 2 and a fixed
     * 10 seconds in state 1. In state 2 the setting read depends on UpdateChecker's
     * isWifiConnected result.
     */
    private long getAutoHideDelay() {
        AppSettings settings = AppSettings.getInstance(getContext());
        long autoHideTime = 0;
        if (screenSaveState == 2) {
            if (UpdateChecker.getInstance().isWifiConnected()) {
                autoHideTime = settings.getBedsideChargeTime();
            } else {
                autoHideTime = settings.getBedsideTime();
            }
            // The stored setting is in minutes. For example, a setting of 30 gives 30*60000 =
            // 1800000 ms. A setting of 0 disables the screen-off timer in resetScreenTimer.
            autoHideTime = autoHideTime * 60 * 1000;
        } else {
            autoHideTime = 10 * 1000;
        }
        return autoHideTime;

    }

    private void allowScreenOff() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void keepScreenOn() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Type 1 targets the wifi button and 2 the mobile data button; any other type updates nothing.
     */
    private void setIcon(int type, int index) {
        SkinIcons.IconSet iconSet = skinIcons.getIconSet(type);
        if (iconSet == null) {
            return;
        }
        // An index past the icon set gives null, which clears the button's image.
        Drawable drawable = index < iconSet.drawables.length ? iconSet.drawables[index] : null;
        if (drawable != null) {
            // Resets alpha to fully opaque before the drawable is shown.
            drawable.setAlpha(255);
        }
        switch (type) {
            case 2: {
                gprsButton.setImageDrawable(drawable);
                break;
            }

            case 1: {
                wifiButton.setImageDrawable(drawable);
                break;
            }
        }
    }

    /**
     * Pass true to force the time view to redraw; refreshViews passes its own flag and message
     * updates pass true.
     */
    private void updateTime(boolean invoke) {
        Context context = getContext();
        final Calendar now = Calendar.getInstance();
        int hour = 12;
        int minute = 0;
        if (AlarmUtils.is24HourFormat(context)) {
            hour = now.get(Calendar.HOUR_OF_DAY);
        } else {
            hour = now.get(Calendar.HOUR);
            // Calendar.HOUR gives 0 for twelve o'clock, so it is shown as 12.
            if (hour == 0) {
                hour = 12;
            }
        }
        minute = now.get(Calendar.MINUTE);
        String amPm = AlarmUtils.getAmPmMarker(context, now);
        modeView.setText(amPm);
        timeView.updateTime(hour, minute, invoke);
        // Uses the default locale: year, month and day, then the short weekday name.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd E");
        Date date = new Date(now.getTimeInMillis());
        String result = format.format(date);
        dateView.setText(result);
    }

    private void updateNextAlarm() {
        // With no alarm, the text is emptied and the icon removed.
        AlarmInstance instance = AlarmNotifier.getCurrentAlarm();
        if (instance != null) {
            String alarmString = AlarmUtils.formatRelativeDate(instance
                    .getCalendar());
            nextAlarmView.setText(alarmString);
            eventIcon.setImageResource(R.drawable.normal_ic_notification_common);
        } else {
            nextAlarmView.setText("");
            eventIcon.setImageDrawable(null);
        }
    }

    @Override
    public boolean handleMsg(Object senderObject, int msgType, int paramInt, Object... params) {
        switch (msgType) {
            case 3000:
            case 3001:
            case 3002:
                updateTime(true);
                break;
        }
        return false;
    }

    @Override
    public long obtainMsgId() {
        return msgId;
    }

    @Override
    public void onDataChange(List<IconState> data, int type, Object... params) {
        if (type == 1) {
            if (data != null && !data.isEmpty()) {
                for (IconState state : data) {
                    setIcon(state.type, state.index);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Any click restarts the screen-off timer before it is handled.
        resetScreenTimer();
        switch (view.getId()) {
            case R.id.btn_wifi:
                EventStatistics.getInstance(getContext()).trackClick("bs_wifi");

                NetworkController.getInstance(activity).openSettings(1);

                break;
            case R.id.btn_gprs:
                EventStatistics.getInstance(getContext()).trackClick("bs_net");

                NetworkController.getInstance(activity).openSettings(2);
                break;
            case R.id.btn_close:
                closeActivity();
                break;
            case R.id.btn_flashlight:
                toggleFlashlight();
                break;
            case R.id.btn_skin:
                EventStatistics.trackBedsideColor();
                switchSkin();
                break;
        }
    }

    /**
     * On Android 6 and later without the camera permission, this asks for it with request code 1
     * and does not toggle; onRequestPermissionsResult toggles once it is granted.
     */
    private void toggleFlashlight() {
        EventStatistics.trackBedsideFlashlight();
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, 1);
        } else {
            flashlightButton.setImageResource(flashState.toggle() ? R.drawable.normal_ic_switch_flash_on
                    : R.drawable.normal_ic_switch_flash_off);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Checks only the first entry, the single camera permission that toggleFlashlight
                // asks for.
                if (permissions.length > 0 && permissions[0].equals(Manifest.permission.CAMERA)) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        flashlightButton.setImageResource(flashState.toggle() ? R.drawable.normal_ic_switch_flash_on
                                : R.drawable.normal_ic_switch_flash_off);
                    } else {

                        // When no rationale should be shown after a denial, as after the user
                        // picks "don't ask again", the app settings screen is opened so the
                        // permission can be granted there.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                            RunTimePermissionUtils.openAppSettings(activity);
                        }
                        Toast.makeText(activity, R.string.tip_no_carame_permission, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onPowerSaveChanged() {
        // The state is updated before the timer restarts, so the new delay takes effect at once.
        updatePowerSaveMode();
        resetScreenTimer();
    }

    @Override
    public void onUpdateStateChanged() {
        updatePowerSaveMode();
        resetScreenTimer();
    }

    @Override
    public void onNetworkChanged() {
        resetScreenTimer();
    }

    @Override
    public void onAlarmChanged() {
        resetScreenTimer();
    }

    /**
     * -1 means no brightness is saved, so the window keeps following the system setting.
     */
    private void applyBrightness() {
        int value = AppSettings.getInstance(getContext()).getFullClockBrightness();
        if (value == -1) {
            return;
        }
        setWindowBrightness(value);
    }

    private void resetBrightness() {
        setWindowBrightness(-1);
    }

    /**
     * Falls back to 255, full brightness, when the system setting can't be read.
     */
    private int getSystemBrightness() {
        int brightness = 255;
        try {
            brightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {

        }
        return brightness;
    }

    /**
     * Turns a value from 1 to 255 into the window's 0..1 range; for example, 128 gives 128/255 ≈
     * 0.502. -1 gives the override back to the system.
     */
    private void setWindowBrightness(int brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness == -1 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                : (float) brightness / (float) 255;
        window.setAttributes(lp);
    }

    @Override
    public long obtainMsgLevel() {
        return 2001L;
    }
}
