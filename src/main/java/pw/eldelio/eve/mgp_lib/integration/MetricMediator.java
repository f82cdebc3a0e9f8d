package pw.eldelio.eve.mgp_lib.integration;

import android.app.Activity;

import org.json.JSONObject;

import ru.garratra.utils.Analytics;

/**
 * Hands the accessibility mode's events to the app's analytics.
 */
public class MetricMediator {
    private static MetricMediator instance;

    public static synchronized MetricMediator F() {
        if (instance == null)
            instance = new MetricMediator();
        return instance;
    }

    public void event(String name) {
        Analytics.reportEvent(name);
    }

    /**
     * The parameters travel as their JSON text.
     */
    public void event(String name, JSONObject params) {
        Analytics.reportEvent(name, params == null ? null : params.toString());
    }

    /**
     * The app's analytics keeps no per-screen session, so a screen coming and going sends nothing.
     */
    public void resume(Activity activity) {
    }

    public void pause(Activity activity) {
    }
}
