/*
 * Builds a week-long list of days for picking a schedule date, starting from the current day and
 * moving forward one calendar day at a time. The constructor fills the list once, and each
 * scheduleCalendarItem formats its date three ways from the same day and month numbers: an
 * ISO-like request string, a short display string and a spoken Russian phrase made of an ordinal
 * day name and a genitive month name. The list is fixed after construction, so a new
 * ScheduleCalendar is needed to follow the clock.
 */
package pw.eldelio.eve.mgp_lib.onground.activites;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ScheduleCalendar {

    private List<scheduleCalendarItem> items;

    public List<scheduleCalendarItem> getItems() {
        return items;
    }

    public ScheduleCalendar() {
        Date date_curr = new Date();
        Calendar calendar_curr = Calendar.getInstance();
        calendar_curr.setTime(date_curr);

        items = new ArrayList<>();

        // Seven entries are made: offset 0 is today and offset 6 is six days later.
        for (int i = 0; i < 7; i++) {

            // Each day is cloned from the same base and shifted by i, so offsets do not pile up
            // across iterations. Calendar.add rolls over month and year ends, so adding 3 to the
            // 30th of a 31-day month gives the 2nd of the next month.
            Calendar calendar_i = (Calendar) calendar_curr.clone();
            calendar_i.add(Calendar.DATE, i);

            items.add(new scheduleCalendarItem(calendar_i.getTime()));
        }
    }

    public static class scheduleCalendarItem {

        /**
         * Both name tables keep a placeholder at index 0, so a 1-based month (1..12) or day of
         * month (1..31) indexes them directly.
         */
        private static String monthGenitiveNames[] = {"", "января", "февраля", "марта", "апреля", "мая", "июня", "июля", "августа", "сентября", "октября", "ноября", "декабря"};
        //first, second...
        private static String dayOrdinalNames[] = {"",
                "Первое", "Второе", "Третье", "Четвертое", "Пятое", "Шестое", "Седьмое", "Восьмое", "Девятое",
                "Десятое", "Одиннадцатое", "Двенадцатое", "Тринадцатое", "Четырнадцатое", "Пятнадцатое",
                "Шестнадцатое", "Семнадцатое", "Восемнадцатое", "Девятнадцатое", "Двадцатое",
                "Двадцать первое", "Двадцать второе", "Двадцать третье", "Двадцать четвертое", "Двадцать пятое",
                "Двадцать шестое", "Двадцать седьмое", "Двадцать восьмое", "Двадцать девятое",
                "Тридцатое", "Тридцать первое"
        };

        //req 4 normal usage like yyyy-MM-dd
        private String request;
        //req 4 display like dd.MM
        private String display;
        //req 4 TTS & a11y e.g. двенадцатое марта
        private String pronounce;


        public scheduleCalendarItem(Date date) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH is zero-based, so adding 1 gives 1..12 to match the table and the
            // printed month.
            int month = calendar.get(Calendar.MONTH) + 1;

            // With day 5 and month 3, request ends in "-03-05", display is "05.03" and pronounce
            // joins dayOrdinalNames[5] and monthGenitiveNames[3] with a space.
            request = String.format("%04d-%02d-%02d", calendar.get(Calendar.YEAR), month, day);
            display = String.format("%02d.%02d", day, month);
            pronounce = String.format("%s %s", dayOrdinalNames[day], monthGenitiveNames[month]);
        }

        public String getDisplay() {
            return display;
        }

        public String getRequest() {
            return request;
        }

        public String getPronounce() {
            return pronounce;
        }
    }

}
