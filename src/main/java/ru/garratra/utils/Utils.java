/*
 * Static helpers for an Android app: locale and soft-keyboard control, date and distance text,
 * mail, share, store and dialer intents, parsing server error bodies, decoding encoded coordinate
 * strings, and system dimension lookups. The methods keep no state of their own beyond constants,
 * so they can be called in any order. The mail helpers share one pattern: they build an
 * ACTION_SENDTO intent and show a toast when no app can handle it. The distance-text helpers
 * format metre counts, and one overload takes them from getDistance. The error parsers turn a
 * response body into one of the nested model classes and return null when the body cannot be
 * parsed.
 */
package ru.garratra.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.data.error.ErrorParamsModel;
import ru.garratra.ui.conversation.fragments.ComplainDialogFragment;

public class Utils {

    /**
     * Starts with a separator so it can be appended directly to a root directory path, as
     * getFilePath does.
     */
    public static final String MGP_DIR = File.separator + "Garratra";

    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    /**
     * Returns only the language part of the current configuration locale, with no country, for
     * example "en".
     */
    public static String getLocaleString(Context context) {
        Locale current = getLocale(context);
        return current.getLanguage();
    }

    /**
     * Locale.ENGLISH fixes '.' as the decimal separator so the comma between the two numbers stays
     * unambiguous, and %f gives six decimals: 55.75 and 37.62 become "55.750000,37.620000".
     */
    public static String getLatLngString(LatLng latLng) {
        return String.format(Locale.ENGLISH, "%f,%f", latLng.getLatitude(), latLng.getLongitude());
    }

    /**
     * Reverses getLatLngString: fields after the second are ignored, a string with no comma throws
     * ArrayIndexOutOfBoundsException, and a non-numeric field throws NumberFormatException.
     * Double.parseDouble trims surrounding spaces, so "1, 2" also parses.
     */
    public static LatLng getLatLngFromString(String value) {
        String[] values = value.split(",");
        return new LatLng(Double.parseDouble(values[0]), Double.parseDouble(values[1]));
    }

    public static void setLanguage(String langString, Context context) {
        //locale selecting
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        android.content.res.Configuration conf = res.getConfiguration();
        // A saved "locale" preference wins; langString is used only when no preference has been
        // stored.
        String selectedLang = preferences.getString("locale", langString);
        conf.locale = new Locale(selectedLang);
        res.updateConfiguration(conf, dm);
    }

