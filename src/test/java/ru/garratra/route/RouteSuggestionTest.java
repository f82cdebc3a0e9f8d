package ru.garratra.route;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import com.google.gson.JsonObject;
import com.mapbox.mapboxsdk.geometry.LatLng;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.R;

/** The route card's "suggest a better route": the message goes to the backend with the route and both ends. */
@RunWith(RobolectricTestRunner.class)
public class RouteSuggestionTest {
    @Test
    public void badRouteReportCarriesTheRouteItsEndsAndTheMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        RouteSuggestionActivity.startActivity(card, "{\"id\":\"route-7\"}", "{\"type\":\"LineString\"}", "Home", "Work",
                new LatLng(55.75, 37.62), new LatLng(55.8, 37.5));
        Activity suggestion = AppRun.start(app, shadowOf(card).getNextStartedActivity());

        ((EditText) suggestion.findViewById(R.id.inputField)).setText("Take the tram, it is faster");
        suggestion.findViewById(R.id.send_button).performClick();
        AppRun.settleUntil(() -> !((List<?>) AppRun.backend.state.get("badRoutes")).isEmpty());

        @SuppressWarnings("unchecked")
        JsonObject sent = ((List<JsonObject>) AppRun.backend.state.get("badRoutes")).get(0);
        assertEquals("Take the tram, it is faster", sent.get("message").getAsString());
        assertEquals("{\"id\":\"route-7\"}", sent.get("data").getAsString());
        assertEquals("55.75,37.62", sent.get("startPoint").getAsString());
        assertEquals("55.8,37.5", sent.get("finishPoint").getAsString());
    }
}
