package ru.garratra.main;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.geometry.LatLng;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.telemetry.TelemetryManager;
import ru.garratra.telemetry.data.model.api.TelemetryMapItem;
import ru.garratra.utils.MapHelpersKit;

/** Live vehicles: what the server sends for the map's bounds is drawn as markers on the main screen's map. */
@RunWith(RobolectricTestRunner.class)
public class TelemetryTest {
    @Test
    public void vehiclesInTheMapsBoundsBecomeMarkersAndOthersDoNot() throws Exception {
        MGPApplication app = (MGPApplication) RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        // the user stands among the seed's vehicles: the map opens on them at zoom 15
        app.setCurrentLocation(new LatLng(55.7495, 37.6160));

        MainScreenTest.openMainScreen(app);

        TelemetryManager telemetry = MapHelpersKit.INSTANCE.getTelemetryManager();
        Set<String> shown = new HashSet<>();
        for (Marker marker : app.getMap().getMarkers()) {
            TelemetryMapItem vehicle = telemetry.findTelemetry(marker.getId(), false);
            shown.add(vehicle != null ? vehicle.getId().getStringValue()
                    : telemetry.findWaterTelemetry(marker.getId(), false).getId().getStringValue());
        }
        assertEquals(Set.of("bus-15-1", "tram-3-1", "ship-1"), shown);
    }
}
