/*
 * Builds analytics reports through EventTracker and sends them, with one static helper per user
 * action that names a fixed event id and attaches zero or more key/value fields before calling
 * send(). Apart from the bedside timing pair, every helper starts its report through newEvent. A
 * few paths differ from the rest. rateStarEvent hands back an unsent report, and the bedside pair
 * starts a timed event and later closes it. The instance methods, reached through getInstance,
 * forward names, values and maps chosen by the caller, and EventParams builds a string map that
 * can be passed to trackEventWithParams.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public class EventStatistics {
  private Context context;
  private static EventStatistics instance = null;

  /**
   * Every report in this class except bedside_time starts here; put calls chain on the result, and
   * nothing goes out until send() is called on it.
   */
  private static ReportMessage newEvent(String id) {
    return EventTracker.getInstance().createReport(id);
  }

  public static void trackEvent(String id) {
    newEvent(id).send();
  }

  public static void trackGooglePlayRate(String style) {
    newEvent("gp_rate_gp").put("style", style).send();
  }

  /**
   * Unlike its neighbours this returns the report without sending it, carrying star as a boxed
   * Integer plus style; the caller has to call send() itself.
   */
  public static ReportMessage rateStarEvent(int star, String style) {
    return newEvent("gp_rate_star").put("star", Integer.valueOf(star)).put("style", style);
  }

  public static void trackRateContact(String style) {
    newEvent("gp_rate_contact").put("style", style).send();
  }

  public static void trackRateShow(String style) {
    newEvent("gp_rate_show").put("style", style).send();
  }

  /**
   * is_choose is attached as a boxed Boolean, not as the "open"/"close" strings used by the
   * setting helpers below.
   */
  public static void trackCustomThemeChoose(boolean choose, String style, String content) {
    newEvent("custom_theme_choose").put("is_choose", Boolean.valueOf(choose)).put("style", style).put("content", content).send();
  }

  public static void trackHomeThemeClick() {
    newEvent("home_theme_c").send();
  }

  public static void trackHomeSlideChange(String tab) {
    newEvent("home_slide_change").put("tab", tab).send();
  }

  public static void trackHomeMore() {
    newEvent("home_more").send();
  }

  public static void trackHomeDigitalClock() {
    newEvent("home_digital_clock").send();
  }

  public static void trackHomeMoreFeedback() {
    newEvent("home_more_feedback").send();
  }

  public static void trackHomeMoreSetting() {
    newEvent("home_more_setting").send();
  }

  public static void trackClockOpenClose() {
    newEvent("clock_open_close").send();
  }

  public static void trackClockSave() {
    newEvent("clock_save").send();
  }

  public static void trackClockDelete() {
    newEvent("clock_delete").send();
  }

  public static void trackClockAdd() {
    newEvent("clock_add_c").send();
  }

  public static void trackClockAddType(String type) {
    newEvent("clock_add_type_c").put("type", type).send();
  }

  public static void trackCalendarPopupShow() {
    newEvent("calendar_popup_f").send();
  }

  public static void trackCalendarPopupSure() {
    newEvent("calendar_popup_sure").send();
  }

  public static void trackCalendarPopupCancel() {
    newEvent("calendar_popup_cancel").send();
  }

  public static void trackStopwatchStart() {
    newEvent("stopwatch_start").send();
  }

  public static void trackStopwatchStop() {
    newEvent("stopwatch_stop").send();
  }

  public static void trackStopwatchClear() {
    newEvent("stopwatch_clear").send();
  }

  public static void trackStopwatchLap() {
    newEvent("stopwatch_lap").send();
  }

  public static void trackTimerChangeTime() {
    newEvent("timer_change_time").send();
  }

  public static void trackTimerStart() {
    newEvent("timer_start").send();
  }

  public static void trackTimerClear() {
    newEvent("timer_clear").send();
  }

  /**
   * Closes the timed event: build() turns the "bedside_time" timer into a report that is then
   * sent; it pairs with trackBedsideTimeStart on the same name.
   */
  public static void trackBedsideTime() {
    EventTracker.getInstance().timeEvent("bedside_time").build().send();
  }

  /**
   * Only starts the timer and sends nothing; the report goes out when trackBedsideTime builds and
   * sends it.
   */
  public static void trackBedsideTimeStart() {
    EventTracker.getInstance().timeEvent("bedside_time").start();
  }

  public static void trackBedsideEntrance(String entrance) {
    newEvent("bedside_f").put("entrance", entrance).send();
  }

  public static void trackBedsideClose() {
    newEvent("bedside_close").send();
  }

  public static void trackBedsideFlashlight() {
    newEvent("bedside_flashlight_c").send();
  }

  public static void trackBedsideColor() {
    newEvent("bedside_color_c").send();
  }

  public static void trackSettingPrivacy() {
    newEvent("setting_privacy_c").send();
  }

  /**
   * The boolean is recorded as the string "open" or "close" under "switch"; the four setting
   * helpers after this one follow the same pattern.
   */
  public static void trackSettingRingtone(boolean open) {
    newEvent("setting_ringtone_c").put("switch", open ? "open" : "close").send();
  }

  public static void trackSettingVibration(boolean open) {
    newEvent("setting_vibration_c").put("switch", open ? "open" : "close").send();
  }

  public static void trackSettingHours(boolean open) {
    newEvent("setting_hours_c").put("switch", open ? "open" : "close").send();
  }

  public static void trackSettingBedside(boolean open) {
    newEvent("setting_bedside_c").put("switch", open ? "open" : "close").send();
  }

  public static void trackSettingCalendar(boolean open) {
    newEvent("setting_calendar_c").put("switch", open ? "open" : "close").send();
  }

  public static void trackAlarmClockShow() {
    newEvent("alarmclock_f").send();
  }

  public static void trackAlarmClockClose() {
    newEvent("alarmclock_close").send();
  }

  public static void trackAlarmClockSleep() {
    newEvent("alarmclock_sleep").send();
  }

  public static void trackAlarmNoticeShow() {
    newEvent("alarmclock_notice_f").send();
  }

  public static void trackAlarmNoticeClose() {
    newEvent("alarmclock_notice_close").send();
  }

  public static void trackAlarmNoticeSleep() {
    newEvent("alarmclock_notice_sleep").send();
  }

  public static void trackChristmasBarShow() {
    newEvent("christmas_bar_f").send();
  }

  public static void trackChristmasBarClick() {
    newEvent("christmas_bar_c").send();
  }

  public static void trackCurrentTheme(String theme) {
    newEvent("cur_theme").put("theme", theme).send();
  }

  public static void trackChristmasGuideShow() {
    newEvent("chris_guide_f").send();
  }

  public static void trackChristmasGuideClick(String type) {
    newEvent("chris_guide_c").put("type", type).send();
  }

  public static void trackPageShow(String eb_key1) {
    newEvent("page_s").put("eb_key1", eb_key1).send();
  }

  /**
   * Both sleep-time helpers send "sleep_t_s" with the same eb_key2 text, e.g. time 7 and
   * formatTime 30 give "7h30m"; this one puts time (7) in eb_key1, while trackSleepTimeValue puts
   * formatTime (30).
   */
  public static void trackSleepTime(int time, int formatTime) {
    newEvent("sleep_t_s").put("eb_key1", Integer.valueOf(time)).put("eb_key2", time + "h" + formatTime + "m").send();
  }

  public static void trackSleepTimeValue(int time, int formatTime) {
    newEvent("sleep_t_s").put("eb_key1", Integer.valueOf(formatTime)).put("eb_key2", time + "h" + formatTime + "m").send();
  }

  public static void trackSleepStart(String sleepTime, String formatTime) {
    newEvent("sleep_start").put("eb_key1", sleepTime).put("eb_key2", formatTime).send();
  }

  public static void trackPhoneGuideShow() {
    newEvent("phone_guide_s").send();
  }

  /**
   * 0 gives "close", 1 "ok" and 2 "timeout"; any other code leaves the tag as the empty string,
   * which is still sent.
   */
  public static void trackPhoneGuideResult(int eb_key1) {
    String tag = "";
    if (eb_key1 == 0) {
      tag = "close";
    } else if (eb_key1 == 1) {
      tag = "ok";
    } else if (eb_key1 == 2) {
      tag = "timeout";
    }
    newEvent("phone_guide_c").put("eb_key1", tag).send();
  }

  public static void trackSleepAlarm(boolean snooze) {
    newEvent("sleep_alarm").put("eb_key1",(snooze ? "snooze" : "sleep")).send();
  }

  public static void trackSleepAlarmSnooze() {
    newEvent("sleep_alarm_snooze").send();
  }

  public static void trackSleepAlarmClose() {
    newEvent("sleep_alarm_close").send();
  }

  /**
   * The boolean selects one of two fixed labels for eb_key1, here "history" or "alarm"; the
   * sleep-detail and micro helpers that follow use the same shape.
   */
  public static void trackSleepDetailShow(boolean isHistory) {
    newEvent("sleep_detail_s").put("eb_key1",(isHistory ? "history" : "alarm")).send();
  }

  public static void trackSleepDetailDelete(boolean isHistory) {
    newEvent("sleep_detail_d").put("eb_key1",(isHistory ? "history" : "alarm")).send();
  }

  public static void trackSleepDetailDeleteYes(boolean isHistory) {
    newEvent("sleep_detail_d_yes").put("eb_key1", (isHistory ? "history" : "alarm")).send();
  }

  public static void trackSleepDetailDeleteNo(boolean isHistory) {
    newEvent("sleep_detail_d_no").put("eb_key1", (isHistory ? "history" : "alarm")).send();
  }

  public static void trackSleepDetailClose(boolean isHistory) {
    newEvent("sleep_detail_close").put("eb_key1",(isHistory ? "history" : "alarm")).send();
  }

  public static void trackSleepHistoryClick() {
    newEvent("sleep_history_c").send();
  }

  public static void trackSleepHistoryDetailClick() {
    newEvent("sleep_history_detail_c").send();
  }

  public static void trackMicroGuideShow(boolean isFirst) {
    newEvent("micro_guide_s").put("eb_key1",(isFirst ? "first" : "go")).send();
  }

  public static void trackMicroGuideClose(boolean isFirst) {
    newEvent("micro_guide_close").put("eb_key1",(isFirst ? "first" : "go")).send();
  }

  public static void trackMicroPopupClick(boolean isFirst) {
    newEvent("micro_p_click").put("eb_key1",(isFirst ? "first" : "go")).send();
  }

  public static void trackMicroPopupYes(boolean isFirst) {
    newEvent("micro_p_yes").put("eb_key1",(isFirst ? "first" : "go")).send();
  }

  public static void trackMicroPopupNo(boolean isFirst) {
    newEvent("micro_p_no").put("eb_key1",(isFirst ? "first" : "go")).send();
  }

  public static void trackSleepPageShow(String eb_key1) {
    newEvent("sleep_page_s").put("eb_key1", eb_key1).send();
  }

  public static void trackSleepPageClose(String eb_key1) {
    newEvent("sleep_page_c").put("eb_key1", eb_key1).send();
  }

  public static void trackSleepStop() {
    newEvent("sleep_stop").send();
  }

  /**
   * Holds whatever getInstance passes in, which is the application context.
   */
  private EventStatistics(Context context) {
    this.context = context;
  }

  /**
   * The instance always holds the application context of the first caller's context, so no
   * activity is kept alive by the singleton.
   */
  public static synchronized EventStatistics getInstance(Context context) {
    // Double-checked inside an already synchronized method; after the first call, the context
    // argument of later calls is ignored and the first instance is returned.
    if (instance == null) {
      synchronized (EventStatistics.class) {
        if (instance == null) {
          instance = new EventStatistics(context.getApplicationContext());
        }
      }
    }
    return instance;
  }

  /**
   * Track an event with the given parameters; the map is cleared afterwards.
   */
  public void trackEventWithParams(String action, HashMap<String, String> params) {
    // Entries are copied onto the report before the clear, so a caller reusing the map, such as
    // the one from EventParams, finds it empty afterwards; a null or empty map still sends the
    // bare event.
    ReportMessage eb = newEvent(action);
    if (params != null && !params.isEmpty()) {
      for (String key : params.keySet()) {
        eb.put(key, params.get(key));
      }
      params.clear();
    }
    eb.send();
  }

  /**
   * Track click event
   */
  public void trackClick(String eb_value) {
    // Sends the generic "click" event with the identifier under "value"; trackClickValue builds
    // exactly the same report.
    ReportMessage eb = newEvent("click");
    eb.put("value", eb_value);
    eb.send();
  }

  /**
   * Same "click" event as trackClick plus a "remark" field, sent as one report.
   */
  public void trackClickWithRemark(String eb_value, String remark) {
    ReportMessage eb = newEvent("click");
    eb.put("value", eb_value);
    eb.put("remark", remark);
    eb.send();
  }

  public void trackClickValue(String eb_value) {
    ReportMessage eb = newEvent("click");
    eb.put("value", eb_value);
    eb.send();
  }

  /**
   * Track an event with a position.
   */
  public void trackEventPosition(String eventName, String eb_pos) {
    ReportMessage eb = newEvent(eventName);
    eb.put("pos", eb_pos);
    eb.send();
  }

  /**
   * Track an event with a value and a position.
   */
  public void trackEventValuePosition(String eventName, String eb_value, String eb_pos) {
    // Both fields go on one report instead of being sent as two events.
    ReportMessage eb = newEvent(eventName);
    eb.put("pos", eb_pos);
    eb.put("value", eb_value);
    eb.send();
  }

  /**
   * Gathers string parameters into a HashMap. Each create() replaces the static instance and put
   * returns that instance, so a chain such as create().put("a", "1").put("b", "2").getParams()
   * written right after create() yields one map holding both entries.
   */
  public static class EventParams {
    private static EventParams instance = null;
    public HashMap<String, String> params;

    private EventParams() {
      params = new HashMap<>();
    }

    public static EventParams create() {
      instance = new EventParams();
      return instance;
    }

    public EventParams put(String key, String value) {
      params.put(key, value);
      return instance;
    }

    public HashMap<String, String> getParams() {
      return params;
    }
  }

}
