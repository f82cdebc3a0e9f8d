/*
 * Parses and formats the timestamp strings the app exchanges, formats dates for history display,
 * and extracts the month number and name. All formatters and the Calendar are static and shared.
 * They are created once with the system locale current at class load, and with no time zone set,
 * so the device's default zone applies.
 */
package ru.prilania.garratra.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateParser {

    /**
     * The pattern has no time-zone field, so strings are read and written in the device's default
     * zone.
     */
    private static SimpleDateFormat baseFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", AppUtil.getSystemLocale());
    private static SimpleDateFormat outDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", AppUtil.getSystemLocale());
    /**
     * One shared Calendar, reused by getMonth; each call overwrites its time.
     */
    private static Calendar calendar;

    static {
        calendar = Calendar.getInstance();
    }

    public static Date parse(String dateStr) throws ParseException {
        // Throws ParseException when the start of the text does not match the pattern. Text after
        // the seconds is ignored, since parse(String) reads only from the start.
        return baseFormat.parse(dateStr);
    }

    public static String toHistoryString(Date date) {
        return outDateFormat.format(date);
    }

    public static String toString(Date date) {
        return baseFormat.format(date);
    }

    public static int getMonth(Date date) {
        calendar.setTime(date);
        // Calendar months are zero-based, so January gives 0 and December 11.
        return calendar.get(Calendar.MONTH);
    }

    /**
     * "LLLL" is the stand-alone full month name, which in some languages differs from the form
     * used inside a full date.
     */
    private static final SimpleDateFormat monthSdf = new SimpleDateFormat("LLLL", AppUtil.getSystemLocale());

    public static String getMonthName(Date date) {
        String monthName  = monthSdf.format(date);
        // Uppercases only the first character, because some locales return month names in lower
        // case.
        return monthName.substring(0, 1).toUpperCase() + monthName.substring(1);
    }
}
