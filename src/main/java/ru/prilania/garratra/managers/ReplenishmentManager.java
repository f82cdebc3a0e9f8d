/*
 * Holds one Replenishment in memory and persists it as a string in the shared "properties"
 * preferences file. getReplenishment loads it lazily from storage and falls back to a new empty
 * object, while saveReplenishment writes the string and replaces the cached copy.
 */
package ru.prilania.garratra.managers;

import android.content.Context;
import android.content.SharedPreferences;

import ru.prilania.garratra.MgpApplication;
import ru.prilania.garratra.data.Replenishment;

public class ReplenishmentManager {
    public static final String PROPERTIES_FILE_NAME = "properties";
    private static final String REPLENISHMENT_LAST_KEY = "last_replenishment";

    private static ReplenishmentManager instance;
    private Replenishment currentReplenishment;

    private ReplenishmentManager() {
        currentReplenishment = null;
    }

    public static ReplenishmentManager getInstance() {
        if (instance == null) {
            instance = new ReplenishmentManager();
        }

        return instance;
    }

    public Replenishment getReplenishment() {
        // Once cached, storage is never read again; only saveReplenishment replaces the value.
        if (currentReplenishment != null) return currentReplenishment;
        SharedPreferences settings = MgpApplication.app
                .getSharedPreferences(ReplenishmentManager.PROPERTIES_FILE_NAME, Context.MODE_PRIVATE);
        if (settings.contains(REPLENISHMENT_LAST_KEY)) {
            currentReplenishment = Replenishment.parseReplenishment(settings.getString(REPLENISHMENT_LAST_KEY, ""));
        }
        // Covers both a missing key and a parse that returned null, so callers never get null.
        if (currentReplenishment == null) {
            currentReplenishment = new Replenishment();
        }
        return currentReplenishment;
    }

    public static void saveReplenishment(Replenishment replenishment) {
        SharedPreferences settings = MgpApplication.app.getSharedPreferences(PROPERTIES_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(REPLENISHMENT_LAST_KEY, replenishment.toStringCode());
        editor.apply();
        // Updates the cache directly so the next getReplenishment returns this object without
        // parsing.
        getInstance().currentReplenishment = replenishment;
    }

}
