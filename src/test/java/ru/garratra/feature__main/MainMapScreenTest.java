package ru.garratra.feature__main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.feature__main.ui.map.MainMapFragment;
import ru.garratra.feature__main.ui.stop.MainStopCardFragment;

/** The module's own map screen: its map gets the style, and a tap on a stop of the map opens that stop's card. */
@RunWith(RobolectricTestRunner.class)
public class MainMapScreenTest {
    @Test
    public void tappingAStopOnTheMapOpensItsCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Nothing in the app starts this screen; the manifest names it, so it is started by its class.
        FragmentActivity screen = (FragmentActivity) AppRun.start(app, new Intent().setClassName(app, "ru.garratra.feature__main.ui.MainActivity"));
        MainMapFragment map = (MainMapFragment) screen.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        MapView mapView = map.getBinding().mainMapMapView;
        MapboxMap[] mapbox = new MapboxMap[1];
        mapView.getMapAsync(ready -> mapbox[0] = ready);
        AppRun.settleUntil(() -> mapbox[0] != null && mapbox[0].getStyle() != null && mapbox[0].getStyle().getImage("bus_stop_regular") != null);

        // The server's map style draws the stops from its tiles; one stop of the seed stands for them.
        Feature stop = Feature.fromGeometry(Point.fromLngLat(37.6187, 55.7601));
        stop.addStringProperty("type", "stop");
        stop.addStringProperty("stopId", "stop-1");
        mapbox[0].getStyle().addSource(new GeoJsonSource("stops-tiles", FeatureCollection.fromFeature(stop)));
        mapbox[0].getStyle().addLayer(new SymbolLayer("stops", "stops-tiles"));

        // The map takes taps once its listeners are set up after the style; until the card shows, tap again.
        String[] listed = {""};
        AppRun.settleUntil(() -> {
            MainStopCardFragment card = null;
            for (Fragment shown : map.getChildFragmentManager().getFragments()) {
                if (shown instanceof MainStopCardFragment) card = (MainStopCardFragment) shown;
            }
            if (card == null) {
                PointF at = mapbox[0].getProjection().toScreenLocation(new LatLng(55.7601, 37.6187));
                long now = SystemClock.uptimeMillis();
                mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
                mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
            } else if (card.getView() != null) {
                listed[0] = MainCards.listed(card.getView());
            }
            return listed[0].contains("Northern Terminus");
        });
        assertTrue(listed[0], listed[0].contains("Northern Terminus"));
    }
}
