/*
 * Keeps the app's settings in one shared object backed by the "sp_name_settings" PreferenceStore.
 * The constructor reads every cached value once and writes defaults back for a few keys on first
 * run; getters then return the fields. Most setters write to the store as soon as a value changes,
 * but the ring and bedside setters only change memory until saveSettings commits them. Timer,
 * ringtone and reminder-count values skip the fields and go to the store on each call. The class
 * also chooses and loads the wallpaper drawable, remembering the applied value in a view tag, and
 * schedules the startup alarm reload.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;

import java.io.File;
import java.util.Calendar;

public class AppSettings {
  /**
   * Parallel to weekStartLabels: index i of one pairs with index i of the other, and
   * getCalendarWeekStartLabel relies on that pairing.
   */
  public static final int[] weekStartValues = new int[] {
      Calendar.SUNDAY,
      Calendar.SATURDAY,
      Calendar.MONDAY };
  public static final int[] weekStartLabels = new int[] {
      R.string.calendar_start_sun,
      R.string.calendar_start_sat,
      R.string.calendar_start_mon };
  
  /**
   * Built once by getInstance and then shared by every caller for the life of the process.
   */
  private static AppSettings instance = null;
  
  /**
   * Context from the first getInstance call; contexts passed to later calls are not kept.
   */
  private Context context;
  private SharedPreferences prefs;
  
  private boolean ringFadeIn;
  private boolean ringVibration;
  private boolean hourFormat24;
  private int notifyMode;
  private boolean bedsideAutoLaunch;
  private int bedsideStartTime;
  private int bedsideEndTime;
  private int bedsideTime;
  private int bedsideChargeTime;
  private boolean setDefault;
  private boolean firstCloseAlarm;
  private long lastAliveTime;
  private boolean syncGoogleCalendar;
  private int calendarWeekStart;
  private boolean calendarReminder;
  private boolean firstStartup;
  private boolean syncShow = true;
  
  private String wallpaper;
  /**
   * setWallpaper toggles this flag on each actual change instead of setting it to true.
   */
  public boolean wallpaperDirty = true;
  
  private PreferenceStore prefStore;

  
  /**
   * For theme name, wallpaper, notify mode and week start, a missing value shows up as a sentinel
   * ("unknown" or -1). It is replaced by the real default and written back, so later starts read a
   * stored value. Fields declared further down with initializers, such as fullClockColor and
   * themeShow, get those values before this body runs, so the assignments here win.
   */
  private AppSettings(Context context) {
    this.context = context;

    prefStore = PreferenceStore.getStore("sp_name_settings");
    prefs = prefStore.getPreferences();

    //settings
    lastAliveTime = prefs.getLong(" key_last_alive_time", 0);
    ringFadeIn = prefs.getBoolean("settings_ring_fade_in", false);
    ringVibration = prefs.getBoolean("settings_ring_vibration", true);
    // With nothing stored, this follows the system clock format: true only when AlarmUtils reports
    // the string "24".
    hourFormat24 = prefs.getBoolean("settings_hour_format",
        AlarmUtils.getSystemTimeFormat(context).equals("24"));
    
    themeName = prefs.getString("key_cur_theme_name", "unknown");
    if (themeName.equals("unknown")) {
      themeName = "default";
      prefStore.put("key_cur_theme_name", themeName);
    }
    
    wallpaper = prefs.getString("settings_current_wallpaper", "unknown");
    if (wallpaper.equals("unknown")) {
      wallpaper = getDefaultWallpaper();
      prefStore.put("settings_current_wallpaper", wallpaper);
    }
    
    // Returns at once; any lookup that is needed runs on its own thread.
    fetchGoogleAid(context);
    
    notifyMode = prefs.getInt("settings_notify_mode", -1);
    if (notifyMode == -1) {
      notifyMode = 1;
      prefStore.put("settings_notify_mode", notifyMode);
    }
    
    bedsideAutoLaunch = prefs.getBoolean("settings_bedside_auto_launch", false);
    bedsideStartTime = prefs.getInt("settings_bedside_start_time", 1350);
    bedsideEndTime = prefs.getInt("settings_bedside_end_time", 450);
    bedsideTime = prefs.getInt("settings_bedside_time", 10);
    bedsideChargeTime = prefs.getInt("settings_bedside_charge_time", 0);

    setDefault = prefs.getBoolean("key_set_default", false);
    firstCloseAlarm = prefs.getBoolean("first_close_alarm", true);
    fullClockBrightness = prefs.getInt("key_full_clock_brightness", -1);
    fullClockColor = prefs.getInt("key_full_clock_color", -1);
    
    syncGoogleCalendar = prefs.getBoolean("key_sync_google_calendar", false);
    calendarWeekStart = prefs.getInt("key_calendar_week_start", -1);
    if (calendarWeekStart == -1) {
      calendarWeekStart = Calendar.SUNDAY;
      prefStore.put("key_calendar_week_start", calendarWeekStart);
    }
    // The AdManager default applies only while the key is absent; once setCalendarReminder writes
    // it, the stored value is used.
    calendarReminder = prefs.getBoolean("key_calendar_reminder", 
        AdManager.getInstance().isCalendarReminderDefault());
    
    syncShow = prefs.getBoolean("key_sync_show", true);
    fullClockGuideTip = prefs.getBoolean("key_full_clock_guide_tip", true);
    
    // Gets the same PreferenceStore this class writes to.
    bedsideManager = new BedsideManager(prefStore);
    
    // Migration step: when this store has no key_bs_exit_show, the count comes from
    // bedsideclock_exti in the prompt_sp store, defaulting to 999. Any positive count means true.
    // The result is written back as 1 or 0 so later starts skip the fallback. Example: nothing in
    // either store gives 999, so the prompt shows and 1 is saved.
    int bedsideExitShowTimes = prefs.getInt("key_bs_exit_show", -1);
    if (bedsideExitShowTimes < 0) {
      bedsideExitShowTimes = PreferenceStore.getStore("prompt_sp").getInt(
          "bedsideclock_exti", 999);
    }
    bedsideExitShow = bedsideExitShowTimes > 0 ? true : false;
    prefStore.put("key_bs_exit_show", bedsideExitShow ? 1:0);
    
    // True only while key_theme_show has never been written (read as -1); disableThemeShow stores
    // 0, which makes it false on every later start.
    int themeShowTimes = prefs.getInt("key_theme_show", -1);
    themeShow = themeShowTimes > -1 ? false:true;
  }
  
  private BedsideManager bedsideManager;
  public BedsideManager getBedsideManager() {
    return bedsideManager;
  }
  
  /**
   * Double-checked creation. The outer null test avoids locking once the instance exists. The
   * inner test stops two threads that both saw null from building two instances.
   */
  public static AppSettings getInstance(Context context) {
    if (instance == null) {
        synchronized (AppSettings.class) {
            if (instance == null) {
                instance = new AppSettings(context);
            }
        }
    }
    return instance;
  }
  
  /**
   * Delegates to scheduleStartupTasks; call it after getInstance has built the object.
   */
  public void applyStartupState() {
    scheduleStartupTasks();
  }
  
  public boolean isRingFadeIn() {
    return ringFadeIn;
  }
  /**
   * The ring fade-in, vibration, hour format and bedside setters change only the field. The value
   * reaches storage when saveSettings commits it and is lost if the process ends first.
   */
  public void setRingFadeIn(boolean ringFadeIn) {
    this.ringFadeIn = ringFadeIn;
  }
  
  public boolean isRingVibration() {
    return ringVibration;
  }
  public void setRingVibration(boolean ringVibration) {
    this.ringVibration = ringVibration;
  }

  public boolean isHourFormat24() {
    return hourFormat24;
  }
  public void setHourFormat24(boolean hourFormat24) {
    this.hourFormat24 = hourFormat24;
  }

  /**
   * An equal name returns early, with no write and no flag toggle. Otherwise the new name is
   * stored at once, and loadWallpaperDrawable compares it with the view tag on its next call.
   */
  public void setWallpaper(String wallpaperName) {
    if (wallpaper.equals(wallpaperName)) return;
    wallpaper = wallpaperName;
    wallpaperDirty = !wallpaperDirty;
    
    prefStore.put("settings_current_wallpaper", wallpaper);
  }
  
  public void setTheme(ThemeInfo theme) {
    if (theme != null) {
      setThemeWallpaper(theme.themeName, theme.wallpaper);
    }
  }
  
  /**
   * Encodes as theme#<themeName>#<wallpaperName>; theme "night" with wallpaper "sky" gives
   * "theme#night#sky", which loadWallpaperDrawable splits back on '#'.
   */
  public void setThemeWallpaper(String themeName, String wallpaperName) {
    setWallpaper("theme#" + themeName + "#" + wallpaperName);
  }
  
  public String getDefaultWallpaper() {
    return context.getResources().getString(R.string.default_wallpaper);
  }
  
  public int getDefaultWallpaperResId() {
    return R.drawable.cs_background_app;
  }

  private boolean wallpapersDeleted = false;
  /**
   * Returns null when the view's tag already equals the current wallpaper string, so the caller
   * keeps its present background. Otherwise it tries, in order: the default wallpaper (cached PNG
   * or bundled image), a theme wallpaper, the custom_wallpaper file, then the bundled default. It
   * records the chosen name in the tag. The fallbacks also change the in-memory wallpaper field
   * but not the stored preference.
   */
  public Drawable loadWallpaperDrawable(View view, boolean loadTheme) {
    // Runs once per instance, and only while AlarmActivityHolder reports the foreground. After
    // both files are removed, the next default load rebuilds the PNG from the bundled image, and
    // the custom fallback finds no file.
    if (AlarmActivityHolder.isInForeground() && !wallpapersDeleted) {
      // 首页的时候，清除无用的壁纸
      String defaultWallpaperPath = WallpaperStorage.baseDir + "default_wallpaper";
      File file = new File(defaultWallpaperPath);
      if (file.exists()) {
        file.delete();
      }

      String customWallpaperPath = WallpaperStorage.baseDir + "custom_wallpaper";
      file = new File(customWallpaperPath);
      if (file.exists()) {
        file.delete();
      }
      
      wallpapersDeleted = true;
    }
    
    // The tag is cast to String, so any non-null tag on this view must be a String.
    if (view.getTag() == null || !((String)view.getTag()).equals(wallpaper)) {
      // need update

    } else {
      return null; // no need update
    }
    
    Drawable drawable = null;
    if (wallpaper.equals(context.getString(R.string.default_wallpaper))) {
      String defaultWallpaperPath = WallpaperStorage.baseDir + "default_wallpaper";
      // hasSaved picks the source and decides whether to write the cache: without the file, the
      // bundled bitmap is used and then saved as a PNG for later calls.
      boolean hasSaved = new File(defaultWallpaperPath).exists();
      
      if (!hasSaved) {
        drawable = context.getResources().getDrawable(R.drawable.cs_background_app);
      } else {
        if (hasSaved) {
          try {
            drawable = new BitmapDrawable(BitmapFactory.decodeFile(defaultWallpaperPath));
          } catch (Exception e) { }
        }
        
        if (drawable == null) {
          drawable = context.getResources().getDrawable(R.drawable.cs_background_app);
        }
      }
      
      if (!hasSaved) {
        final Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
        final String path = defaultWallpaperPath;
        // The save runs through ThreadUtils, and the drawable is returned without waiting for it.
        ThreadUtils.execute(new Runnable() {
          @Override
          public void run() {
            WallpaperStorage.saveBitmap(bitmap, path, Bitmap.CompressFormat.PNG);
          }});
      }
      
    } else if (wallpaper.startsWith("theme")) {
      // Exactly three parts are required. A name containing '#' yields more parts, so drawable
      // stays null and the fallbacks below apply.
      String[] array = wallpaper.split("#");
      if (array.length == 3) { // theme#themeName#wallpaperName
        String themeName = array[1];
        String wallpaperName = array[2];
        
        drawable = DrawableLoader.getInstance().loadThemeDrawable(themeName, wallpaperName);
      }
      
    }
    
    // A missing custom file makes decodeFile return null, and wrapping that null does not throw.
    // The custom path is then skipped, so the bundled default below is used instead.
    if (drawable == null) {
      try {
        String path = WallpaperStorage.baseDir + "custom_wallpaper";
        Bitmap customBitmap = BitmapFactory.decodeFile(path);
        if (customBitmap != null) {
          drawable = new BitmapDrawable(customBitmap);
          // The field now holds the file path, so the tag set below records that path as the
          // applied wallpaper.
          wallpaper = path;
        }
      } catch (Exception e) { } // do nothing
    }
    
    if (drawable == null) {
      drawable = context.getResources().getDrawable(getDefaultWallpaperResId());
      // Reset to the default name so the tag, and the next comparison, match the bundled image
      // actually shown.
      wallpaper = getDefaultWallpaper();
    }
    
    // Recording the applied value here lets the next call with an unchanged wallpaper return null.
    view.setTag(wallpaper);
    return drawable;
  }
  
  public int getNotifyMode() {
    return notifyMode;
  }
  
  public int getCalendarWeekStart() {
    return calendarWeekStart;
  }
  
  /**
   * Only a real change is stored and announced through MessageCenter; setting the same day again
   * does nothing.
   */
  public void setCalendarWeekStart(int weekStart) {
    if (calendarWeekStart != weekStart) {
      calendarWeekStart = weekStart;
      prefStore.put("key_calendar_week_start", weekStart);
      
      MessageCenter.getInstance().sendMessage(998, 
          this, 3004, 0, new Object[0]);
    }
  }
  
  /**
   * Finds the stored day's position in weekStartValues and returns the matching label.
   * Calendar.MONDAY matches index 2 and gives calendar_start_mon; a value not in the array leaves
   * index 0, the Sunday label.
   */
  public String getCalendarWeekStartLabel() {
    int start = getCalendarWeekStart();
    int index = 0;
    for (int i = 0; i < weekStartValues.length; i++) {
      if (weekStartValues[i] == start) {
        index = i;
        break;
      }
    }
    String label = context.getResources().getString(weekStartLabels[index]);
    return label;
  }
  
  /**
   * Acts only on a change, and passes the new mode as an argument of the MessageCenter message.
   */
  public void setNotifyMode(int notifyMode) {
    if (this.notifyMode != notifyMode) {
      this.notifyMode = notifyMode;
      prefStore.put("settings_notify_mode", this.notifyMode);
      
      MessageCenter.getInstance().sendMessage(999, 
          this, 3003, notifyMode, new Object[0]);
    }
  }

  public boolean isBedsideAutoLaunch() {
    return bedsideAutoLaunch;
  }

  public void setBedsideAutoLaunch(boolean bedsideAutoLaunch) {
    this.bedsideAutoLaunch = bedsideAutoLaunch;
  }

  public void setBedsideStartTime(int startTime) {
    this.bedsideStartTime = startTime;
  }
  public int getBedsideStartTime() {
    return bedsideStartTime;
  }

  public void setBedsideEndTime(int endTime) {
    this.bedsideEndTime = endTime;
  }
  public int getBedsideEndTime() {
    return bedsideEndTime;
  }

  public void setBedsideTime(int bedsideTime) {
    this.bedsideTime = bedsideTime;
  }
  public int getBedsideTime() {
    return bedsideTime;
  }
  
  public void setBedsideChargeTime(int time) {
    bedsideChargeTime = time;
  }
  public int getBedsideChargeTime() {
    return bedsideChargeTime;
  }
  
  public boolean isSyncGoogleCalendar() {
    return syncGoogleCalendar;
  }
  /**
   * Writes to storage only when the value differs; scheduleStartupTasks reads this flag to decide
   * whether alarms are reloaded.
   */
  public void setSyncGoogleCalendar(boolean sync) {
    if (sync != syncGoogleCalendar) {
      syncGoogleCalendar = sync;
      prefStore.put("key_sync_google_calendar", syncGoogleCalendar);
    }
  }

  public boolean isSyncShow() {
    return syncShow;
  }
  public void disableSyncShow() {
    syncShow = false;
    prefStore.put("key_sync_show", syncShow);
  }
  
  /**
   * Reads the stored count (0 when absent), adds one and writes it back, so 4 becomes 5.
   */
  public void incrementAlarmReminderTimes() {
    int count = prefStore.getInt("alarm_reminder_times", 0);
    count += 1;
    prefStore.put("alarm_reminder_times", count);
  }

  public boolean isSetDefault() {
    return setDefault;
  }
  public void markSetDefault() {
    setDefault = true;
    prefStore.put("key_set_default", setDefault);
  }
  
  public boolean isFirstCloseAlarm() {
    return firstCloseAlarm;
  }
  public void setFirstCloseAlarm(boolean enable) {
    if (enable != firstCloseAlarm) {
      firstCloseAlarm = enable;
      prefStore.put("first_close_alarm", enable);
    }
  }

  /**
   * Timer values are never held in fields; each getter reads the store and each setter writes it
   * directly.
   */
  public void setTimerHour(int hour) {
    prefStore.put("key_value_timer_hour", hour);
  }
  public int getTimerHour() {
    return prefStore.getInt("key_value_timer_hour");
  }
  public void setTimerMinute(int hour) {
    prefStore.put("key_timer_minute", hour);
  }
  public int getTimerMinute() {
    return prefStore.getInt("key_timer_minute");
  }
  public void setTimerSecond(int second) {
    prefStore.put("key_timer_second", second);
  }
  public int getTimerSecond() {
    return prefStore.getInt("key_timer_second");
  }
  public long getTimerStartTime() {
    return prefStore.getLong("key_timer_start_time");
  }
  public void setTimerStartTime(long time) {
    prefStore.put("key_timer_start_time", time);
  }
  public void setTimerLeftTime(long time) {
    prefStore.put("key_timer_left_time", time);
  }
  public long getTimerLeftTime() {
    return prefStore.getLong("key_timer_left_time");
  }
  
  private int fullClockBrightness = -1;
  public int getFullClockBrightness() {
    return fullClockBrightness;
  }
  public void setFullClockBrightness(int value) {
    if (fullClockBrightness != value) {
      fullClockBrightness = value;
      prefStore.put("key_full_clock_brightness", value);
    }
  }
  
  private boolean fullClockGuideTip = true;
  public boolean isFullClockGuideTip() {
    return fullClockGuideTip;
  }
  public void disableFullClockGuideTip() {
    fullClockGuideTip = false;
    prefStore.put("key_full_clock_guide_tip", fullClockGuideTip);
  }
  
  private int fullClockColor = -1;
  public int getFullClockColor() {
    return fullClockColor;
  }
  public void setFullClockColor(int value) {
    if (fullClockColor == value) return;
    fullClockColor = value;
    prefStore.put("key_full_clock_color", fullClockColor);
  }

  /**
   * -1 marks a value not yet loaded; the stored value, 0 when absent, is read on first use. The
   * year and day fields below work the same way.
   */
  private int bedsideTipCount = -1;
  public int getBedsideTipCount() {
    if (bedsideTipCount == -1) {
      bedsideTipCount = prefs.getInt("key_bedside_tip_count", 0);
    }
    return bedsideTipCount;
  }
  /**
   * Loads before adding so the increment applies to the stored count: a stored 2 becomes 3, not 0.
   */
  public void incrementBedsideTipCount() {
    if (bedsideTipCount == -1) {
      bedsideTipCount = prefs.getInt("key_bedside_tip_count", 0);
    }
    bedsideTipCount += 1;
    prefStore.put("key_bedside_tip_count", bedsideTipCount);
  }
  
  private int bedsideLastTipYear = -1;
  public int getBedsideLastTipYear() {
    if (bedsideLastTipYear == -1) {
      bedsideLastTipYear = prefs.getInt("key_bedside_last_tip_year", 0);
    }
    return bedsideLastTipYear;
  }
  /**
   * If the getter has not run, the comparison is against -1, so any real year is written.
   */
  public void setBedsideLastTipYear(int lastTipYear) {
    if (bedsideLastTipYear != lastTipYear) {
      bedsideLastTipYear = lastTipYear;
      prefStore.put("key_bedside_last_tip_year", lastTipYear);
    }
  }
  
  private int bedsideLastTipDay = -1;
  public int getBedsideLastTipDay() {
    if (bedsideLastTipDay == -1) {
      bedsideLastTipDay = prefs.getInt("key_bedside_last_tip_day", 0);
    }
    return bedsideLastTipDay;
  }
  public void setBedsideLastTipDay(int lastTipDay) {
    if (bedsideLastTipDay != lastTipDay) {
      bedsideLastTipDay = lastTipDay;
      prefStore.put("key_bedside_last_tip_day", lastTipDay);
    }
  }
  
  private String themeName;
  /**
   * A null name is ignored; themeName was filled in by the constructor, which uses "default" when
   * nothing was stored.
   */
  public void setThemeName(String name) {
    if (name == null || themeName.equals(name)) {
      return;
    }
    themeName = name;
    prefStore.put("key_cur_theme_name", themeName);
  }
  public String getThemeName() {
    return themeName;
  }
  
  private String googleAid;
  /**
   * Uses the cached value when it is present. Otherwise a new thread calls AdIdFetcher and stores
   * a non-empty result, so later starts skip the fetch. An empty result is kept only in memory as
   * "", and the fetch repeats on the next start. The field is written from that thread.
   */
  private void fetchGoogleAid(final Context context) {
    googleAid = prefs.getString(" key_google_aid", null);
    if (TextUtils.isEmpty(googleAid)) {
      new Thread(new Runnable() {
        @Override
        public void run() {
          googleAid = AdIdFetcher.fetch(context);
          if (!TextUtils.isEmpty(googleAid)) {
            prefStore.put(" key_google_aid", googleAid);
          } else {
            googleAid = "";
          }
        }}).start();
    }
    
  }

  private boolean bedsideExitShow = false;
  public boolean isBedsideExitShow() {
    return bedsideExitShow;
  }
  /**
   * Stores 0 instead of removing the key, so the constructor no longer falls back to the prompt_sp
   * store.
   */
  public void disableBedsideExitShow() {
    bedsideExitShow = false;
    prefStore.put("key_bs_exit_show", 0);
  }
  
  private boolean themeShow = false;
  public boolean isThemeShow() {
    return themeShow;
  }
  public void disableThemeShow() {
    themeShow = false;
    prefStore.put("key_theme_show", 0);
  }
  
  public boolean isCalendarReminder() {
    return calendarReminder;
  }
  public void setCalendarReminder(boolean reminder) {
    if (calendarReminder != reminder) {
      calendarReminder = reminder;
      prefStore.put("key_calendar_reminder", calendarReminder);
    }
  }
  
  private static final String KEY_CUR_RINGTONE = "key_current_ringtone";
  /**
   * Appends with ';' as separator: stored "a" plus "b" gives "a;b". The first ringtone is stored
   * alone, and a name already present is appended again.
   */
  public void addRingtone(String ringtone) {
    String ringtones = prefStore.getString(KEY_CUR_RINGTONE);
    if (ringtones != null) {
      ringtone = ringtones + ";" + ringtone;
    }
    prefStore.put(KEY_CUR_RINGTONE, ringtone);
  }
  
  /**
   * Returns "" instead of null when nothing has been added.
   */
  public String getRingtones() {
    String ringtones = prefStore.getString(KEY_CUR_RINGTONE);
    if (ringtones == null) {
      ringtones = "";
    }
    return ringtones;
  }
  
  public void setNeedShowCalendarReminder(boolean needShow) {
    prefStore.put("need_show_calendar_reminder", needShow);
  }
  public boolean isNeedShowCalendarReminder() {
    return prefStore.getBoolean("need_show_calendar_reminder", false);
  }

  /**
   * Persists the eight fields whose setters change only memory, in one commit; commit writes
   * synchronously on the calling thread.
   */
  public void saveSettings() {
    SharedPreferences.Editor editor = prefStore.edit();
    
    editor.putBoolean("settings_ring_fade_in", ringFadeIn);
    editor.putBoolean("settings_ring_vibration", ringVibration);
    editor.putBoolean("settings_hour_format", hourFormat24);
    editor.putBoolean("settings_bedside_auto_launch", bedsideAutoLaunch);
    editor.putInt("settings_bedside_start_time", bedsideStartTime);
    editor.putInt("settings_bedside_end_time", bedsideEndTime);
    editor.putInt("settings_bedside_time", bedsideTime);
    editor.putInt("settings_bedside_charge_time", bedsideChargeTime);
    
    editor.commit();
  }
  
  /**
   * In the foreground, the reload waits 8000 ms and the sync flag is set from
   * ActivityCleaner.hasActivities(). When it reports none, sync is set true and the reminder flag
   * cleared; otherwise sync is set false and the reminder flag set. In the background the stored
   * flag is kept and the reload is posted with no delay. Nothing is posted unless sync is on and
   * PermissionHelper.checkPermissions passes.
   */
  private void scheduleStartupTasks() {
    long delay = 0;
    if (AlarmActivityHolder.isInForeground()) {
      delay = 8 * 1000;
    }
    
    if (AlarmActivityHolder.isInForeground()) {
      if (!ActivityCleaner.hasActivities()) {
        // getInstance returns this same object once it exists, so these calls update this
        // instance.
        AppSettings.getInstance(MainApp.getInstance()).setSyncGoogleCalendar(true);
        AppSettings.getInstance(MainApp.getInstance()).setNeedShowCalendarReminder(false);
      } else {
        AppSettings.getInstance(MainApp.getInstance()).setSyncGoogleCalendar(false);
        AppSettings.getInstance(MainApp.getInstance()).setNeedShowCalendarReminder(true);
      }
    }
    // 如果没有开启同步，则不需要同步
    if (AppSettings.getInstance(MainApp.getInstance()).isSyncGoogleCalendar()) {
      if (PermissionHelper.checkPermissions(MainApp.getGlobalContext())) {
        ThreadUtils.postDelayed(new Runnable() {
          @Override
          public void run() {
            ClockViewRegistry.getInstance().reloadAlarms(MainApp.getInstance());
          }}, delay);
      }
    }
  }
}
