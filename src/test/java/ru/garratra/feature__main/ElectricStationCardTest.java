package ru.garratra.feature__main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import androidx.lifecycle.ViewModelProvider;
import com.google.gson.JsonObject;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.feature__main.data.model.electric_station.ChargingCompletionCondition;
import ru.garratra.feature__main.data.model.electric_station.Connector;
import ru.garratra.feature__main.data.model.electric_station.ElectricStation;
import ru.garratra.feature__main.ui.electric_station.MainElectricStationCardAction;
import ru.garratra.feature__main.ui.electric_station.MainElectricStationCardFragment;
import ru.garratra.feature__main.ui.electric_station.MainElectricStationCardInteraction;
import ru.garratra.feature__main.ui.electric_station.MainElectricStationCardState;
import ru.garratra.feature__main.ui.electric_station.MainElectricStationCardViewModel;
import ru.garratra.feature__main.ui.electric_station.active_session.ActiveSessionLoaded;
import ru.garratra.feature__main.ui.electric_station.active_session.ElectricStationActiveSessionCardAction;
import ru.garratra.feature__main.ui.electric_station.active_session.ElectricStationActiveSessionCardFragment;
import ru.garratra.feature__main.ui.electric_station.active_session.ElectricStationActiveSessionCardViewModel;
import ru.garratra.feature__main.ui.electric_station.booking.ElectricStationBookingCardFragment;
import ru.garratra.feature__main.ui.electric_station.completion_conditions.ChargingCompletionConditionsFragment;
import ru.garratra.feature__main.ui.electric_station.completion_conditions.ChargingCompletionConditionsState;
import ru.garratra.feature__main.ui.electric_station.completion_conditions.ChargingCompletionConditionsViewModel;
import ru.garratra.feature__main.ui.electric_station.ended_session.ElectricStationEndedSessionFragment;
import ru.garratra.feature__main.ui.electric_station.ext.ElectricStationExtCardFragment;
import ru.garratra.feature__main.ui.electric_station.ext.ElectricStationExtCardState;
import ru.garratra.feature__main.ui.electric_station.start_session.ElectricStationStartSessionAction;
import ru.garratra.feature__main.ui.electric_station.start_session.ElectricStationStartSessionFragment;
import ru.garratra.feature__main.ui.electric_station.start_session.ElectricStationStartSessionViewModel;
import ru.garratra.main.MainActivity;
import unnamed.ElectricStationExtCardViewModel;

/**
 * The charging station cards: reserving a connector, charging from start to end, and a third-party (OCPI) station.
 */
@RunWith(RobolectricTestRunner.class)
public class ElectricStationCardTest {
    @Test
    public void reservingAConnectorOpensTheReservationCard() throws Exception {
        MainActivity main = MainCards.openMainScreen();
        MainElectricStationCardViewModel card = stationCard(main);
        ElectricStation station = ((MainElectricStationCardState.Main) card.getState().getValue()).getStationData();
        assertEquals("Park street, 1", station.getStationName());

        card.dispatchAction(new MainElectricStationCardAction.BookConnectorWithoutPayment(station, station.getConnectors().get(0)));
        AppRun.settleUntil(() -> !AppRun.backend.store("electricSessions").isEmpty() && shown(main, ElectricStationBookingCardFragment.class));

        MainCards.card(main, ElectricStationBookingCardFragment.class);
        JsonObject reservation = AppRun.backend.<JsonObject>store("electricSessions").values().iterator().next();
        assertTrue(reservation.toString(), reservation.get("connector_id").getAsString().equals("c-1")
                && reservation.get("status").getAsString().equals("reserved"));
    }

