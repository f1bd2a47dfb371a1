package com.callanix.alarm.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A calendar event's repeat rule in RFC 5545 RRULE form ("FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE"):
 * parse reads it, toString writes it.
 */
public class EventRecurrence {
    public static final String[] DAYS = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};

    /** DAILY, WEEKLY, MONTHLY or YEARLY; null when unset. */
    public String freq;
    public int interval = 1;
    public int count = 0;
    /** UNTIL as written (yyyyMMdd or yyyyMMdd'T'HHmmss'Z'), or null. */
    public String until;
    /** Days of BYDAY, Sunday = 0. */
    public List<Integer> byDay = new ArrayList<>();
    public int byMonthDay = 0;

    public void parse(String rrule) {
        freq = null;
        interval = 1;
        count = 0;
        until = null;
        byDay.clear();
        byMonthDay = 0;
        if (rrule == null) {
            return;
        }
        for (String part : rrule.split(";")) {
            int eq = part.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = part.substring(0, eq).trim().toUpperCase(Locale.US);
            String value = part.substring(eq + 1).trim().toUpperCase(Locale.US);
            switch (key) {
                case "FREQ": freq = value; break;
                case "INTERVAL": interval = Integer.parseInt(value); break;
                case "COUNT": count = Integer.parseInt(value); break;
                case "UNTIL": until = value; break;
                case "BYMONTHDAY": byMonthDay = Integer.parseInt(value.split(",")[0]); break;
                case "BYDAY":
                    for (String day : value.split(",")) {
                        String name = day.length() > 2 ? day.substring(day.length() - 2) : day;
                        for (int i = 0; i < DAYS.length; i++) {
                            if (DAYS[i].equals(name)) {
                                byDay.add(i);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public String toString() {
        if (freq == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder("FREQ=").append(freq);
        if (until != null) {
            sb.append(";UNTIL=").append(until);
        }
        if (count > 0) {
            sb.append(";COUNT=").append(count);
        }
        if (interval > 1) {
            sb.append(";INTERVAL=").append(interval);
        }
        if (!byDay.isEmpty()) {
            sb.append(";BYDAY=");
            for (int i = 0; i < byDay.size(); i++) {
                sb.append(i > 0 ? "," : "").append(DAYS[byDay.get(i)]);
            }
        }
        if (byMonthDay != 0) {
            sb.append(";BYMONTHDAY=").append(byMonthDay);
        }
        return sb.toString();
    }
}
