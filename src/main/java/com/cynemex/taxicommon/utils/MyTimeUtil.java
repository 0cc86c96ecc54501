/*
 * Formats millisecond timestamps and durations as short Chinese strings, and converts Calendar
 * values to and from the MyDate year/month/day holder. Labels for today, tomorrow and the day
 * after come from getTodayAndTomorrowAndLater, which moves the Calendar it is given forward in
 * place. Callers therefore build those labels before resetting the same Calendar to the target
 * time. Day matching relies on MyDate.equals against the three dates built that way.
 */
package com.cynemex.taxicommon.utils;

import com.cynemex.base.utils.LogUtil;
import com.cynemex.taxicommon.data.entity.MyDate;

import java.util.Calendar;

public class MyTimeUtil {

    /**
     * Durations in milliseconds, compared against the raw duration values below.
     */
    public static final int SECOND = 1000;
    public static final int MINUTE = 60000;
    public static final int TEN_MINUTE = 600000;
    public static final int HOUR = 3600000;

    /**
     * Picks one unit band by size: under 1 s gives 0分钟, under a minute gives seconds, under an
     * hour gives minutes, and otherwise hours plus any leftover minutes. For example, 5,400,000 ms
     * gives 1 hour, and 90 % 60 = 30 minutes, so 1小时30分钟; leftover seconds are dropped.
     */
    public static String getDurationString(long duration){
        StringBuilder str = new StringBuilder();
        if (duration < SECOND){
            str.append("0分钟");
        }else if (duration < MINUTE){
            int seconds = (int) ((duration/1000)%60);
            str.append(seconds);
            str.append("秒钟");
        }else if (duration < HOUR){
            int minutes = (int)((duration/MINUTE)%60);
            str.append(minutes);
            str.append("分钟");
        }else{
            int hours = (int)(duration/HOUR);
            str.append(hours);
            str.append("小时");
            int minutes = (int)((duration/MINUTE)%60);
            if (minutes > 0){
                str.append(minutes);
                str.append("分钟");
            }
        }
        return str.toString();
    }


    public static String getTimeString(long time){
       return getTimeString(time,0);
    }

    /**
     * 获取一段时间的 时间样式
     * @param time
     * @param ifOnlyTime  0:日期+时间, 1:只要日期, 2:只要时间
     * @return
     */
    public static String getTimeString(long time, int ifOnlyTime){
        StringBuilder str = new StringBuilder();

        Calendar cal = Calendar.getInstance();
        // Mode 2 skips the day label and only loads the time into cal. The other modes build the
        // labels first, because that moves cal two days ahead before setTimeInMillis resets it.
        if (ifOnlyTime != 2){
            MyDate[] myDates = getTodayAndTomorrowAndLater(cal);
            cal.setTimeInMillis(time);
            MyDate date = getMyDate(cal);
            // Past dates and dates beyond the day after tomorrow fall through to month and day,
            // for example 3月5日.
            if (myDates[0].equals(date)){
                str.append("今天");
            }else if (myDates[1].equals(date)){
                str.append("明天");
            }else if (myDates[2].equals(date)){
                str.append("后天");
            }else{
                str.append(date.month);
                str.append("月");
                str.append(date.day);
                str.append("日");
            }
        }else
            cal.setTimeInMillis(time);
        // Mode 1 returns the label alone; any value other than 1 or 2 behaves like 0.
        if (ifOnlyTime == 1){
            return str.toString();
        }
        if (ifOnlyTime != 2)
            str.append(" ");
        // Hour and minute are zero-padded, so 9:05 becomes 09:05.
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        if (hour < 10)
            str.append("0");
        str.append(hour);
        str.append(":");
        int min = cal.get(Calendar.MINUTE);
        if (min < 10)
            str.append("0");
        str.append(min);
        return str.toString();
    }

    /**
     * Uses the same day labels as getTimeString, but hour and minute are not padded: 9:05 tomorrow
     * gives 明天9点5分.
     */
    public static String getReportTime(long time){
        StringBuilder str = new StringBuilder();
        Calendar cal = Calendar.getInstance();
        MyDate[] myDates = getTodayAndTomorrowAndLater(cal);
        cal.setTimeInMillis(time);
        MyDate date = getMyDate(cal);
        if (myDates[0].equals(date)){
            str.append("今天");
        }else if (myDates[1].equals(date)){
            str.append("明天");
        } else  if (myDates[2].equals(date)){
            str.append("后天");
        } else {
            str.append(date.month);
            str.append("月");
            str.append(date.day);
            str.append("日");
        }
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        str.append(hour);
        str.append("点");
        int min = cal.get(Calendar.MINUTE);
        str.append(min);
        str.append("分");
        return str.toString();
    }

    /**
     * Two-day form of the method below; it also moves cal forward, here by one day.
     */
    private static MyDate[] getTodayAndTomorrow(Calendar cal){
        MyDate todayDate = MyTimeUtil.getMyDate(cal);
        cal.add(Calendar.DAY_OF_MONTH, 1);
        MyDate tomorrowDate = MyTimeUtil.getMyDate(cal);
        return new MyDate[]{todayDate,tomorrowDate};
    }

