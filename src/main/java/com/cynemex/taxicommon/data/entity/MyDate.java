/*
 * A mutable year-month-day value with field-wise equality, a matching hash and a dash-joined text
 * form.
 */
package com.cynemex.taxicommon.data.entity;

/**
 * 年月日，month为1~12
 */
public class MyDate {
    public int year;
    public int month;
    public int day;

    public MyDate() {
    }

    public MyDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MyDate)) return false;
        MyDate d = (MyDate) o;
        return year == d.year && month == d.month && day == d.day;
    }

    @Override
    public int hashCode() {
        // Equal dates always give equal hashes. For example, year 1, month 2, day 3 gives
        // (1*12+2)*31+3 = 437.
        return (year * 12 + month) * 31 + day;
    }

    @Override
    public String toString() {
        // No zero padding, so year 1, month 2, day 3 prints as 1-2-3.
        return year + "-" + month + "-" + day;
    }
}
