/*
 * Central shared state for the SDK: the station and rubric lists, the server time offset, the
 * offline flag, and the long-lived helpers (network client, player, Google Analytics tracker,
 * database) built once in the constructor. MboxSdk creates one in init, and other classes such as
 * RadioStation reach it through MboxSdk.getDataHolder(). The lists stay null until their setters
 * are called, so lookups that iterate them need loading to have finished. Ad support is wired only
 * when setAdUrl is called, which builds an AdUtil and hands it to the player.
 */
package pro.mbox.sdk.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;

import java.util.ArrayList;

import pro.mbox.sdk.net.NetClient;
import pro.mbox.sdk.utils.AdUtil;
import pro.mbox.sdk.utils.CustomPlayer;
import pro.mbox.sdk.utils.DBHelper;
import pro.mbox.sdk.utils.GATracker;

public class DataHolder {

    private final String TAG = DataHolder.class.getSimpleName(); // Tag
    public static final String SHARED_PREFERENCES = "IM_SP"; // Шаредпреференсы
    public static final String SP_COOKIE = "SP_COOKIE"; // Шаредпреференсы - сохраненная cookie
    private ArrayList<RadioStation> radioStationsList; // Массив всех станций радио
    private ArrayList<Rubric> rubricsList; // Массив рубрик
    private Context context;  // Контекст

    private String adUrl; // строка для получения рекламы
    private String pushesId = "";
    private String macAddress = ""; // Mac адрес устройства
    private boolean tablet = false; // Является ли устройство планшетом
    private int serverTimeDiff = 0; // Разница локального времени и серверного
    private boolean offlineMode = false; // Режим оффлайн

    private NetClient netClient; // Ядро работы с сервером
    private CustomPlayer exoPlayer; // Плеер
    private GATracker gaTracker; // Трекер Google Analytics
    private DBHelper dbHelper; // База данных

    private SharedPreferences sharedPreferences;

    private AdUtil adUtil;

    /**
     * All setup runs inside one try block, and any exception is swallowed, leaving the later
     * helpers null. For example, a failure in GATracker leaves exoPlayer and dbHelper null, while
     * a Wi-Fi failure comes after the helpers are built and leaves them intact.
     */
    public DataHolder(Context context) {
        this.context = context;
        try {
            sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
            // The stored cookie is restored from preferences, with an empty string when none has
            // been saved.
            netClient = new NetClient(false, sharedPreferences.getString(SP_COOKIE, "")); // Ядро работы с сервером
            gaTracker = new GATracker(context);
            exoPlayer = new CustomPlayer(context); // Плеер
            dbHelper = new DBHelper(context); // База данных
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager.getConnectionInfo();
            macAddress = info.getMacAddress();
        } catch (Exception e) {
        }
    }

    public int getServerTimeDiff() {
        return serverTimeDiff;
    }

    public void setServerTimeDiff(int serverTimeDiff) {
        this.serverTimeDiff = serverTimeDiff;
    }

    // Проверка на подключение к Интернету
    public boolean isInternetEnable() {
        // Returns true whenever any active network exists.
        ConnectivityManager info = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return info.getActiveNetworkInfo() != null;
    }

    // Режим оффлайн
    public void setOfflineMode(boolean b) {
        offlineMode = b;
    }

    public GATracker getGATracker() {
        return gaTracker;
    }

    public boolean isNetworkWiFi() {
        return false;
    }

    // Проверка на планшет
    public boolean isTablet() {
        return tablet;
    }

    public NetClient getNetClient() {
        return netClient;
    }

    public CustomPlayer getExoPlayer() {
        return exoPlayer;
    }

    public ArrayList<Rubric> getRubricsList() {
        return rubricsList;
    }

    public void setRubricsList(ArrayList<Rubric> rubricsList) {
        this.rubricsList = rubricsList;
    }

    public DBHelper getDbHelper() {
        return dbHelper;
    }

    public ArrayList<RadioStation> getRadioStationsList() {
        return radioStationsList;
    }

    public void setRadioStationsList(ArrayList<RadioStation> radioStationsList) {
        this.radioStationsList = radioStationsList;
    }

    /**
     * Linear search by id that returns the first match or null. It throws NullPointerException if
     * the station list was never set.
     */
    public RadioStation getRadioStationById(String radioStationId) {
        for (RadioStation station : radioStationsList) {
            if (station.id.equals(radioStationId)) {
                return station;
            }
        }
        return null;
    }

    // Проверка, является ли устройство планшетом
    private void checkIsTablet(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels; // Пикселы по ширине
        int heightPixels = displayMetrics.heightPixels; // Пикселы по высоте
        double densityDpi = (double) displayMetrics.densityDpi;

        // Pixels divided by dots per inch give the size in inches. For example, 1080x1920 at 480
        // dpi gives 2.25 and 4.0 inches, a diagonal of about 4.59, which is not a tablet.
        double width = (((double) widthPixels) / densityDpi);
        double height = (((double) heightPixels) / densityDpi);
        double diagSired = Math.sqrt((Math.pow(width, 2) + Math.pow(height, 2)));

        tablet = (diagSired > 6.5); // устройство планшет, если диагональ превышает 6,5 дюйма
    }

    /**
     * Replaces the station with the same id in place, keeping its position in the list. If no
     * station matches, nothing is added.
     */
    public void updateRadioStation(RadioStation radioStation) {
        for (int i = 0; i < radioStationsList.size(); i++) {
            if (radioStationsList.get(i).id.equals(radioStation.id)) {
                radioStationsList.set(i, radioStation);
                return;
            }
        }
    }

    public void addGoogleAnalyticsId(String accountCode) {
        gaTracker.addId(accountCode);
    }

    public String getAdUrl() {
        return adUrl;
    }

    /**
     * Each call builds a new AdUtil and gives it to the player, which needs exoPlayer to have been
     * created in the constructor.
     */
    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
        adUtil = new AdUtil(sharedPreferences, gaTracker);
        exoPlayer.setAdUtil(adUtil);
    }
}
