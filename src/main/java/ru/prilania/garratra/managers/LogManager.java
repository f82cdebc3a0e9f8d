/*
 * Static logging helpers that write to Android's log under the tag formed by MgpApplication's
 * simple class name. Messages are logged at debug level, optionally prefixed with the class name
 * of a given object. A Throwable is logged at error level as its summary and again at debug level
 * with its full stack trace.
 */
package ru.prilania.garratra.managers;

import android.os.Build;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import ru.prilania.garratra.MgpApplication;

public class LogManager {
    public static final String PARAM_LOG_FILE = "troika_lib_log";
    private static final DateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss.S Z", Locale.ENGLISH);
    private static String sdk_tag = MgpApplication.class.getSimpleName();

	public static void addRecord(String message) {
        Log.d(sdk_tag, message);
	}

    /**
     * A null t logs the message without a prefix; otherwise it reads, for example, "PayItem:
     * message".
     */
    public static <T> void addRecord(T t, String message) {
        String pref = "";
        if (t != null) {
            pref = t.getClass().getSimpleName() + ": ";
        }
        Log.d(sdk_tag, pref + message);
    }

    public static void addRecord(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        Log.e(sdk_tag, throwable.toString());
        LogManager.addRecord(writer.toString());
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker's name. Maker "Brand" with model "Brand x1" gives "BRAND X1",
        // with the whole model upper-cased. Maker "brand" with model "x1" gives "BRAND x1", where
        // only the maker is upper-cased.
        if (model.startsWith(manufacturer)) {
            return model.toUpperCase();
        } else {
            return manufacturer.toUpperCase() + " " + model;
        }
    }
}
