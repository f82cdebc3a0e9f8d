/*
 * Turns integer hour and minute counts into Russian words followed by the matching grammatical
 * form of the unit, and names one-hour time ranges. Five lookup maps, filled once in the private
 * constructor, back every public method, and F hands out the single shared object. The pronounce
 * methods return a stored word when the number is a key, otherwise build it from tens, units and
 * hundreds words, and fall back to plain digits. The case methods choose the unit form from the
 * number's trailing digits, and the cased_value methods join word and form with a space.
 */
package pw.eldelio.eve.mgp_lib.onground.activites;

import java.util.HashMap;
import java.util.Map;

public class SchedileTimeCaser {

    /**
     * Shared object handed out by F; the constructor sets it, so it stays null until the first
     * call to F.
     */
    static private SchedileTimeCaser instance = null;

    /**
     * Hour words for 0 to 20 and 30 only, so composed hour values can use just these tens and
     * units.
     */
    private Map<Integer, String> hour_count;
    /**
     * Unit form for hour counts 0 to 15; the entry for 0 also serves as the default form.
     */
    private Map<Integer, String> hour_case;
    /**
     * Range names keyed by starting hour 0 to 25; keys 24 and 25 describe the same after-midnight
     * hours as 0 and 1.
     */
    private Map<Integer, String> intervals;

    /**
     * Minute words with feminine forms for one and two, covering 0 to 20, the tens to 90, the
     * hundreds to 900, and 1000.
     */
    private Map<Integer, String> minute_count;
    /**
     * Unit form for minute counts 0 to 15, picked by get_minute_case from the full value or its
     * trailing digits.
     */
    private Map<Integer, String> minute_case;


    private void init_intervals() {
        intervals = new HashMap<Integer, String>();
        intervals.put(0, "от полуночи до часа ночи");
        intervals.put(1, "От часа до двух часов ");
        intervals.put(2, "От двух до трех часов  ");
        intervals.put(3, "От трех до четырех часов ");
        intervals.put(4, "От четырех до пяти часов ");
        intervals.put(5, "От пяти до шести часов ");
        intervals.put(6, "От шести до семи часов ");
        intervals.put(7, "От семи до восьми часов ");
        intervals.put(8, "От восьми до девяти часов ");
        intervals.put(9, "От девяти до десяти часов ");
        intervals.put(10, "От десяти до одиннадцати часов");
        intervals.put(11, "От одиннадцати часов до полудня ");
        intervals.put(12, "От полудня до тринадцати часов ");
        intervals.put(13, "От тринадцати до четырнадцати часов");
        intervals.put(14, "От четырнадцати до пятнадцати часов");
        intervals.put(15, "От пятнадцати до шестнадцати часов");
        intervals.put(16, "От шестнадцати до семнадцати часов");
        intervals.put(17, "От семнадцати до восемнадцати часов");
        intervals.put(18, "От восемнадцати до девятнадцати часов");
        intervals.put(19, "От девятнадцати до двадцати часов");
        intervals.put(20, "От двадцати до двадцати одного часа");
        intervals.put(21, "От двадцати одного до двадцати двух часов");
        intervals.put(22, "От двадцати двух до двадцати трех часов");
        intervals.put(23, "От двадцати трех часов до полуночи");
        intervals.put(24, "от полуночи до часа ночи");
        intervals.put(25, "От часа до двух часов ночи");
    }

    private void init_minutes_count() {
        minute_count = new HashMap<Integer, String>();
        minute_count.put(0, "Ноль");
        minute_count.put(1, "Одна");
        minute_count.put(2, "Две");
        minute_count.put(3, "Три");
        minute_count.put(4, "Четыре");
        minute_count.put(5, "Пять");
        minute_count.put(6, "Шесть");
        minute_count.put(7, "Семь");
        minute_count.put(8, "Восемь");
        minute_count.put(9, "Девять");
        minute_count.put(10, "Десять");
        minute_count.put(11, "Одиннадцать");
        minute_count.put(12, "Двенадцать");
        minute_count.put(13, "Тринадцать");
        minute_count.put(14, "Четырнадцать");
        minute_count.put(15, "Пятнадцать");
        minute_count.put(16, "Шестнадцать");
        minute_count.put(17, "Семнадцать");
        minute_count.put(18, "Восемнадцать");
        minute_count.put(19, "Девятнадцать");
        minute_count.put(20, "Двадцать");
        minute_count.put(30, "Тридцать");
        minute_count.put(40, "Со'рок");
        minute_count.put(50, "Пятьдесят");
        minute_count.put(60, "Шестьдесят");
        minute_count.put(70, "Семьдесят");
        minute_count.put(80, "Восемьдесят");
        minute_count.put(90, "Девяносто");
        minute_count.put(100, "Сто");
        minute_count.put(200, "Двести");
        minute_count.put(300, "Триста");
        minute_count.put(400, "Четыреста");
        minute_count.put(500, "Пятьсот");
        minute_count.put(600, "Шестьсот");
        minute_count.put(700, "Семьсот");
        minute_count.put(800, "Восемсот");
        minute_count.put(900, "Девятьсот");
        minute_count.put(1000, "Тысяча");

    }