    /**
     * 获取今天、明天、后天
     * @param cal
     * @return
     */
    private static MyDate[] getTodayAndTomorrowAndLater(Calendar cal){
        // Reads today's date, then adds one day twice, so cal ends two days ahead. DAY_OF_MONTH
        // adds roll over into the next month and year: Dec 31 yields Jan 1 and Jan 2.
        MyDate todayDate = MyTimeUtil.getMyDate(cal);
        cal.add(Calendar.DAY_OF_MONTH, 1);
        MyDate tomorrowDate = MyTimeUtil.getMyDate(cal);
        cal.add(Calendar.DAY_OF_MONTH, 1);
        MyDate laterDate = MyTimeUtil.getMyDate(cal);

        return new MyDate[]{todayDate,tomorrowDate,laterDate};
    }

    /**
     * 获取时间样式
     * @param time 时间戳, 当时间为00:00 isEnd为true时, 显示为24:00，否则显示为00:00
     * @param isEnd 是否为结束时间
     * @return 14:52
     */
    public static String getTimeString2(long time,boolean isEnd){
        StringBuilder str = new StringBuilder();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);

        int hour = cal.get(Calendar.HOUR_OF_DAY);
        if (hour < 10)
            str.append("0");
        str.append(hour);
        str.append(":");
        int min = cal.get(Calendar.MINUTE);
        if (min < 10)
            str.append("0");
        str.append(min);
        String strTime = str.toString();
        // The check runs on the padded string, so only exactly 00:00 with isEnd true becomes
        // 24:00; 00:01 stays as it is.
        if (strTime.equals("00:00") && isEnd){
            strTime = "24:00";
        }
        return strTime;
    }

    public static MyDate getMyDate(Calendar cal){
        MyDate myDate = new MyDate();
        myDate.year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added; MyDate.month runs 1 to 12.
        myDate.month = cal.get(Calendar.MONTH) + 1;
        myDate.day = cal.get(Calendar.DAY_OF_MONTH);
        return myDate;
    }

    /**
     * 今天/明天/后天
     * 自定义天数，内部封装了后转为MyDate
     * @param afterDay
     * @return
     */
    public static MyDate getMyDate(int afterDay){
        Calendar cal = Calendar.getInstance();
        // afterDay can be negative to step back; 0 gives today.
        cal.add(Calendar.DAY_OF_MONTH,afterDay);
        MyDate myDate = new MyDate();
        myDate.year = cal.get(Calendar.YEAR);
        myDate.month = cal.get(Calendar.MONTH) + 1;
        myDate.day = cal.get(Calendar.DAY_OF_MONTH);
        return myDate;
    }

    public static String getDateString(MyDate myDate){
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR,myDate.year);
        cal.set(Calendar.MONTH,myDate.month-1);
        cal.set(Calendar.DAY_OF_MONTH,myDate.day);
        cal.set(Calendar.HOUR_OF_DAY,12);
        int month = myDate.month;
        int day = myDate.day;
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday) and getStr maps it to a label, for
        // example 6 gives 周五.
        int index = cal.get(Calendar.DAY_OF_WEEK);
        return month + "月" + day + "日 "+ getStr(index);
    }

    private static String getStr(int index){
        String result ;
        switch(index) {
            case 1 :
                result = "周日";
                break;
            case 2 :
                result = "周一";
                break;
            case 3:
                result = "周二";
                break;
            case 4 :
                result = "周三";
                break;
            case 5 :
                result = "周四";
                break;
            case 6 :
                result = "周五";
                break;
            case 7 :
                result = "周六";
                break;
            default :
                // Any index outside 1 to 7 yields a placeholder label and logs an error.
                result = "周几";
                LogUtil.e("MyTimeUtil --- 出现异常");
                break;
        }

        return result;
    }

    /**
     * 剩余时间转换
     * @param remainTime ms
     * @return
     */
    public static String getRemainStr(long remainTime){
        StringBuilder str = new StringBuilder();
        // Keeps only the part below one hour: 3,725,000 ms is 3725 s, and 3725 % 3600 = 125, which
        // shows as 02:05.
        int time = ((int)(remainTime/1000))%(60*60);
        int min = time/60;
        if (min < 10){
            str.append("0");
        }
        str.append(min);
        str.append(":");
        int sec = time % 60;
        if (sec < 10){
            str.append("0");
        }
        str.append(sec);
        return str.toString();
    }

    /**
     * No zero padding, and the result ends with a space, for example 3月7日 .
     */
    public static String getCalStr(Calendar cal){
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        return month + "月" + day + "日 ";
    }

    public static String getCalStr(Calendar cal,boolean ifFillVoid){
        StringBuilder str = new StringBuilder();

        int month = cal.get(Calendar.MONTH) + 1;
        // ifFillVoid pads month and day to two digits, giving 03月07日 with a trailing space; when
        // false, the output matches the one-argument form.
        if (ifFillVoid && month < 10){
            str.append("0");
        }
        str.append(month);
        str.append("月");
        int day = cal.get(Calendar.DAY_OF_MONTH);
        if (ifFillVoid && day < 10){
            str.append("0");
        }
        str.append(day);
        str.append("日 ");
        return str.toString();

    }
}
