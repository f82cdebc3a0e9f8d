package ru.garratra.main;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.data.favorites.AddFavoriteBody;
import ru.garratra.utils.MapHelpersKit;

/** A tap on an object of the main screen's map opens its card. */
@RunWith(RobolectricTestRunner.class)
public class MapTapTest {
    private Application app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        main = MainScreenTest.openAnsweredMainScreen(app);
    }

    /** Taps the map view where the map shows the place. */
    private void tap(LatLng at) {
        PointF point = ((MGPApplication) app).getMap().getProjection().toScreenLocation(at);
        View mapView = main.findViewById(R.id.mapView);
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point.x, point.y, 0));
        AppRun.settleUntil(() -> currentCard() != null);
    }

    private View currentCard() {
        return (View) MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf();
    }

    @Test
    public void tappingASavedPlaceOpensItsCard() throws Exception {
        ((MGPApplication) app).getDefaultRequestService()
                .favoritePlaceAdd(new AddFavoriteBody("home", "Home", "Tverskaya 1", "Tverskaya 1", 55.757, 37.615)).execute();
        MapHelpersKit.INSTANCE.getFavoriteLayerHelper().updateFavoritePlacesOnMap(); // as the screen does when it comes back
        AppRun.settleUntil(() -> ((MGPApplication) app).getMap().getStyle().getSource("favorite-marker-source") instanceof GeoJsonSource
                && !((GeoJsonSource) ((MGPApplication) app).getMap().getStyle().getSource("favorite-marker-source")).querySourceFeatures(null).isEmpty());

        tap(new LatLng(55.757, 37.615));
        AppRun.settleUntil(() -> currentCard().findViewById(R.id.favoriteName) != null
                && "Home".contentEquals(((TextView) currentCard().findViewById(R.id.favoriteName)).getText()));

        assertEquals("Home", ((TextView) currentCard().findViewById(R.id.favoriteName)).getText().toString());
    }

    @Test
    public void tappingATrafficBlockingShowsItFromTheServer() throws Exception {
        // The server's map style draws the blockings from its tiles in the "traffic-blocking" layer; one line stands for them.
        Feature blocking = Feature.fromGeometry(LineString.fromLngLats(Arrays.asList(
                Point.fromLngLat(37.600, 55.760), Point.fromLngLat(37.604, 55.760))));
        blocking.addStringProperty("type", "traffic-blocking");
        blocking.addStringProperty("id", "tb-1");
        Style style = ((MGPApplication) app).getMap().getStyle();
        style.addSource(new GeoJsonSource("traffic-blocking-tiles", FeatureCollection.fromFeature(blocking)));
        style.addLayer(new LineLayer("traffic-blocking", "traffic-blocking-tiles"));

        tap(new LatLng(55.760, 37.602));
        AppRun.settleUntil(() -> currentCard().findViewById(R.id.main__traffic_blocking___card_view__customer) != null
                && "City roads department".contentEquals(((TextView) currentCard().findViewById(R.id.main__traffic_blocking___card_view__customer)).getText()));

        TextView customer = currentCard().findViewById(R.id.main__traffic_blocking___card_view__customer);
        assertEquals("City roads department", customer.getText().toString());
    }
}
