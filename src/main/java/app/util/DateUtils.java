/*
 * Static helpers that build, parse, compare and format dates as strings, mostly with a new
 * SimpleDateFormat for each call and a Calendar taken from the current time in the default time
 * zone. Many methods catch failures and return "", null or 0 instead of throwing, so callers must
 * check for those values. Several helpers chain: formatTimestamp goes through formatMillis,
 * parseTimeMillis through parseDate and toMillis, compareDefaultDates through compareDates, and
 * formatExpiryDate through stripNonDigits and convertDateFormat. Relative results such as 昨天 or
 * 3天前 depend on System.currentTimeMillis at the time of the call.
 */
package app.util;

import android.text.TextUtils;

import app.common.core.util.ValidateUtil;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateUtils {

    /**
     * 获取日期偏移几天
     */
    public static String getDateOffset(int dateDiff) {

        // Delegates with the yyyy-MM-dd pattern, e.g. -1 gives yesterday's date.
        return formatDayOffset("yyyy-MM-dd",dateDiff);
    }

    /**
     * 返回yyyy-MM-dd形式格式化后的日期
     */
    public static String getToday() {

        // Formats in the device's default time zone, so the result is the local calendar date.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");

        String nowDate=sdf.format(Calendar.getInstance().getTime());

        return nowDate;
    }

    /**
     * 获取日期前或后进行格式化
     *
     * @param dif 正数向后推移n天，负数向前推移n天
     */
    public static String formatDayOffset(String format, int dif) {

        SimpleDateFormat ft = new SimpleDateFormat(format);
        Calendar date = Calendar.getInstance();
        // Calendar.add on DAY_OF_YEAR carries into the year, so adding 1 on the last day of
        // December gives the first of January.
        date.add(Calendar.DAY_OF_YEAR, dif);
        String time = ft.format(date.getTime());

        return time;
    }

    /**
     * 格式化毫秒数
     */
    public static String formatMillis(long dif, String format){

        String time = "";

        // Zero and negative millis skip formatting and return ""; this also covers a "0" string
        // passed in through formatTimestamp.
        if (dif > 0) {

            try {

                // Formatting uses the default locale, so month names in a pattern such as MMM
                // follow the device language.
                SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());

                Date date = new Date(dif);

                time = formatter.format(date);

            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        return time;
    }

    /**
     * 解析字符串
     */
    public static Date parseDate(String dateStr, String pattern) {

        Date date = null;

        DateFormat fmt = new SimpleDateFormat(pattern);

        try {

            // On a ParseException the stack trace is printed and null is returned, so callers such
            // as parseTimeMillis must check for null.
            date = fmt.parse(dateStr);

        } catch (ParseException e) {

            e.printStackTrace();
        }

        return date;
    }

    public static long toMillis(Date date) {

        // A null date throws NullPointerException here.
        long timeAtMill = date.getTime();

        return timeAtMill;
    }

    public static String formatDate(Date date,String format) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);

        // Stays null if format throws, unlike the "" that most other helpers return.
        String targetData = null;//最终的输出结果

        try {
            targetData = simpleDateFormat.format(date);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return targetData;
    }

    /**
     * 获取系统明天是几月几号
     */
    public static String getTomorrow() {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        Calendar date = Calendar.getInstance();

        date.add(Calendar.DAY_OF_YEAR, 1);

        String datetime = formatter.format(date.getTime());

        return datetime;
    }

    /**
     * 按指定格式获取系统明天的日期
     */
    public static String formatTomorrow(String format) {

        SimpleDateFormat formatter = new SimpleDateFormat(format);

        Calendar date = Calendar.getInstance();

        date.add(Calendar.DAY_OF_YEAR, 1);

        String datetime = formatter.format(date.getTime());

        return datetime;
    }


    public static String getMonthStart(){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar date = Calendar.getInstance();
        // getActualMinimum of DAY_OF_MONTH is 1, so this is the first of the current month; the
        // time of day is not printed.
        date.set(Calendar.DAY_OF_MONTH, date.getActualMinimum(Calendar.DAY_OF_MONTH));

        String datetime = formatter.format(date.getTime());

        return datetime;
    }
    /**
     * 获取偏移后月份的月初
     */
    public static String formatMonthStart(int dif) {

        StringBuffer result = new StringBuffer();
        // The three-letter "yyy" pattern still prints the full year, because only a two-letter
        // year pattern is shortened.
        SimpleDateFormat formatter = new SimpleDateFormat("yyy-MM-dd");
        Calendar date = Calendar.getInstance();
        // The month is shifted before the day is set, so a current day such as the 31st is clamped
        // by add and then replaced by 1.
        date.add(Calendar.MONTH, dif);
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.getTime();
        String datetime = formatter.format(date.getTime());
        result.append(datetime);

        return result.toString();
    }

    public static String getMonthEnd(){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar date = Calendar.getInstance();
        // getActualMaximum gives the real length of the current month, from 28 to 31.
        date.set(Calendar.DAY_OF_MONTH, date.getActualMaximum(Calendar.DAY_OF_MONTH));

        String datetime = formatter.format(date.getTime());

        return datetime;
    }
    /**
     * 获取偏移后月份的月末
     */
    public static String formatMonthEnd(int dif) {

        StringBuffer result = new StringBuffer();

        SimpleDateFormat formatter = new SimpleDateFormat("yyy-MM-dd");

        Calendar date = Calendar.getInstance();

        date.add(Calendar.MONTH, dif);
        // add clamps the day first (the 31st of January plus one month lands on the last day of
        // February), then the day is set to the actual last day of that shifted month.
        date.set(Calendar.DAY_OF_MONTH, date.getActualMaximum(Calendar.DAY_OF_MONTH));
        String datetime = formatter.format(date.getTime());
        result.append(datetime);

        return result.toString();
    }


    /**
     * 获得指定月的第一天
     */
    public static String getMonthFirstDay(int year,int month){


        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        // month is 1-based (1 is January) and is converted to Calendar's 0-based MONTH; getMinimum
        // of DAY_OF_MONTH is 1.
        c.set(Calendar.MONTH,month-1);
        c.set(Calendar.DAY_OF_MONTH, c.getMinimum(Calendar.DAY_OF_MONTH));

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String firstDay = format.format(c.getTime());

        return  firstDay;
    }
    /**
     * 获得指定月的最后一天
     */
    public static String getMonthLastDay(int year,int month){


        // month is 1-based here too, converted to Calendar's 0-based MONTH. The day is set to the
        // 1st first, so today's day (say the 31st) cannot roll a shorter month into the next.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH,month-1);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String lastDay = format.format(c.getTime());

        return  lastDay;
    }
    /**
     * 获取偏移后月份的月初和月末
     */
    public static String formatMonthRange(int dif) {

        StringBuffer result = new StringBuffer();
        SimpleDateFormat formatter = new SimpleDateFormat("yyy-MM-dd");
        Calendar date = Calendar.getInstance();
        date.add(Calendar.MONTH, dif);
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.getTime();
        String startTime = formatter.format(date.getTime());
        result.append(startTime);

        date.set(Calendar.DAY_OF_MONTH, date.getActualMaximum(Calendar.DAY_OF_MONTH));
        String endTime = formatter.format(date.getTime());
        // Start and end are joined by a comma, e.g. dif 0 in the February of a leap year gives
        // "yyyy-02-01,yyyy-02-29".
        result.append(","+ endTime);

        return result.toString();
    }

    /**
     * 格式化时间
     */
    public static String formatTimestamp (String timestamp, String format) {
        if(TextUtils.isEmpty(timestamp)) {
            return "";
        }

        try {
            // The string is read as epoch milliseconds; a non-numeric string is caught and gives
            // "".
            long time = Long.parseLong(timestamp);

            return formatMillis(time,format);
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * 小于10时补零
     */
    public static String padTwoDigits(int value) {
        // Only values below 10 get a leading zero, e.g. 7 gives "07" and 12 gives "12".
        return value < 10?"0" + value:value + "";
    }

    /**
     * 按yyyy-MM-dd比较两个时间
     */
    public static int compareDefaultDates(String startTime, String endTime) {
        return compareDates(startTime,endTime,"yyyy-MM-dd");
    }

    /**
     * 比较两个时间
     * @return 1=开始时间在结束时间前，0=两个时间相等，-1=开始时间在结束时间后
     */
    public static int  compareDates(String startTime, String endTime, String format) {

        SimpleDateFormat df = new SimpleDateFormat(format);
        Date dateBegin, dateEnd;
        int comparison = 0;

        try {

            dateBegin = df.parse(startTime);
            dateEnd = df.parse(endTime);

            //开始时间小于结束时间
            if (dateBegin.getTime() < dateEnd.getTime()) {

                comparison = 1;

            } else if (dateBegin.getTime() == dateEnd.getTime()) {

                comparison = 0;

            } else if (dateBegin.getTime() > dateEnd.getTime()) {

                comparison = -1;
            }

        } catch (Exception e) {

            // A parse failure of either string also yields 0, so it cannot be told apart from two
            // equal dates.
            comparison = 0;
            e.printStackTrace();
        }

        return comparison;
    }

    /**
     * 解析时间字符串为时间
     */
    public static long parseTimeMillis(String timestamp,String format) {

        long dateTime = 0;

        try {
            // Any failure, including a null result from parseDate, returns 0.
            Date date = DateUtils.parseDate(timestamp, format);

            if(date == null) {

                return dateTime;
            }

            dateTime = DateUtils.toMillis(date);
        } catch (Exception e) {

        }
        return dateTime;
    }

    /**
     * 格式化时间
     */
    public static String formatDuration(long milliseconds, int type) {

        String result = "";

        // Computes whole days, then the leftover hours and minutes, and drops the seconds. E.g.
        // 109,800,000 ms (1 d 6 h 30 min) gives days 1, hours 6, minutes 30.
        int days = (int) (milliseconds/(24*60*60*1000));
        int hours = (int) (milliseconds/(60*60*1000)-days*24);
        int minutes = (int) (milliseconds/(60*1000)-days*24*60-hours*60);

        float day = 0.0f;
        float hour = 0.0f;
        float minute = 0.0f;

        // 天折算
        if (type == 0) {

            //天
            if (days > 0) {

                day = days;
            }

            //小时
            if (hours > 0) {
                hour = hours / 24f;
            }

            // Type 0 counts days, with hours as a fraction of a day and minutes ignored: the
            // example above gives 1 + 6/24 = 1.25, shown as "1.25".
            float total = day + hour;
            result = "" + total;
            result = AppUtils.formatTwoDecimals(result);

        } else if (type == 1) {

            //天
            if (days > 0) {

                day = days * 24;
            }

            //小时
            if (hours > 0) {
                hour = hours;
            }


            //分钟
            if (minutes > 0) {
                minute = minutes / 60f;
            }

            // Type 1 counts total hours, with minutes as a fraction of an hour: 24 + 6 + 0.5 =
            // 30.5, shown as "30.50"; any other type returns "".
            float total = day + hour + minute;
            result = "" + total;

            result =AppUtils.formatTwoDecimals(result);
        }

        return result;
    }

    /**
     * 格式化时间为HH:mm 或者具体日期等
     */
    public static String formatRelativeTime(long day) {
        long current = System.currentTimeMillis();

        Date date = new Date(current);
        int hours = date.getHours();
        int min = date.getMinutes();
        int seconds = date.getSeconds();
        // Today's start is now minus the hours, minutes and seconds that have passed today, read
        // from the Date getters in the default time zone.
        long elapsedToday = (hours * 60 * 60 + min * 60 + seconds) * 1000;
        long todayStartTime = current - elapsedToday;

        // Times from today show as HH:mm, from yesterday as 昨天, from the day before as 前天, and
        // anything older as MM-dd; a future time also counts as today.
        if (day >= todayStartTime) {
            Date modified = new Date(day);
            return padTwoDigits(modified.getHours()) + ":" + padTwoDigits(modified.getMinutes());

        } else {
            long yesterdayStartTime = todayStartTime - (24 * 60 * 60 * 1000);
            if (day >= yesterdayStartTime) {
                return "昨天";
            } else {
                long dayBeforeYesterdayStartTime = yesterdayStartTime - (24 * 60 * 60 * 1000);
                if (day >= dayBeforeYesterdayStartTime) {
                    return "前天";
                } else {
                    return formatMillis(day, "MM-dd");
                }
            }
        }
    }

    /**
     * 格式化时间
     */
    public static String reformatDateTime(String startTime, String format) {

        String targetData = "";//最终的输出结果
        try {

            //转换成java时间对象
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The input must match yyyy-MM-dd HH:mm:ss, and any failure gives "". Parsing is
            // lenient, so out-of-range fields roll over instead of failing.
            Date date = simpleDateFormat.parse(startTime);

            //转换时间格式
            simpleDateFormat = new SimpleDateFormat(format);
            targetData = simpleDateFormat.format(date);

            return targetData;
        } catch (Exception parseException) {


        }
        return "";
    }

    public static String convertDateFormat(String dateTimeStr, String oldFormat, String newFormat) {
        try {
            SimpleDateFormat oldSdf = new SimpleDateFormat(oldFormat);
            // Non-lenient parsing rejects impossible dates, e.g. a 30 February in yyyyMMdd gives
            // "" instead of rolling into March.
            oldSdf.setLenient(false);
            Date oldDateTime = oldSdf.parse(dateTimeStr);
            
            SimpleDateFormat newSdf = new SimpleDateFormat(newFormat);
            newSdf.setLenient(false);
            return newSdf.format(oldDateTime);
        } catch (Exception ex) {
            return "";
        }
    }

    public static int getDayOfWeek() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.DAY_OF_WEEK);//SUNDAY=1
    }

    public static int getWeekdayAfter(int dif) {

        int week = DateUtils.getDayOfWeek();

        // Wraps modulo 7, so the result lies in 0–6 for a non-negative sum, e.g. Thursday (5) + 2
        // gives 0.
        week = (week + dif) % 7;
        return week;
    }

    /**
     * 返回后天日期
     */
    public static String getDayAfterTomorrow() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_YEAR, 2);
        String datetime = formatter.format(date.getTime());
        return datetime;
    }

    /**
     * 判断多少天前
     */
    public static String formatTimeAgo(String time){
        // A value of 10 to 12 digits (at least 10^9 and below 10^12) is taken as seconds and gets
        // "000" appended to become milliseconds; a non-numeric string throws
        // NumberFormatException.
        if(Long.valueOf(time)/Long.valueOf("1000000000000") < 1 && Long.valueOf(time)/Long.valueOf("1000000000") >= 1){
            time += "000";
        }
        Timestamp ts = new Timestamp(Long.valueOf(time));
        Timestamp ts2 = new Timestamp(System.currentTimeMillis());
        String differTime;
        long days = 0;
        long hour = 0;
        long min = 0;
        SimpleDateFormat f = new SimpleDateFormat("MM-dd");
        long diff = ts2.getTime() - ts.getTime();

        // days, hour and min are each the full elapsed amount, not remainders, so 90 minutes shows
        // "1小时前". Three days or more shows "MM-dd". A future time gives a negative diff and "刚刚".
        days = diff / (24 * 60 * 60 * 1000);
        hour = (diff / (60 * 60 * 1000));
        min = ((diff / (60 * 1000)));
        if (days < 3) {
            if (days <= 2 && days >= 1) {
                differTime = days + "天前";
            } else if (hour >= 1) {
                differTime = hour + "小时前";
            } else if (min >= 1) {
                differTime = min + "分钟前";
            } else {
                differTime = "刚刚";
            }
        } else {
            differTime = f.format(ts);
        }

        return differTime;
    }

    /**
     * 获取短时间
     */
    public static  String formatShortTime(long time) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
            // time is in seconds and is scaled to milliseconds.
            Date d = new Date(time * 1000);
            simpleDateFormat.format(d);
            return simpleDateFormat.format(d);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 删除非数字字符
     */
    public static String stripNonDigits(String value){
        String result = "";

        if(!TextUtils.isEmpty(value)) {

            // Removes every character outside 0-9, e.g. "a1-b2 3" gives "123"; null or empty input
            // gives "".
            String regEx = "[^0-9]";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(value);
            result = m.replaceAll("").trim();
            return result;
        }

        return result;
    }

    /**
     * 格式化有效期
     */
    public static String formatExpiryDate(String str, String format) {

        String result = "";

        try {
            if (!TextUtils.isEmpty(str)) {
                // Any text containing "长期" maps to a fixed far-future date. Otherwise only the
                // digits are kept, checked with ValidateUtil.isValid, and read strictly as
                // yyyyMMdd. Any other case gives "".
                if (str.contains("长期")) {

                    return "2099-12-31";
                }

                str = DateUtils.stripNonDigits(str);

                if(ValidateUtil.isValid(str)) {
                    result = DateUtils.convertDateFormat(str, "yyyyMMdd", "yyyy-MM-dd");
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        return result;
    }

}
