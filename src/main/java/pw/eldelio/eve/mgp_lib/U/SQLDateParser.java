package pw.eldelio.eve.mgp_lib.U;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server writes them, "yyyy-MM-dd HH:mm:ss".
 */
public class SQLDateParser {
    private static final Locale RU = new Locale("ru");

    /**
     * Null when the text is missing or not in the server's format.
     */
    public static Date string_to_date(String text) {
        if (text == null)
            return null;
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", RU).parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Day and month in Russian, e.g. "14 мая"; null for a null date.
     */
    public static String date_to_DD_MMM(Date date) {
        return date == null ? null : new SimpleDateFormat("dd MMM", RU).format(date);
    }
}