    public static void showKeyboard(Context context) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown,
                // so this is not a pure "show". Any failure is only logged.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String hoursAndMinutes(long timestamp) {
        // The timestamp is in seconds and is scaled to milliseconds for Date.
        Date date = new java.util.Date(timestamp * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        // Time is always rendered in the Europe/Moscow zone, whatever the device zone is.
        sdf.setTimeZone(java.util.TimeZone.getTimeZone("Europe/Moscow"));
        return sdf.format(date);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        // Unlike hideKeyboard, this uses the given view's window and flag 0, so it works even when
        // that view has no focus.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Получить контент вида "14 мая, 10:13"
     * @param context Контекст для работы ресурсов
     * @param date Дата формате yyyy-MM-dd hh:mm:ss
     * @return Контент вида "14 мая, 10:13"
     */
    public static String getContentDate(Context context, String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Input that does not split into a date and a time part, or whose date part does not have
        // three dash fields, is returned unchanged. A non-numeric field throws
        // NumberFormatException.
        String[] dateInfo = date.split("\\s+");
        if (dateInfo.length > 1) {
            String[] dateParts = dateInfo[0].split("-");
            if (dateParts.length == 3) {
                int day = Integer.parseInt(dateParts[2]);
                int month = Integer.parseInt(dateParts[1]) - 1;
                int year = Integer.parseInt(dateParts[0]);
                // Month becomes a zero-based index into string resources content_month_0 to
                // content_month_11; a day field "07" prints as 7. If the resource is missing,
                // getIdentifier gives 0 and getString throws.
                date = day + " " + context.getString(context.getResources().getIdentifier("content_month_" + month, "string", context.getPackageName()));
                String[] timeParts = dateInfo[1].split(":");
                // The time is appended only when it has three colon fields, and seconds are
                // dropped. Otherwise the result has only the day and month.
                if (timeParts.length == 3) {
                    date += ", ";
                    date += timeParts[0] + ":" + timeParts[1];
                }
            }
        }
        return date;
    }

    /**
     * Открыть форму написания письма на почту
     * @param email - адресс почты
     * @param context контекст
     */
    public static void openEmailForm(String email, Context context, String photoUrl, String blanksNumber) {
        // Subject and body follow the address as a '?' query. The prefix check runs after joining, so
        // the address may be passed with or without "mailto:".
        String uriText = email +
                "?subject=" + Uri.encode(context.getString(R.string.check_description_email)) +
                "&body=" + Uri.encode(context.getString(R.string.check_description_body, photoUrl, blanksNumber)) ;

        if (!uriText.startsWith("mailto:")) {
            uriText = "mailto:" + uriText;
        }

        Uri uri = Uri.parse(uriText);

        // A mailto URI with ACTION_SENDTO limits handlers to mail apps. When none is installed,
        // the exception below is caught and a toast is shown instead.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(uri);


        try {
            context.startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context
                    , R.string.notification_mail_client_not_installed
                    , Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Открыть форму написания письма на почту
     * @param email - адресс почты
     * @param context контекст
     */
    public static void openEmailForm(String email, Context context) {
        // Same construction as the overload above, with the subject and body taken from the
        // NFC-problem strings and no format arguments.
        String uriText = email +
                "?subject=" + Uri.encode(context.getString(R.string.nfc_problems_title)) +
                "&body=" + Uri.encode(context.getString(R.string.nfc_problems_description));

        if (!uriText.startsWith("mailto:")) {
            uriText = "mailto:" + uriText;
        }

        Uri uri = Uri.parse(uriText);

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(uri);


        try {
            context.startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context
                    , R.string.notification_mail_client_not_installed
                    , Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Открыть форму написания письма на почту
     * @param email - адресс почты
     * @param context контекст
     */
    public static void openEmptyEmailForm(Context context, String email) {
        // Only the address goes into the URI, so the mail app opens with no subject or body.
        // Unlike openEmailForm, "mailto:" is always prefixed.
        String uriText = "mailto:" + email;

        Uri uri = Uri.parse(uriText);

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(uri);

        try {
            context.startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context
                    , R.string.notification_mail_client_not_installed
                    , Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Oткрыть форму написания почтового письма с заранее установленной темой
     * @param email - адресс почты
     * @param context контекст
     * @param theme тема письма
     */
    public static void openEmptyEmailFormWithSubject(Context context, String email, String theme) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // The data is a bare "mailto:" and the recipient goes in EXTRA_EMAIL as a one-element
        // array, which lets the subject travel as an extra too.
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ email });
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, theme);
        try {
            context.startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context
                    , R.string.notification_mail_client_not_installed
                    , Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Получить контент вида "14 мая"
     * @param context Контекст для работы ресурсов
     * @param date Дата формате yyyy-MM-dd hh:mm:ss
     * @return Контент вида "14 мая"
     */
    public static String getContentDateWithoutTime(Context context, String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        String[] dateInfo = date.split("\\s+");
        // Still needs a whitespace-separated second part even though the time is ignored; a
        // date-only string is returned unchanged.
        if (dateInfo.length > 1) {
            String[] dateParts = dateInfo[0].split("-");
            if (dateParts.length == 3) {
                int day = Integer.parseInt(dateParts[2]);
                int month = Integer.parseInt(dateParts[1]) - 1;
                date = day + " " + context.getString(context.getResources().getIdentifier("content_month_" + month, "string", context.getPackageName()));
            }
        }
        return date;
    }

    public final static String md5(final String s) {
        try {
            MessageDigest md5 = MessageDigest
                    .getInstance("md5");
            // getBytes uses the platform default charset, so the hash of non-ASCII text depends on
            // that charset.
            md5.update(s.getBytes());
            byte[] byteDigest = md5.digest();
            StringBuilder stringBuilder = new StringBuilder();
            for (byte anByteDigest : byteDigest) {
                // Each byte becomes two uppercase hex digits, and the result is lowercased, giving
                // 32 characters for the 16-byte digest.
                stringBuilder.append(String.format("%02X", anByteDigest));
            }
            return stringBuilder.toString().toLowerCase();
        } catch (Exception e) {
            // Any failure yields an empty string rather than an exception.
            return "";
        }
    }

    public static float dp2px(Resources resources, float dp) {
        // The pixel value is truncated to a whole number before being returned as float: 10 dp at
        // density 2.625 gives 26.25, which becomes 26.0.
        return  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static int px2dp(int px) {
        // Uses the system display density, not a context's. The result truncates: 100 px at
        // density 3 gives 33.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static Intent getShareIntent(String message) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        // A null chooser title leaves the system's default title in place.
        return Intent.createChooser(intent, null);
    }

    public static boolean isOnline(Context ctx) {
        ConnectivityManager cm =
                (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isInet = false;
        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // A network that is still connecting counts as online. A missing ConnectivityManager
            // or no active network gives false.
            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                isInet = true;
            }
        }
        return isInet;
    }

    public static final int CAMERA_INTENT_CALLED = 1100;
    public static final int GALLERY_INTENT_CALLED = 1101;

    public static String getFilePath(String filename) {
        // Builds <external storage>/Garratra/<filename>.mp3.
        return String.format(Locale.getDefault(), "%s%s%s%s%s", Environment.getExternalStorageDirectory(), MGP_DIR, File.separator, filename, ".mp3");
    }

    public static String getDistanceString(Context context, int dist) {
        String distance;
        // From 1000 m upward the value is shown in kilometres: 1500 becomes "1.5" and 999 stays
        // "999", each followed by the km or m string. The separator follows the current locale.
        if (dist > 999) {
            distance = String.format(getLocale(context), "%.1f %s", (double) dist / 1000, context.getString(R.string.km));
        } else {
            distance = String.format(getLocale(context), "%d %s", dist, context.getString(R.string.m));
        }
        return distance;
    }

    public static String getDistanceStringOnlyKm(Context context, int dist) {
        // Always kilometres with one decimal and half-up rounding: 250 m gives 0.25, printed as
        // "0.3".
        return String.format(getLocale(context), "%.1f %s", (double) dist / 1000, context.getString(R.string.km));
    }

    public static String getDistanceString(Context context, LatLng camera, LatLng marker) {
        // If either point is null, getDistance returns 0, so this yields the "0" metre text.
        return getDistanceString(context, getDistance(camera, marker));
    }

    public static String getDistanceFullString(Context context, int distance) {
        String distanceString;
        if (distance > 999) {
            // Splits into whole km and the remainder in metres: 1250 gives "1 km 250 m", 2000
            // gives "2 km" with the zero metres omitted, and 999 stays in metres.
            int km = distance / 1000;
            int m = distance % 1000;
            if (m > 0) {
                distanceString = String.format(getLocale(context), "%d %s %d %s", km, context.getString(R.string.km), m, context.getString(R.string.m));
            } else {
                distanceString = String.format(getLocale(context), "%d %s", km, context.getString(R.string.km));
            }
        } else {
            distanceString = String.format(getLocale(context), "%d %s", distance, context.getString(R.string.m));
        }
        return distanceString;
    }

    public static List<ErrorModel> checkNetworkErrors(String errorResponse) throws JSONException {
        // The body must be a JSON array of objects, or JSONException propagates to the caller. An
        // empty array gives an empty list.
        JSONArray jArray = new JSONArray(errorResponse);
        List<ErrorModel> errors = new ArrayList<>();
        for (int i = 0; i <= jArray.length() - 1; i++) {
            errors.add(getError(jArray.getJSONObject(i)));
        }
        return errors;
    }
    public static ErrorModel checkNetworkError(String errorResponse) {
        Gson gson = new Gson();
        try {
            // Gson returns null for null or empty input, and malformed JSON or a wrong top-level
            // type is caught here and also gives null, so callers must null-check.
            return gson.fromJson(errorResponse, ErrorModel.class);
        } catch (IllegalStateException | JsonSyntaxException expected) {
            return null;
        }
    }

    public static ErrorElectricSessionModel checkElectricSessionError(String errorResponse) {
        Gson gson = new Gson();
        try {
            // Same null-on-failure contract as checkNetworkError, for the session error shape.
            return gson.fromJson(errorResponse, ErrorElectricSessionModel.class);
        } catch (IllegalStateException | JsonSyntaxException expected) {
            return null;
        }
    }

    public static ErrorScooterModel checkScooterError(String errorResponse) {
        Gson gson = new Gson();
        try {
            // Same null-on-failure contract, for a body whose code is a string.
            return gson.fromJson(errorResponse, ErrorScooterModel.class);
        } catch (IllegalStateException | JsonSyntaxException expected) {
            return null;
        }
    }

    public static ErrorCongestionRatingModel checkCongestionRatingCoolDownError(String errorResponse) {
        Gson gson = new Gson();
        try {
            // Same null-on-failure contract, for a body that may carry a seconds countdown under
            // data.
            return gson.fromJson(errorResponse, ErrorCongestionRatingModel.class);
        } catch (IllegalStateException | JsonSyntaxException expected) {
            return null;
        }
    }

    private static ErrorModel getError(JSONObject jError) throws JSONException {
        ErrorModel error = new ErrorModel();
        // Absent keys keep the defaults, 0 for code and null for message. A present but
        // non-numeric "code" throws JSONException. The error, params and errors fields are never
        // filled here.
        if (jError.has("code")) {
            error.code = jError.getInt("code");
        }
        if (jError.has("message")) {
            error.message = jError.getString("message");
        }
        return error;
    }

    /**
     * Decodes polygons
     *
     * @param encoded encoded polygon
     * @return list of LatLng objects form polygon for use in map
     */
    @Deprecated
    public static List<LatLng> decodeCoordinates(String encoded) {
        List<LatLng> poly = new ArrayList<LatLng>();
        // Null or empty input gives an empty list rather than an exception.
        if (TextUtils.isEmpty(encoded)) {
            return poly;
        }
        int index = 0, len = encoded.length();
        // lat and lng are running totals: each decoded pair is a delta added to the previous
        // point.
        int lat = 0, lng = 0;

        while (index < len) {
            int b, shift = 0, result = 1;
            do {
                // Each character minus 64 supplies a chunk shifted in 5 bits at a time. Reading
                // continues while the chunk is at least 31, and a truncated string throws
                // StringIndexOutOfBoundsException.
                b = encoded.charAt(index++) - 64;
                result += b << shift;
                shift += 5;
            } while (b >= 0x1f);
            // The low bit carries the sign: result 4 gives +2, and result 5 gives ~2, which is -3.
            lat += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

            shift = 0;
            result = 1;
            do {
                b = encoded.charAt(index++) - 64;
                result += b << shift;
                shift += 5;
            } while (b >= 0x1f);
            lng += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);


            // Integer totals are scaled by 1e-5 into degrees.
            final double latResult = lat * 1e-5;
            final double lngResult = lng * 1e-5;
            final LatLng latLng;
            // When both scaled values exceed 180, the pair is read as having one extra decimal
            // place and scaled by a further 0.1. A pair where only one value exceeds 180 is kept
            // as is.
            if (latResult > 180 && lngResult > 180) {
                latLng = new LatLng(latResult * 0.1, lngResult * 0.1);
            } else {
                latLng = new LatLng(latResult, lngResult);
            }

            poly.add(latLng);
        }
        return poly;
    }

    /**
     * Helper method to check that two points are the same
     * @param p1 point 1
     * @param p2 point 2
     * @return true if same latlng's
     */
    public static boolean isSamePoint(LatLng p1, LatLng p2) {
        // Null on either side gives false. Each axis must differ by less than 0.0001 degrees.
        return p1 != null && p2 != null && isSameDouble(p1.getLatitude(), p2.getLatitude(), 0.0001)
                && isSameDouble(p1.getLongitude(), p2.getLongitude(), 0.0001);
    }
    public static boolean isSameDouble(double val1, double val2, double precision) {
        // The comparison is strict, so a difference equal to the precision is not "same".
        return Math.abs(val1 - val2) < precision;
    }

    public static int getStatusBarHeight(Context ctx) {
        return getSystemDimensioin(ctx, "status_bar_height");
    }

    private static int getSystemDimensioin(Context ctx, String dim) {
        // Looks the name up among the platform's "android" dimens. If it is absent, the id is 0
        // and getDimensionPixelSize throws Resources.NotFoundException.
        return ctx.getResources().getDimensionPixelSize(
                ctx.getResources().getIdentifier(dim, "dimen", "android")
        );
    }

    /**
     * Method to find distance between two points in meters on Earth
     *
     * @param value1 first position
     * @param value2 second
     * @return distance in meters
     */
    @Deprecated
    public static int getDistance(LatLng value1, LatLng value2) {
        // A null point gives 0 rather than an exception.
        if (value1 == null || value2 == null) {
            return 0;
        }
        int radius = 6371000;
        double dLat = Math.toRadians(value2.getLatitude() - value1.getLatitude());
        double dLng = Math.toRadians(value2.getLongitude() - value1.getLongitude());
        double aa = Math.toRadians(value1.getLatitude());
        double bb = Math.toRadians(value2.getLatitude());

        // Haversine formula on a sphere with a mean Earth radius of 6371000 m, with both latitudes
        // converted to radians.
        double a = Math.sin(dLat/2) * Math.sin(dLat/2) + Math.sin(dLng/2) * Math.sin(dLng/2) * Math.cos(aa) * Math.cos(bb);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));

        // The metres are truncated to int: points 0.001° of latitude apart on one meridian give c
        // ≈ 1.745e-5 rad, about 111.19 m, returned as 111.
        return (int) (c * radius);
    }

    public static Drawable rescaleDrawable(Context ctx, int resId, int w, int h) {
        Drawable icon = AppCompatResources.getDrawable(ctx, resId);
        // Returns null when the resource yields no drawable. Otherwise the bitmap from
        // BitmapBuilder for the given width and height is wrapped with the context's resources.
        if (icon != null) {
            Bitmap b = BitmapBuilder.getInstance().fromDrawable(icon, w, h);
            return new BitmapDrawable(ctx.getResources(), b);
        } else {
            return null;
        }
    }

    public static String paramJson(final String paramIn) {
        // Turns a query string into a flat JSON object of strings: "a=1&b=2" becomes
        // {"a":"1","b":"2"}. No characters are escaped, so quotes inside values pass through as
        // is.
        return "{\"" + paramIn.replaceAll("=", "\":\"").replaceAll("&", "\",\"") + "\"}";
    }

    public static void showReportMessageDialog(Context context, final String messageID) {

        ComplainDialogFragment dialog = new ComplainDialogFragment();
        // The request is sent only when the dialog reports a reason, through the request service
        // of the app's MGPApplication. That is why the application context must be that type.
        dialog.setComplainListener(reason -> ((MGPApplication) context.getApplicationContext()).getDefaultRequestService()
                .complainToItem(messageID, reason).enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(@NonNull final Call<Object> call,
                                           final @NonNull Response<Object> response) {
                        // Retrofit calls onResponse for any HTTP response, including error status
                        // codes, so this toast appears whenever the server answered.
                        Toast.makeText(context, R.string.complaint_added, Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onFailure(@NonNull final Call<Object> call,
                                          @NonNull final Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, R.string.complaint_not_added, Toast.LENGTH_SHORT)
                                .show();
                    }
                }));
        // context must be an AppCompatActivity, because its support fragment manager hosts the
        // dialog; other contexts throw ClassCastException.
        dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "complainDialog");
    }

