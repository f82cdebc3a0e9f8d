package ru.garratra.feature__main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.LayoutCoordinatesKt;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.fragment.app.Fragment;
import com.google.gson.JsonObject;
import com.mapbox.mapboxsdk.geometry.LatLng;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import ru.garratra.AppRun;
import ru.garratra.ComposeScreen;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.feature__electric_station.ui.ElectricStationActivity;
import ru.garratra.feature__main.ui.electric_station.MainElectricStationCardFragment;
import ru.garratra.feature__main.ui.electric_station.active_session.ElectricStationActiveSessionCardFragment;
import ru.garratra.feature__main.ui.electric_station.booking.ElectricStationBookingCardFragment;
import ru.garratra.feature__main.ui.electric_station.completion_conditions.ChargingCompletionConditionsFragment;
import ru.garratra.feature__main.ui.electric_station.ended_session.ElectricStationEndedSessionFragment;
import ru.garratra.feature__main.ui.electric_station.ext.ElectricStationExtCardFragment;
import ru.garratra.feature__main.ui.electric_station.start_session.ElectricStationStartSessionFragment;
import ru.garratra.main.MainActivity;
import ru.garratra.main.MapTapTest;
import ru.garratra.profile.PhoneSignIn;

/** The charging station cards, as a user finds a station: the search card's Charge opens the nearest one; the charging layer shows the third-party (OCPI) stations too. */
@RunWith(RobolectricTestRunner.class)
public class ElectricStationCardTest {
    @Test
    public void chargeOpensTheNearestStationsCardWithItsConnector() throws Exception {
        MainActivity main = MainCards.openMainScreen();
        View search = MainCards.search(main, "", null);
        AppRun.settleUntil(() -> AppRun.tap(search, "Charge"));
        AppRun.settleUntil(() -> composed(main, MainElectricStationCardFragment.class).contains("Park street, 1")
                && composed(main, MainElectricStationCardFragment.class).contains("Mennekes"));

        String card = composed(main, MainElectricStationCardFragment.class);
        assertTrue(card, card.contains("Park street, 1") && card.contains("Mennekes"));
    }

    @Test
    public void theBookedConnectorChargesByTheChosenConditionUntilTheSessionEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = PhoneSignIn.run(app, "9161230012"); // a rider who owes the charging service nothing
        View search = MainCards.search(main, "", null);
        AppRun.settleUntil(() -> AppRun.tap(search, "Charge"));
        AppRun.settleUntil(() -> composed(main, MainElectricStationCardFragment.class).contains("Mennekes"));
        drawUp(main, MainElectricStationCardFragment.class); // the connectors stand below the half-open card's fold
        AppRun.settleUntil(() -> tap(main, MainElectricStationCardFragment.class, "Mennekes"));
        AppRun.settle(1000); // the connector is chosen, then Book
        AppRun.settleUntil(() -> tap(main, MainElectricStationCardFragment.class, app.getString(R.string.echarger_book)));

        // The rider's charging profile is switched off: Book opens it, and once switched on it hands the booking back.
        Activity profile = PhoneSignIn.started(app, ElectricStationActivity.class);
        View window = profile.getWindow().getDecorView();
        AppRun.settleUntil(() -> ComposeScreen.texts(window).contains(app.getString(R.string.echarger_service_disabled_title)));
        List<SemanticsNode> toggles = new ArrayList<>();
        ComposeScreen.walk(ComposeScreen.root(window), new ArrayList<>(), toggles);
        assertTrue(ComposeScreen.tap(window, toggles.get(0)));
        AppRun.settleUntil(profile::isDestroyed);

        // Booked: Start on the booking card, an hour as the completion condition at the station's 22 kW and 15 a kWh.
        AppRun.settleUntil(() -> tap(main, ElectricStationBookingCardFragment.class, app.getString(R.string.echarger_start)));
        AppRun.settleUntil(() -> tap(main, ElectricStationStartSessionFragment.class, app.getString(R.string.echarger_completion_conditions)));
        AppRun.settleUntil(() -> composed(main, ChargingCompletionConditionsFragment.class).contains("330"));
        assertTrue(composed(main, ChargingCompletionConditionsFragment.class), composed(main, ChargingCompletionConditionsFragment.class).contains("330"));
        AppRun.settleUntil(() -> tap(main, ChargingCompletionConditionsFragment.class, app.getString(ru.garratra.base.R.string.application___select)));
        AppRun.settleUntil(() -> !composed(main, ElectricStationStartSessionFragment.class).contains(app.getString(ru.garratra.base.R.string.application___select)));
        AppRun.settleUntil(() -> tap(main, ElectricStationStartSessionFragment.class, app.getString(R.string.echarger_activate)));

