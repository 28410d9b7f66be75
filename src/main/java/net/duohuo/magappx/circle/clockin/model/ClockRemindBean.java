/*
 * Holds one circle's reminder row for the local database. RemindComp reads the rows whose remind
 * is 1 and schedules a daily alarm at hour:minute, using circleId as the alarm's request code.
 */
package net.duohuo.magappx.circle.clockin.model;

/**
 * My daily clock-in reminder for a circle, kept in the local database (DhDB).
 */
public class ClockRemindBean {
    /**
     * Row id for the local database.
     */
    public int id;
    /**
     * Must be all digits for RemindComp to schedule it, since it is parsed to an int request code;
     * other values are skipped.
     */
    public String circleId;
    /** 1 on, 0 off */
    public int remind;
    /**
     * Hour of day (Calendar.HOUR_OF_DAY) and minute at which the reminder fires.
     */
    public int hour;
    public int minute;

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public int getRemind() {
        return remind;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    /**
     * Only exactly 1 counts as on, which matches the remind=1 query RemindComp uses.
     */
    public boolean isRemind() {
        return remind == 1;
    }
}