    private void init_minute_case() {
        minute_case = new HashMap<Integer, String>();
        minute_case.put(0, "минут");
        minute_case.put(1, "минута");
        minute_case.put(2, "минуты");
        minute_case.put(3, "минуты");
        minute_case.put(4, "минуты");
        minute_case.put(5, "минут");
        minute_case.put(6, "минут");
        minute_case.put(7, "минут");
        minute_case.put(8, "минут");
        minute_case.put(9, "минут");
        minute_case.put(10, "минут");
        minute_case.put(11, "минут");
        minute_case.put(12, "минут");
        minute_case.put(13, "минут");
        minute_case.put(14, "минут");
        minute_case.put(15, "минут");
    }

    private void init_hour_count() {
        hour_count = new HashMap<Integer, String>();
        hour_count.put(0, "Ноль");
        hour_count.put(1, "один");
        hour_count.put(2, "Два");
        hour_count.put(3, "Три");
        hour_count.put(4, "Четыре");
        hour_count.put(5, "Пять");
        hour_count.put(6, "Шесть");
        hour_count.put(7, "Семь");
        hour_count.put(8, "Восемь");
        hour_count.put(9, "Девять");
        hour_count.put(10, "Десять");
        hour_count.put(11, "Одиннадцать");
        hour_count.put(12, "Двенадцать");
        hour_count.put(13, "Тринадцать");
        hour_count.put(14, "Четырнадцать");
        hour_count.put(15, "Пятнадцать");
        hour_count.put(16, "Шестнадцать");
        hour_count.put(17, "Семнадцать");
        hour_count.put(18, "Восемнадцать");
        hour_count.put(19, "Девятнадцать");
        hour_count.put(20, "Двадцать");
        hour_count.put(30, "Тридцать");
    }

    private void init_hour_case() {
        hour_case = new HashMap<Integer, String>();
        hour_case.put(0, "часов");
        hour_case.put(1, "час");
        hour_case.put(2, "часа");
        hour_case.put(3, "часа");
        hour_case.put(4, "часа");
        hour_case.put(5, "часов");
        hour_case.put(6, "часов");
        hour_case.put(7, "часов");
        hour_case.put(8, "часов");
        hour_case.put(9, "часов");
        hour_case.put(10, "часов");
        hour_case.put(11, "часов");
        hour_case.put(12, "часов");
        hour_case.put(13, "часов");
        hour_case.put(14, "часов");
        hour_case.put(15, "часов");
    }

    /**
     * Any value outside 0 to 25 falls back to digits, so 30 gives "30 - 31".
     */
    public String interval_started(int value) {
        if (intervals.containsKey(value))
            return intervals.get(value);

        return String.format("%d - %d", value, value + 1);
    }

    public String get_hour_digits_pronounce(int value) {
        if (hour_count.containsKey(value))
            return hour_count.get(value);

        // split the number into its digit parts to pronounce them one by one
        int thousands = (int) (Math.floor(value / 1000.0F) * 1000.0F);
        // For 25 this gives thousands 0, hundreds 0 and twos 20.
        int hundreds = (int) (Math.floor((float) (value - thousands) / 100f) * 100f);
        int twos = (int) (Math.floor((float) (value - thousands - hundreds) / 10f) * 10f);
        // Only the tens are subtracted here, so dozens is the units digit only while hundreds and
        // thousands are zero; for 25 it is 5.
        int dozens = value - twos;

        // Every part must be a key; 45 fails because 40 is not stored and returns "45", and since
        // no hundreds are stored, values from 100 up also end as digits.
        if (hour_count.containsKey(twos) && hour_count.containsKey(dozens) && hour_count.containsKey(hundreds)) {
            // Zero parts become empty strings and trim strips the spare spaces, so 25 gives
            // "Двадцать Пять"; the units word is dropped only when it is zero and a higher part
            // exists.
            return String.format("%s %s %s",
                    hundreds == 0 ? "" : hour_count.get(hundreds),
                    twos == 0 ? "" : hour_count.get(twos),
                    dozens == 0 && (twos > 0 || hundreds > 0) ? "" : hour_count.get(dozens)
            ).trim();
        }

        return String.format("%d", value);
    }