        // The session charges on its own card until it is stopped; the ended session shows what it came to.
        AppRun.settleUntil(() -> composed(main, ElectricStationActiveSessionCardFragment.class).contains(app.getString(R.string.echarger_stop_session)));
        drawUp(main, ElectricStationActiveSessionCardFragment.class); // half-open, its buttons stand below the screen
        AppRun.settleUntil(() -> tap(main, ElectricStationActiveSessionCardFragment.class, app.getString(R.string.echarger_stop_session)));
        AppRun.settleUntil(() -> composed(main, ElectricStationEndedSessionFragment.class).contains(app.getString(R.string.echarger_total)));
        assertTrue(AppRun.backend.<JsonObject>store("electricSessions").isEmpty()); // seen, so no longer the rider's session
        assertTrue(composed(main, ElectricStationEndedSessionFragment.class), composed(main, ElectricStationEndedSessionFragment.class).contains("Have a nice trip"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts take the room of their font, as on a device: the card's header and tabs too
    public void aThirdPartyHubOnTheChargingLayerSwitchesBetweenItsStations() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = MainCards.openMainScreen();
        main.findViewById(R.id.main__map___layers).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Activity layers = AppRun.start(app, request.intent);
        AppRun.settleUntil(() -> layers.findViewById(R.id.e_charger_switch).isEnabled());
        layers.findViewById(R.id.e_charger_switch).performClick();
        AppRun.pressBack();
        for (int i = 0; i < 4; i++) { // out until the hub, 2.5 km away, shows
            main.findViewById(R.id.main__map___zoom_out).performClick();
            AppRun.settle(500);
        }
        AppRun.settleUntil(() -> ((MGPApplication) app).getMap().getCameraPosition().zoom <= 12);
        MapTapTest.tap(main, new LatLng(55.776, 37.655));

        // The hub's card shows its first station's connector; its second station's tab shows that one's.
        AppRun.settleUntil(() -> composed(main, ElectricStationExtCardFragment.class).contains("CHAdeMO"));
        assertTrue(composed(main, ElectricStationExtCardFragment.class), composed(main, ElectricStationExtCardFragment.class).contains("Station square, 2"));
        AppRun.settle(1000); // the card has set itself half open: its tabs stand above its buttons bar
        swipeTo(main, ElectricStationExtCardFragment.class, "Station square, 2"); // the second tab starts past the screen's edge
        AppRun.settle(500);
        assertTrue(aboveItsButtons(main, ElectricStationExtCardFragment.class, "Station square, 2"));
        AppRun.settleUntil(() -> tap(main, ElectricStationExtCardFragment.class, "Station square, 2"));
        AppRun.settleUntil(() -> composed(main, ElectricStationExtCardFragment.class).contains("Mennekes"));
        assertTrue(composed(main, ElectricStationExtCardFragment.class), composed(main, ElectricStationExtCardFragment.class).contains("15 " + app.getString(R.string.echarger_connector_price_per_kw)));
    }

    /** Draws the card of the given type up to the top of the screen, as a user drags it. */
    private static void drawUp(MainActivity main, Class<? extends Fragment> type) {
        AppRun.settle(1000); // the card has set itself half open
        main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).forEach(card -> AppRun.drawUp(card.requireView()));
    }

    /** Taps the text on a card of the given type that the main screen shows, scrolled to it; false while none does. */
    private static boolean tap(MainActivity main, Class<? extends Fragment> type, String text) {
        for (Fragment card : main.getSupportFragmentManager().getFragments()) {
            if (!type.isInstance(card) || card.getView() == null) continue;
            ComposeScreen.scrollTo(card.getView().getRootView(), text);
            if (ComposeScreen.tap(card.getView().getRootView(), text)) return true;
        }
        return false;
    }

    /** Swipes the row that holds the clickable text on a card of the given type until the text stands whole in it, as a user does. */
    private static void swipeTo(MainActivity main, Class<? extends Fragment> type, String text) {
        main.getSupportFragmentManager().getFragments().stream().filter(card -> type.isInstance(card) && card.getView() != null)
                .forEach(card -> swipeTo(card.getView(), text));
    }

    private static void swipeTo(View view, String text) {
        if (view instanceof RootForTest) {
            SemanticsNode node = ComposeScreen.clickable(ComposeScreen.root(view), text);
            SemanticsNode row = node == null ? null : node.getParent();
            while (row != null && !row.getConfig().contains(SemanticsActions.INSTANCE.getScrollBy())) {
                row = row.getParent();
            }
            if (row != null) {
                LayoutCoordinates coordinates = node.getLayoutInfo().getCoordinates();
                float right = LayoutCoordinatesKt.findRootCoordinates(coordinates).localBoundingBoxOf(coordinates, false).getRight();
                if (right > row.getBoundsInRoot().getRight()) {
                    row.getConfig().get(SemanticsActions.INSTANCE.getScrollBy()).getAction().invoke(right - row.getBoundsInRoot().getRight(), 0f);
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            swipeTo(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** Whether the clickable text on a card of the given type stands whole on screen above the card's buttons bar. */
    private static boolean aboveItsButtons(MainActivity main, Class<? extends Fragment> type, String text) {
        for (Fragment card : main.getSupportFragmentManager().getFragments()) {
            if (!type.isInstance(card) || card.getView() == null) continue;
            int[] buttons = new int[2];
            card.getView().findViewById(R.id.common___cards_bottom_sheet__buttons_container).getLocationInWindow(buttons);
            Rect place = place(card.getView(), text);
            if (place != null && place.bottom <= buttons[1]) return true;
        }
        return false;
    }

    /** Where the clickable node that shows a text ending with the given one stands whole on screen under the view, or null. */
    private static Rect place(View view, String text) {
        if (view instanceof RootForTest) {
            SemanticsNode node = ComposeScreen.clickable(ComposeScreen.root(view), text);
            return node == null ? null : ComposeScreen.whole(view, node);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Rect place = place(((ViewGroup) view).getChildAt(i), text);
            if (place != null) return place;
        }
        return null;
    }

    /** The texts that the Compose views of a card of the given type show, one a line, or "" while it is not shown. */
    private static String composed(MainActivity main, Class<? extends Fragment> type) {
        StringBuilder texts = new StringBuilder();
        main.getSupportFragmentManager().getFragments().stream().filter(fragment -> type.isInstance(fragment) && fragment.getView() != null)
                .forEach(card -> ComposeScreen.texts(card.getView().getRootView()).forEach(text -> texts.append(text).append('\n')));
        return texts.toString();
    }
}
