/*
 * Formats, parses and shifts dates with SimpleDateFormat and Calendar in the device's default time
 * zone and locale. The parsing helpers report a bad string as null or 0 rather than throwing,
 * except parseDay. The offset helpers build on the "yyyy-MM-dd" string from getDateByOffset and
 * parse it again. formatNow reuses one static formatter and sets its pattern on every call, while
 * the other methods make a new formatter per call.
 */
package cn.albeza.everyoneagent.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtils {

    /**
     * Its pattern is replaced on every formatNow call, so one call's template never carries over
     * into the next.
     */
    private static SimpleDateFormat sharedFormatter = new SimpleDateFormat();

    /**
     * 返回当前时间
     *
     * @param template 时间模板，如果template为null或空串，则默认采用“yyyy-MM-dd HH:mm”格式
     * @return 返回当前时间
     */
    public static String formatNow(String template) {
        if (template == null || template.trim().equals("")) {
            sharedFormatter.applyPattern("yyyy-MM-dd HH:mm");
        } else {
            sharedFormatter.applyPattern(template);
        }

        return sharedFormatter.format(new Date());
    }

    /**
     * 将日期转换成字符串
     */
    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    public static Date parseDate(String date, String pattern) {
        Date date2 = null;
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // Text that doesn't match pattern gives the caller null, not an exception.
        try {
            date2 = sdf.parse(date);
        } catch (ParseException e) {

            e.printStackTrace();
        }
        return date2;
    }

    public static long parseToMillis(String date, String pattern) {
        Date date2 = parseDate(date, pattern);
        return (date2 == null) ? 0 : toMillis(date2);
    }

    /**
     * date must not be null; parseToMillis checks this before calling.
     */
    public static long toMillis(Date date) {
        return date.getTime();
    }


    /**
     * 时间加减 返回加or减几天的日期（不包括时分秒）
     * @param flag  0：不加减，原始数据 1：减 2：加
     * @param change 加减天数
     * @return 加减后的日期
     */
    public static String getDateByOffset(int flag, int change) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(now);
        // Flags other than 1 and 2 leave today unchanged. Calendar is lenient, so an out-of-range
        // day rolls into the neighbouring month: on 2 March of a non-leap year, flag 1 with change
        // 5 sets DATE to -3, which gives 25 February.
        if (flag == 0) {
            c.set(Calendar.DATE, c.get(Calendar.DATE));
        }
        if (flag == 1) {
            c.set(Calendar.DATE, c.get(Calendar.DATE) - change);
        }
        if (flag == 2) {
            c.set(Calendar.DATE, c.get(Calendar.DATE) + change);
        }
        Date queryDate = null;
        try {
            // Formatting and parsing again at day precision drops the time of day from now.
            queryDate = sdf.parse(sdf.format(c.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdf.format(queryDate);
    }

    /**
     * Like getDateByOffset, formatted with pattern: getDateByOffset(1, 1, "yyyy-MM") on the 1st of
     * a month is the month before.
     */
    public static String getDateByOffset(int flag, int change, String pattern) {
        return formatDate(parseDate(getDateByOffset(flag, change), "yyyy-MM-dd"), pattern);
    }

    /**
     * Moves a "yyyy-MM" month by months, flag as in getDateByOffset (0 none, 1 back, 2 ahead):
     * calculateDate(1, 1, "2024-01") is "2023-12".
     */
    public static String calculateDate(int flag, int months, String month) {
        Calendar c = Calendar.getInstance();
        // month must parse as "yyyy-MM", because a failed parse gives null, which Calendar.setTime
        // cannot take. Flags other than 1 and 2 return the same month.
        c.setTime(parseDate(month, "yyyy-MM"));
        if (flag == 1) {
            c.add(Calendar.MONTH, -months);
        } else if (flag == 2) {
            c.add(Calendar.MONTH, months);
        }
        return formatDate(c.getTime(), "yyyy-MM");
    }

    public static int daysBetween(Date smdate,Date bdate)
    {
        // Both dates are cut to local midnight before subtracting, so only calendar days count.
        // Rounding the difference in milliseconds over 86,400,000 absorbs daylight-saving days: a
        // 23-hour day gives about 0.96, which rounds to 1. The result is negative when bdate is
        // earlier than smdate.
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        smdate=cal.getTime();
        cal.setTime(bdate);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        bdate=cal.getTime();
        long between_days=Math.round((double)(bdate.getTime()-smdate.getTime())/(1000*3600*24));

        return (int) between_days;
    }

    /**
     * Unlike parseDate, a bad string here throws ParseException to the caller.
     */
    public static Date parseDay(String day) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
        return formatter.parse(day);
    }

    public static String firstDayOfMonth() {
        Calendar firstDate = Calendar.getInstance();
        firstDate.set(Calendar.DATE, 1);
        return formatDate(firstDate.getTime(), "yyyy-MM-dd");
    }

    /**
     * getActualMaximum follows the current month's real length, for example 29 for February in a
     * leap year.
     */
    public static String lastDayOfMonth() {
        Calendar lastDate = Calendar.getInstance();
        lastDate.set(Calendar.DATE,lastDate.getActualMaximum(Calendar.DATE));//把日期设置为当月最后一天
        return formatDate(lastDate.getTime(), "yyyy-MM-dd");
    }
}
