package ru.garratra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.OnScreen;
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
        // The scooter operators' toggles lie side by side under the scooters switch, each whole on screen.
        RecyclerView operators = layers.findViewById(R.id.scooterRecyclerView);
        AppRun.settleUntil(() -> operators.isShown() && operators.getAdapter().getItemCount() == 2);
        OnScreen.scrolledTo(operators);
        assertEquals(2, operators.getChildCount());
        for (int i = 0; i < 2; i++) assertNotNull(OnScreen.whole(operators.getChildAt(i)));
        layers.findViewById(R.id.subway_switch).performClick();
        Intent choice = shadowOf(layers).getResultIntent();

        assertFalse(choice.getBooleanExtra(LayersActivity.SHOW_SUBWAY_LINES, true));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(LayersActivity.SHOW_SUBWAY_LINES, true));
        AppRun.pressBack();
        assertTrue(layers.isDestroyed());
    }

    /** Carsharing, bikes and scooters switched off leave the map; switched back on, the stand-in's objects near the user return. */
    @Test
    public void layersSwitchedBackOnBringTheStandInsObjectsToTheMap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        MainActivity main = MainScreenTest.openAnsweredMainScreen(app);
        AppRun.settleUntil(() -> !shown(app, CARS).isEmpty() && !shown(app, BIKES).isEmpty() && !shown(app, SCOOTERS).isEmpty());

        switchLayers(app, main); // off: the map's cars, bikes and scooters go
        AppRun.settleUntil(() -> shown(app, CARS).isEmpty());
        assertTrue(shown(app, CARS).isEmpty());
        assertTrue(shown(app, BIKES).isEmpty());
        assertTrue(shown(app, SCOOTERS).isEmpty());
        switchLayers(app, main); // on again
        AppRun.settleUntil(() -> !shown(app, CARS).isEmpty() && !shown(app, BIKES).isEmpty() && !shown(app, SCOOTERS).isEmpty());

        // Among what the map's view holds (the one at the user's place, and others in view).
        assertTrue(ids(app, CARS, "carsharingId").toString(), ids(app, CARS, "carsharingId").contains("car-3"));
        assertTrue(ids(app, BIKES, "stationId").toString(), ids(app, BIKES, "stationId").contains("bike-1"));
        assertTrue(ids(app, SCOOTERS, "scooterId").toString(), ids(app, SCOOTERS, "scooterId").contains("sc-1"));
    }

    /** The ids (under the key) of the objects that the layer shows. */
    private static List<String> ids(Application app, String[] layerAndSource, String key) {
        return shown(app, layerAndSource).stream().map(feature -> feature.getStringProperty(key)).collect(Collectors.toList());
    }

    private static final String[] CARS = {"carsharing-marker-layer", "carsharing-marker-source"};
    private static final String[] BIKES = {"bike-layer", "bike-source"};
    private static final String[] SCOOTERS = {"scooters-layer", "scooters-source"};

    /**
     * Opens the layer choice from the map, taps the carsharing, bike and scooter switches once they can be used, each
     * scrolled to whole on screen, and goes back (the main screen restarts and reloads them).
     */
    private static void switchLayers(Application app, MainActivity main) throws Exception {
        main.findViewById(R.id.main__map___layers).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Activity layers = AppRun.start(app, request.intent);
        AppRun.settleUntil(() -> layers.findViewById(R.id.carsharing_switch).isEnabled() && layers.findViewById(R.id.scooters_switch).isEnabled());
        for (int layer : new int[] {R.id.carsharing_switch, R.id.bike_switch, R.id.scooters_switch}) {
            OnScreen.scrolledTo(layers.findViewById(layer));
            OnScreen.tap(layers.findViewById(layer));
        }
        AppRun.pressBack();
    }

    /** The objects of a layer's source that the main screen's map shows: none while the layer is hidden or gone. */
    private static List<Feature> shown(Application app, String[] layerAndSource) {
        Style style = ((MGPApplication) app).getMap().getStyle();
        Layer layer = style.getLayer(layerAndSource[0]);
        GeoJsonSource source = (GeoJsonSource) style.getSource(layerAndSource[1]);
        return layer == null || source == null || !Property.VISIBLE.equals(layer.getVisibility().getValue()) ? List.of() : source.querySourceFeatures(null);
    }
}
