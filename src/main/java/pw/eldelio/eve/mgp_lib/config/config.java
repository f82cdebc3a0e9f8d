package pw.eldelio.eve.mgp_lib.config;

import android.content.Context;

import androidx.preference.PreferenceManager;

import org.json.JSONObject;

import ru.garratra.core.SettingsPreferenceManager;

/**
 * The accessibility mode's server settings. The hosts follow the app's own API environment (the
 * API_ENVIRONMENT setting in "GarratraPreferences"), so the mode talks to the same backend as the
 * rest of the app. main_host ends with a slash, like the app's base URL.
 */
public class config {
    private static config instance;

    public String main_host;
    public String metro_cache_url;
    /**
     * "mapbox" sends address search to MapBoxRequest; any other value to the server's street
     * suggest.
     */
    public String GEO_PROVIDER = "server";

    private void load(Context context) {
        Context app = context.getApplicationContext();
        main_host = new SettingsPreferenceManager(app,
                app.getSharedPreferences("GarratraPreferences", Context.MODE_PRIVATE),
                PreferenceManager.getDefaultSharedPreferences(app)).getBaseUrl();
        metro_cache_url = main_host + "lib_mgp_blind/metro_map.json";
    }

    /**
     * Reads the hosts again on every call with a context, so a changed environment is followed.
     */
    public static synchronized config F(Context context) {
        config current = F();
        if (context != null)
            current.load(context);
        return current;
    }

    public static synchronized config F() {
        if (instance == null)
            instance = new config();
        return instance;
    }

    public static config getInstance(Context context) {
        return F(context);
    }

    /**
     * Values present in the JSON (main_host, metro_cache_url, GEO_PROVIDER) replace the current
     * ones; null changes nothing.
     */
    public static synchronized config getInstance(JSONObject values) {
        config current = F();
        if (values != null) {
            current.main_host = values.optString("main_host", current.main_host);
            current.metro_cache_url = values.optString("metro_cache_url", current.metro_cache_url);
            current.GEO_PROVIDER = values.optString("GEO_PROVIDER", current.GEO_PROVIDER);
        }
        return current;
    }
}
