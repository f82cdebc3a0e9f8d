/*
 * Simulated touches on the main screen's map and the cards they open. tap and longPress project a
 * LatLng to view pixels with the map's projection and send a down and an up event to the map view.
 * Only tap waits for the style's stops layer, so callers of longPress wait for it first. The
 * finder helpers scan the fragment manager or the card manager and return null until the wanted
 * card has a view, which lets AppRun.settleUntil keep polling them. Each test opens the answered
 * main screen, acts on the map, then waits for text in the card.
 */
package ru.garratra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.PointF;
import android.os.SystemClock;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.Style;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.feature__main.ui.building_transport_route.MainBuildingTransportRouteCardFragment;
import ru.garratra.feature__main.ui.stop.MainStopCardFragment;
import ru.garratra.feature__main.ui.velobox.MainVeloboxCardFragment;
import ru.garratra.utils.MapHelpersKit;

/** A tap on an object of the main screen's map (from the server's map style: a stop, a traffic blocking, a bike box) opens its card. */
@RunWith(RobolectricTestRunner.class)
public class MapTapTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before each test and ahead of any screen, so the main screen's calls go to the
        // local backend whose seed the tests read and edit.
        AppRun.useLocalBackend(app);
    }

    /** Taps the map view where the map shows the place, once the server's map style is loaded. */
    public static void tap(MainActivity main, LatLng at) {
        MGPApplication app = (MGPApplication) main.getApplication();
        // Projection and hit-testing need the loaded style; the stops layer is taken as the sign
        // that the server's style has arrived.
        AppRun.settleUntil(() -> app.getMap().getStyle() != null && app.getMap().getStyle().getLayer("stops") != null);
        // The pixel depends on the camera at this moment, so a later camera move would put the tap
        // somewhere else.
        PointF point = app.getMap().getProjection().toScreenLocation(at);
        View mapView = main.findViewById(R.id.mapView);
        long now = SystemClock.uptimeMillis();
        // Both events share one down time; the up comes 50 ms later, well short of a long press,
        // so it reads as a tap.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point.x, point.y, 0));
    }

    @Test
    public void routeToAPressedPlaceFillsFromAndToAndAsksTheRouter() throws Exception {
        MainActivity main = MainScreenTest.openAnsweredMainScreen(app);
        // longPress does not wait for the style itself, so this tap is made first to wait for it.
        tap(main, new LatLng(55.7620, 37.6100)); // settles the style; nothing lies there
        longPress(main, new LatLng(55.7620, 37.6100));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // Route to here
        // Two points are From and To; any router listed shows that the router has answered.
        AppRun.settleUntil(() -> points(main) != null && points(main).getAdapter() != null && points(main).getAdapter().getItemCount() == 2
                && routers(main) != null && routers(main).getAdapter() != null && routers(main).getAdapter().getItemCount() > 0);

        assertEquals(2, points(main).getAdapter().getItemCount());
        assertNotEquals(0, routers(main).getAdapter().getItemCount());
    }

    /** Presses the map at the place for a second, as a user does, until the app shows its choices for that place. */
    public static void longPress(MainActivity main, LatLng at) {
        // Kept so the final wait ends on a new dialog, not on one left from earlier.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        PointF point = ((MGPApplication) main.getApplication()).getMap().getProjection().toScreenLocation(at);
        View mapView = main.findViewById(R.id.mapView);
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        // Advancing the looper clock a second between down and up lets the long-press timeout
        // fire; the up's event time matches that second.
        AppRun.settle(1000);
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, point.x, point.y, 0));
        AppRun.settleUntil(() -> ShadowDialog.getLatestDialog() != before);
    }

    /**
     * Null while no route card has a view, so the wait above keeps polling.
     */
    private static RecyclerView points(MainActivity main) {
        Fragment card = routeCard(main);
        return card == null ? null : card.getView().findViewById(ru.garratra.feature__main.R.id.main__building_transport_route_card__recycler_view__points);
    }

    private static RecyclerView routers(MainActivity main) {
        Fragment card = routeCard(main);
        return card == null ? null : card.getView().findViewById(ru.garratra.feature__main.R.id.main__building_transport_route_card__recycler_view__routers);
    }

    private static Fragment routeCard(MainActivity main) {
        for (Fragment card : main.getSupportFragmentManager().getFragments()) {
            // Only a card whose view exists is returned, since the helpers read widgets from that
            // view.
            if (card instanceof MainBuildingTransportRouteCardFragment && card.getView() != null) {
                return card;
            }
        }
        return null;
    }

    @Test
    public void tappingAStopOpensItsCardWithTheNextArrivals() throws Exception {
        MainActivity main = MainScreenTest.openAnsweredMainScreen(app);

        tap(main, new LatLng(55.7601, 37.6187)); // Teatralnaya Square in the seed
        // Polls until a stop card with a first-arrival field is shown.
        AppRun.settleUntil(() -> arrival(main) != null);

        // The seed's route A1 leaves the stop every 12 minutes: the next arrival is shown, not "No data".
        assertNotEquals(app.getString(ru.garratra.base.R.string.application___no_data), arrival(main).getText().toString());
    }

    @Test
    public void withTheFunctionAndItsSwitchOnATappedTrafficBlockingShowsItsCard() throws Exception {
        // Switched on in the seed before the main screen opens, so what the screen loads from the
        // backend already has the function enabled.
        AppRun.backend.seed.getAsJsonObject("functions").getAsJsonObject("trafficBlocking").addProperty("enabled", true);
        MainActivity main = MainScreenTest.openAnsweredMainScreen(app);

        main.findViewById(R.id.main__map___layers).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Activity layers = AppRun.start(app, request.intent);
        // The layer also needs its own switch turned on in the layer choice; back hands the choice
        // to the map.
        layers.findViewById(R.id.main___layers_settings__traffic_blocking_switch).performClick();
        AppRun.pressBack();
        Style style = ((MGPApplication) app).getMap().getStyle();
        // Checked right after back and before the tap, so a failed tap is not mistaken for a
        // hidden layer.
        assertEquals("visible", style.getLayer("traffic-blocking").getVisibility().getValue());

        tap(main, new LatLng(55.760, 37.602)); // on the seed's blocking of Tverskaya street
        // The card's customer text fills in after the map's lookup, so the wait matches the text,
        // not just the view.
        AppRun.settleUntil(() -> customer() != null && "City roads department".contentEquals(customer().getText()));

        assertEquals("City roads department", customer().getText().toString());
    }

    @Test
    public void aTappedBikeBoxShowsItsCard() throws Exception {
        MainActivity main = MainScreenTest.openAnsweredMainScreen(app);

        tap(main, new LatLng(55.7494, 37.5912)); // the seed's bike box at Arbat
        AppRun.settleUntil(() -> veloboxAddress(main) != null && "Арбат".contentEquals(veloboxAddress(main).getText()));

        assertEquals("Арбат", veloboxAddress(main).getText().toString());
    }

    private static TextView veloboxAddress(MainActivity main) {
        for (Fragment card : main.getSupportFragmentManager().getFragments()) {
            if (card instanceof MainVeloboxCardFragment && card.getView() != null) {
                return card.getView().findViewById(R.id.main__velobox_card___content__address);
            }
        }
        return null;
    }

    private static TextView customer() {
        // The traffic blocking card is found as a View held by the card manager, not among the
        // fragments like the stop and bike box cards.
        Object card = MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf();
        return card instanceof View ? ((View) card).findViewById(R.id.main__traffic_blocking___card_view__customer) : null;
    }

    /** The first arrival of the first route on the shown stop card, or null while none is shown. */
    private static TextView arrival(MainActivity main) {
        for (Fragment card : main.getSupportFragmentManager().getFragments()) {
            if (card instanceof MainStopCardFragment && card.getView() != null) {
                return card.getView().findViewById(R.id.main__stop_card___routes__item__first_arrival);
            }
        }
        return null;
    }
}
