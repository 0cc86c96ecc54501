// Stand-in for huanghaibin's CalendarView Calendar (com.haibin:calendarview 3.x), which no registry serves.
package com.haibin.calendarview;

import java.io.Serializable;

/**
 * 日历中的一天；month 从 1 开始。equals/hashCode 只看年月日
 */
public class Calendar implements Serializable {

    /**
     * Only the year, month and day are kept here, whereas the library's Calendar also carries
     * scheme and lunar fields.
     */
    private int year;
    private int month;
    private int day;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Calendar)) return false;
        Calendar c = (Calendar) o;
        return c.year == year && c.month == month && c.day == day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
