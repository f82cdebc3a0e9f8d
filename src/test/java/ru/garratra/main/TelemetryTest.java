package ru.garratra.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import com.mapbox.mapboxsdk.annotations.Marker;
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
        // the user stands among the seed's vehicles (the device's fix there): the map opens on them at zoom 15
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(55.7495);
        here.setLongitude(37.6160);
        here.setTime(System.currentTimeMillis() + 1000);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);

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