    /**
     * Values 0 to 15 are looked up directly; larger ones are cut down to their trailing digits
     * below.
     */
    public String get_hour_case(int value) {
        if (hour_case.containsKey(value))
            return hour_case.get(value);

        // drop leading digits until the rest has a known case
        while (value > 0 && String.valueOf(value).length() > 0) {
            // Each pass removes the first digit: 21 becomes 1 and gives "час", 25 becomes 5 and
            // gives "часов", 112 becomes 12. Every single digit is a key, so the loop returns
            // before a one-character string is stripped.
            value = Integer.valueOf(String.format("%d", value).substring(1));
            if (hour_case.containsKey(value))
                return hour_case.get(value);
        }
        // Reached for negative values, which skip the loop.
        return hour_case.get(0);
    }

    /**
     * Joins the word and the form, so 21 gives "Двадцать один час" and 3 gives "Три часа".
     */
    public String get_hour_cased_value(int value){
        return String.format(
            "%s %s",
            get_hour_digits_pronounce(value),
            get_hour_case(value)
        );
    }

    public String get_minute_digits_pronounce(int value) {
        if (minute_count.containsKey(value))
            return minute_count.get(value);

        // split the number into its digit parts to pronounce them one by one
        int thousands = (int) (Math.floor(value / 1000.0F) * 1000.0F);
        int hundreds = (int) (Math.floor((float) (value - thousands) / 100f) * 100f);
        int twos = (int) (Math.floor((float) (value - thousands - hundreds) / 10f) * 10f);
        // Unlike the hour version, all higher parts are subtracted, so 125 gives hundreds 100,
        // twos 20 and dozens 5.
        int dozens = value - thousands - hundreds - twos;

        // The hundreds word must exist too, so 125 gives "Сто Двадцать Пять"; when a part is
        // missing the digits are returned.
        if (minute_count.containsKey(twos) && minute_count.containsKey(dozens) && minute_count.containsKey(hundreds)) {
            // For 150 the units part is zero and dropped, giving "Сто Пятьдесят".
            return String.format("%s %s %s",
                    hundreds == 0 ? "" : minute_count.get(hundreds),
                    twos == 0 ? "" : minute_count.get(twos),
                    dozens == 0  && (twos > 0 || hundreds > 0) ? "" : minute_count.get(dozens)
            ).trim();
        }

        return String.format("%d", value);
    }

    /**
     * Uses the same trailing-digit rule as get_hour_case: 22 becomes 2 and gives "минуты", 31
     * becomes 1 and gives "минута".
     */
    public String get_minute_case(int value) {
        if (minute_case.containsKey(value))
            return minute_case.get(value);

        // drop leading digits until the rest has a known case
        while (value > 0 && String.valueOf(value).length() > 0) {
            value = Integer.valueOf(String.format("%d", value).substring(1));
            if (minute_case.containsKey(value))
                return minute_case.get(value);
        }
        return minute_case.get(0);
    }

    /**
     * Joins the word and the form, so 22 gives "Двадцать Две минуты".
     */
    public String get_minute_cased_value(int value){
        return String.format(
                "%s %s",
                get_minute_digits_pronounce(value),
                get_minute_case(value)
        );
    }

    private SchedileTimeCaser() {
        // The object stores itself in instance before its maps are filled. F then
        // returns this same object on every later call.
        instance = this;
        init_intervals();
        init_minutes_count();
        init_minute_case();
        init_hour_count();
        init_hour_case();
    }

    /**
     * Builds the object on the first call and returns the stored one after that.
     */
    static public SchedileTimeCaser F() {
        return instance != null ? instance : new SchedileTimeCaser();
    }


}
