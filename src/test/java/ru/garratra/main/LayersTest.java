package ru.garratra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import androidx.preference.PreferenceManager;
import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.R;

/** The map's layers button opens the layer choice; the choice comes back to the map's layer helpers. */
@RunWith(RobolectricTestRunner.class)
public class LayersTest {
    @Test
    public void layerChoiceIsKeptAndHandedBackToTheMap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        MainActivity main = MainScreenTest.openAnsweredMainScreen(app);

        main.findViewById(R.id.main__map___layers).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LayersActivity.class.getName(), request.intent.getComponent().getClassName());
        Activity layers = AppRun.start(app, request.intent);
        layers.findViewById(R.id.subway_switch).performClick();
        Intent choice = shadowOf(layers).getResultIntent();

        assertFalse(choice.getBooleanExtra(LayersActivity.SHOW_SUBWAY_LINES, true));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(LayersActivity.SHOW_SUBWAY_LINES, true));
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, choice);
        AppRun.settle(500);
    }

    @Test
    public void carsharingSwitchedBackOnBringsTheStandInsCarsToTheMap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        MainActivity main = MainScreenTest.openAnsweredMainScreen(app);
        AppRun.settleUntil(() -> !cars(app).isEmpty());

        switchCarsharing(app, main); // off: the map's cars go
        AppRun.settleUntil(() -> cars(app).isEmpty());
        assertTrue(cars(app).isEmpty());
        switchCarsharing(app, main); // on again
        AppRun.settleUntil(() -> !cars(app).isEmpty());

        assertEquals("car-3", cars(app).get(0).getStringProperty("carsharingId"));
    }

    /** Opens the layer choice from the map, taps the carsharing switch once it can be used, and goes back. */
    private static void switchCarsharing(Application app, MainActivity main) throws Exception {
        main.findViewById(R.id.main__map___layers).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Activity layers = AppRun.start(app, request.intent);
        AppRun.settleUntil(() -> layers.findViewById(R.id.carsharing_switch).isEnabled());
        layers.findViewById(R.id.carsharing_switch).performClick();
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(layers).getResultIntent());
    }

    /** The carsharing cars the main screen's map holds. */
    private static List<Feature> cars(Application app) {
        GeoJsonSource source = (GeoJsonSource) ((MGPApplication) app).getMap().getStyle().getSource("carsharing-marker-source");
        return source == null ? List.of() : source.querySourceFeatures(null);
    }
}
