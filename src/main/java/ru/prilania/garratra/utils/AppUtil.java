/*
 * Static helpers that report app and device facts to the rest of the app: the app name from
 * external settings, OS and device strings, the package version, the UI language mapped onto a
 * fixed AppLocale set, network state, and dp-to-pixel conversion. Locale and display-metrics
 * lookups go through the static MgpApplication.app, so they work only once the application object
 * exists. The list, string and number checks are plain input helpers.
 */
package ru.prilania.garratra.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.List;
import java.util.Locale;

import ru.prilania.garratra.MgpApplication;
import ru.prilania.garratra.managers.settings.ExternalSettingsManager;

public class AppUtil {

    public static String getAppName() {
        // Read from external settings under a fixed key, so the name can change without a rebuild.
        return ExternalSettingsManager.getStringValue("merchant_api_app_name_key");
    }

    public static String getAppOs() {
        return "android";
    }

    public static String getAppOsVer() {
        return Build.VERSION.RELEASE;
    }


    /**
     * The literal is never empty, so the "1.0" fallback is never returned. This build string is
     * separate from the installed package's versionName, which getAppVersion returns.
     */
    public static String getAppNameVer() {
        return TextUtils.isEmpty("4.3.8.1-prod") ? "1.0" : "4.3.8.1-prod";
    }

    /**
     * Unlike its neighbours this is an instance method, so a caller needs an AppUtil object. It
     * returns an empty string when the package manager cannot find this package.
     */
    public String getAppVersion(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public enum AppLocale {
        RU,
        EN,
        DE,
        ES,
        FR,
        ZH,
        PT;

        /**
         * Only the two-letter language of the current system locale is matched. Any language
         * outside the list, for example "it", falls back to EN.
         */
        public static AppLocale parseLocale() {
            switch (AppUtil.getSystemLocale().getLanguage()) {
                case "en":
                    return AppLocale.EN;
                case "ru":
                    return AppLocale.RU;
                case "de":
                    return AppLocale.DE;
                case "es":
                    return AppLocale.ES;
                case "fr":
                    return AppLocale.FR;
                case "zh":
                    return AppLocale.ZH;
                case "pt":
                    return AppLocale.PT;
                default:
                    return AppLocale.EN;
            }
        }
    }

    public static AppLocale getAppLocale() {
        return AppLocale.parseLocale();
    }

    /**
     * Reads the locale of the application's current configuration, so MgpApplication.app must
     * already be set. The result follows the device language at the time of each call.
     */
    public static Locale getSystemLocale() {
        return MgpApplication.app.getResources().getConfiguration().locale;
    }

    public static String getStringLocale() {
        // Keeps the part before the first underscore of Locale.toString: "ru_RU" gives "ru", and a
        // language-only locale "en" stays "en".
        return getSystemLocale().toString().split("_")[0];
    }


    /**
     * OfferHelper uses this test to pick Russian or English URLs. It applies the same split as
     * getStringLocale.
     */
    static boolean isLocaleRu() {
        return getSystemLocale().toString().split("_")[0].equals("ru");
    }

    public static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() <= 0;
    }


    /**
     * Accepts anything Double.parseDouble accepts, including surrounding whitespace, exponents
     * such as "1e3", and "NaN". A null argument makes parseDouble throw NullPointerException,
     * which is not caught here.
     */
    public static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that case reports
        // offline.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null) {
            // A connection that is still being set up counts as online.
            return netInfo.isConnectedOrConnecting();
        }
        return false;
    }

    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = MgpApplication.app.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 5 dp at
        // density 2.75 is 13.75, plus 0.5 gives 14.25, which casts to 14.
        return (int) ((dp * displayMetrics.density) + 0.5f);
    }
}