    /** Start with a completion condition and its cost, the active session card while charging, stop, and the ended session. */
    @Test
    public void chargingRunsFromStartToTheEndedSession() throws Exception {
        MainActivity main = MainCards.openMainScreen();
        AppRun.backend.seed.getAsJsonObject("electricStation").addProperty("debt", 0); // a debt blocks the start
        MainElectricStationCardViewModel card = stationCard(main);
        ElectricStation station = ((MainElectricStationCardState.Main) card.getState().getValue()).getStationData();
        Connector connector = station.getConnectors().get(0);
        card.dispatchAction(new MainElectricStationCardAction.RepeatInteractionAfterProfileActivated(new MainElectricStationCardInteraction(
                MainElectricStationCardInteraction.Type.START_SESSION, station, connector)));
        AppRun.settleUntil(() -> shown(main, ElectricStationStartSessionFragment.class));
        ElectricStationStartSessionFragment start = MainCards.card(main, ElectricStationStartSessionFragment.class);

        // The condition picker, as its Compose row opens it: the first mode (60 min) at 22 kW and 15 a kWh comes to 330.
        Method params = ElectricStationStartSessionFragment.class.getDeclaredMethod("get_params");
        Method picker = ElectricStationStartSessionFragment.class.getDeclaredMethod("openCompletionConditionsPicker", params.getReturnType());
        params.setAccessible(true);
        picker.setAccessible(true);
        picker.invoke(start, params.invoke(start));
        AppRun.settleUntil(() -> shown(main, ChargingCompletionConditionsFragment.class) && conditions(main).getApproximatePrice() != null);
        ChargingCompletionConditionsState picked = conditions(main);
        assertEquals(330.0, picked.getApproximatePrice(), 0.01);

        ElectricStationStartSessionViewModel starting = new ViewModelProvider(start).get(ElectricStationStartSessionViewModel.class);
        starting.dispatchAction(new ElectricStationStartSessionAction.SelectCompletionCondition(new ChargingCompletionCondition(
                picked.getSelectedChargeMode().getConditionType(), picked.getSelectedConditionValue()), picked.getApproximatePrice()));
        starting.dispatchAction(new ElectricStationStartSessionAction.StartSession(station, connector, false));
        AppRun.settleUntil(() -> shown(main, ElectricStationActiveSessionCardFragment.class)
                && activeSession(main).getState().getValue() instanceof ActiveSessionLoaded.Charging);
        assertTrue(activeSession(main).getState().getValue() instanceof ActiveSessionLoaded.Charging);
        JsonObject charging = AppRun.backend.<JsonObject>store("electricSessions").values().iterator().next();
        assertEquals(charging.toString(), 22.0, charging.get("limit_kwh").getAsDouble(), 0.001);

        activeSession(main).dispatchAction(ElectricStationActiveSessionCardAction.StopSession.INSTANCE);
        AppRun.settleUntil(() -> shown(main, ElectricStationEndedSessionFragment.class) && AppRun.backend.store("electricSessions").isEmpty());
        assertEquals("Manual", charging.get("stop_reason").getAsString());
        assertTrue(AppRun.backend.store("electricSessions").isEmpty()); // marked as viewed
    }

    /** A map tap on a hub's station opens the OCPI card with the hub's stations and that station selected. */
    @Test
    public void thirdPartyHubStationOpensItsCard() throws Exception {
        MainActivity main = MainCards.openMainScreen();
        fromTheMap(main, new LatLng(55.7762, 37.6555), ElectricStationExtCardFragment.class);
        AppRun.settleUntil(() -> extCard(main).getState().getValue() instanceof ElectricStationExtCardState.Main);

        ElectricStationExtCardState.Main state = (ElectricStationExtCardState.Main) extCard(main).getState().getValue();
        assertEquals("Station square hub", state.getHubTitle());
        assertEquals(2, state.getHubStations().size());
        assertEquals("Station square, 2", state.getStation().getStationName());
        assertEquals(1, state.getSelectedHubStationIndex());
    }

    private static MainElectricStationCardViewModel stationCard(MainActivity main) {
        fromTheMap(main, new LatLng(55.761, 37.62), MainElectricStationCardFragment.class); // es-1 of the seed
        AppRun.settleUntil(() -> new ViewModelProvider(MainCards.card(main, MainElectricStationCardFragment.class))
                .get(MainElectricStationCardViewModel.class).getState().getValue() instanceof MainElectricStationCardState.Main);
        AppRun.settle(3000); // the sheet settles before the card goes on to another one
        return new ViewModelProvider(MainCards.card(main, MainElectricStationCardFragment.class)).get(MainElectricStationCardViewModel.class);
    }

    /** As a user finds a station: the search card's Charge opens the nearest station's card and shows the stations around
     * on the map, where the one at the place is tapped when it is another. */
    private static void fromTheMap(MainActivity main, LatLng station, Class<? extends Fragment> card) {
        View search = MainCards.search(main, "", null);
        AppRun.settleUntil(() -> MainCards.tap(search, "Charge"));
        AppRun.settleUntil(() -> shown(main, MainElectricStationCardFragment.class));
        AppRun.settle(3000);
        MapView mapView = main.findViewById(R.id.mapView);
        MapboxMap map = ((MGPApplication) main.getApplication()).getMap();
        AppRun.settleUntil(() -> {
            if (!shown(main, card)) {
                PointF at = map.getProjection().toScreenLocation(station);
                long now = SystemClock.uptimeMillis();
                mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
                mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
                AppRun.settle(2000);
            }
            return shown(main, card);
        });
    }

    private static boolean shown(MainActivity main, Class<? extends Fragment> type) {
        return main.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance);
    }

    private static ChargingCompletionConditionsState conditions(MainActivity main) {
        return new ViewModelProvider(MainCards.card(main, ChargingCompletionConditionsFragment.class))
                .get(ChargingCompletionConditionsViewModel.class).getState().getValue();
    }

    private static ElectricStationActiveSessionCardViewModel activeSession(MainActivity main) {
        return new ViewModelProvider(MainCards.card(main, ElectricStationActiveSessionCardFragment.class)).get(ElectricStationActiveSessionCardViewModel.class);
    }

    private static ElectricStationExtCardViewModel extCard(MainActivity main) {
        return MainCards.card(main, ElectricStationExtCardFragment.class).getViewModel$garratra();
    }
}