    /**
     * Получение высоты навигационной панели смартфона
     *
     * @param context контекст
     * @return высота затребуемой панели
     */
    public static Integer getNavigationBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Integer result = 0;
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the platform has no such dimen, so only a positive id is
        // read.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");

        // Returns 0 when the device reports a back or a home key.
        if (hasBackKey || hasHomeKey) {
            return result;
        } else {
            if (id > 0) {
                result = resources.getDimensionPixelSize(id);
                return result;
            } else {
                return result;
            }
        }
    }

    /**
     * Функция проверки включенности/выключенности NFC и его наличия на устройстве
     * @param context Контекст приложения
     * @return если NFC есть и он включен, то true, в обратном случае false
     */
    public static Boolean checkNFC(Context context) {
        NfcManager nfcManager = (NfcManager)  context.getSystemService(Context.NFC_SERVICE);
        // Returns false when there is no default adapter or NFC is switched off.
        NfcAdapter nfcAdapter = nfcManager.getDefaultAdapter();
        return nfcAdapter != null && nfcAdapter.isEnabled();
    }

    public static void launchMarket(Context context) {
        final Uri uri = Uri.parse(CommonUtils.INSTANCE.isGoogleApiAvailability(context)
                ? "market://details?id=" + context.getPackageName()
                : "https://appgallery.huawei.com/#/app/APP_ID_PLACEHOLDER");
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A missing handler is only logged, with no message to the user.
            e.printStackTrace();
        }
    }

    public static void dialNumber(Context context, String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        // Unlike the mail helpers, a missing dialer is not caught, so ActivityNotFoundException
        // reaches the caller.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }

    /**
     * Filled either field by field by getError, which sets only code and message, or by Gson in
     * checkNetworkError, which can fill every field from matching JSON keys.
     */
    public static class ErrorModel {
        public int code;
        public String message;
        public String error;
        public ErrorParamsModel params;
        public ErrorParamsModel errors;
    }

    /**
     * Gson target for checkElectricSessionError; toString is there for logging.
     */
    public static class ErrorElectricSessionModel {
        public int code;
        public String message;
        public String name;

        @Override
        public String toString() {
            return "ErrorElectricSessionModel{" +
                    "code=" + code +
                    ", message='" + message + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * Unlike the other error models, code is a String here, so a numeric JSON code is read as
     * text.
     */
    public static class ErrorScooterModel {
        public String code;
        public String message;
        public ServiceError serviceError;

        public static class ServiceError {
            public String deepLink;
            public String nameService;
        }
    }

    /**
     * Gson target for checkCongestionRatingCoolDownError, where data may be absent.
     */
    public static class ErrorCongestionRatingModel {

        public int code;
        public String message;
        public Data data;

        public static class Data {
            public int secondsRemains;
        }

        @Override
        public String toString() {
            // Guards against a missing data object, printing "null" for the seconds instead of
            // throwing.
            return data != null
                    ? "Code: " + code + " Message: " + message + " SecondsRemains: " + data.secondsRemains
                    : "Code: " + code + " Message: " + message + " SecondsRemains: null";
        }
    }
}
