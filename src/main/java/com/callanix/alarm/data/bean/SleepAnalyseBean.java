/*
 * A Parcelable record for one sleep analysis entry: ids, score, display date, start time, separate
 * calendar fields, a millisecond timestamp, a validity flag and a type. It gives two calendar
 * views of the entry. getDateCalendar rebuilds one from the year-to-minute fields, with a
 * one-based month, and getTimeCalendar builds one from timeMillis. The Parcel constructor and
 * writeToParcel must read and write fields in the same order, starting with updateTime.
 */
package com.callanix.alarm.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class SleepAnalyseBean implements Parcelable {
    protected long sleepId;
    /**
     * The 12-argument constructor does not set this, so it stays 0 until setUpdateTime or
     * unparceling assigns it. getId returns this same field.
     */
    protected long updateTime;
    protected int score;
    protected String dateText;
    protected long startTime;
    protected int year;
    /**
     * One-based, because getDateCalendar subtracts 1. For example, month 3 becomes Calendar.MONTH
     * 2, which is March.
     */
    protected int month;
    protected int day;
    protected int hour;
    protected int minute;
    protected long timeMillis;
    /**
     * Parceled as one byte.
     */
    protected boolean valid;
    protected int sleepType;

    public SleepAnalyseBean() {
    }

    /**
     * Sets every field except updateTime.
     */
    public SleepAnalyseBean(long sleepId, int score, String dateText, long startTime, int year, int month, int day, int hour, int minute, long timeMillis, boolean valid, int sleepType) {
        this.sleepId = sleepId;
        this.score = score;
        this.dateText = dateText;
        this.startTime = startTime;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.timeMillis = timeMillis;
        this.valid = valid;
        this.sleepType = sleepType;
    }

    public long getSleepId() {
        return this.sleepId;
    }

    public void setSleepId(long sleepId) {
        this.sleepId = sleepId;
    }

    public int getScore() {
        return this.score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getDateText() {
        return this.dateText;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getYear() {
        return this.year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return this.month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return this.day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return this.hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return this.minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public boolean isValid() {
        return this.valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public int getSleepType() {
        return this.sleepType;
    }

    public void setSleepType(int sleepType) {
        this.sleepType = sleepType;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /** The row id in sleep_analyse, which the DAO keeps in updateTime. */
    public long getId() {
        return this.updateTime;
    }

    /** Start, end and snore count of the night, for ScoreCalculator.calculate. */
    public long[] getStageData() {
        // The third element is the score field, widened to long.
        return new long[]{this.startTime, this.timeMillis, this.score};
    }

    public long getTimeMillis() {
        return this.timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public Calendar getDateCalendar() {
        // Every field from year down to millisecond is overwritten, so the result depends only on
        // this bean and the default time zone. For example, month 1, day 31, hour 7 and minute 5
        // give January 31, 07:05:00.000. Calendar is lenient by default, so a month of 13 rolls
        // into January of the next year.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, this.year);
        calendar.set(Calendar.MONTH, this.month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, this.day);
        calendar.set(Calendar.HOUR_OF_DAY, this.hour);
        calendar.set(Calendar.MINUTE, this.minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public Calendar getTimeCalendar() {
        Calendar calendar = Calendar.getInstance();
        // Interpreted in the device's default time zone.
        calendar.setTimeInMillis(this.timeMillis);
        return calendar;
    }

    protected SleepAnalyseBean(Parcel parcel) {
        // Reads fields in exactly the order writeToParcel writes them, so a change to one of the
        // two methods has to be made in the other as well.
        this.updateTime = parcel.readLong();
        this.sleepId = parcel.readLong();
        this.score = parcel.readInt();
        this.dateText = parcel.readString();
        this.startTime = parcel.readLong();
        this.year = parcel.readInt();
        this.month = parcel.readInt();
        this.day = parcel.readInt();
        this.hour = parcel.readInt();
        this.minute = parcel.readInt();
        this.timeMillis = parcel.readLong();
        // Any non-zero byte reads back as true.
        this.valid = parcel.readByte() != 0;
        this.sleepType = parcel.readInt();
    }

    @Override
    public int describeContents() {
        // The bean holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // updateTime is written first, ahead of sleepId, and the Parcel constructor reads them in
        // that same order.
        parcel.writeLong(this.updateTime);
        parcel.writeLong(this.sleepId);
        parcel.writeInt(this.score);
        parcel.writeString(this.dateText);
        parcel.writeLong(this.startTime);
        parcel.writeInt(this.year);
        parcel.writeInt(this.month);
        parcel.writeInt(this.day);
        parcel.writeInt(this.hour);
        parcel.writeInt(this.minute);
        parcel.writeLong(this.timeMillis);
        parcel.writeByte(this.valid ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.sleepType);
    }

    /**
     * Parcelable requires a public static final field with this exact name to rebuild instances.
     */
    public static final Parcelable.Creator<SleepAnalyseBean> CREATOR = new Parcelable.Creator<SleepAnalyseBean>() {
        @Override
        public SleepAnalyseBean createFromParcel(Parcel parcel) {
            return new SleepAnalyseBean(parcel);
        }

        @Override
        public SleepAnalyseBean[] newArray(int size) {
            return new SleepAnalyseBean[size];
        }
    };
}
