/*
 * Drives the main screen from a stop search through the route planner to a taxi tariff. It checks
 * that the trip button then starts an ACTION_VIEW intent whose scheme and tariff parameter name
 * the service and the tariff. Cards appear asynchronously, so each step is guarded by
 * AppRun.settleUntil. The card helper turns a fragment that is attached but has no view yet into
 * null, so each wait also ensures requireView will succeed. The taxi row's position is read from
 * the planner's view model, not from the list's views.
 */
package ru.garratra.mobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.R;
import ru.garratra.feature__main.data.model.api.TaxiResults;
import ru.garratra.feature__main.ui.building_transport_route.MainBuildingTransportRouteCardFragment;
import ru.garratra.feature__main.ui.building_transport_route.MainBuildingTransportRouteViewModel;
import ru.garratra.feature__main.ui.building_transport_route.taxi_route.MainTaxiRouteCardFragment;
import ru.garratra.feature__main.ui.search.MainSearchFragment;
import ru.garratra.feature__main.ui.stop.MainStopCardFragment;
import ru.garratra.main.MainActivity;

/** Taxi: a stop's Route lists taxi fares; their card shows the first service's tariffs, whose trip opens that service's app. */
@RunWith(RobolectricTestRunner.class)
public class TaxiTest {
    @Test
    public void aStopsRouteOffersTaxiFaresWhoseTariffOpensTheServicesApp() throws Exception {
        MainActivity main = ServiceRun.mainScreen(RuntimeEnvironment.getApplication());
        // The tap is itself the wait condition: it is retried until the search-and-favourites bar
        // shows a "Search" label that it can hit.
        AppRun.settleUntil(() -> AppRun.tap(main.findViewById(R.id.main__map___search_and_favorites), "Search"));
        AppRun.settleUntil(() -> card(main, MainSearchFragment.class) != null);
        View search = card(main, MainSearchFragment.class).requireView();
        ((EditText) search.findViewById(R.id.main__search_card__short_content__text_input)).setText("northern");
        // Same pattern: the results list is tapped once a "Northern Terminus" row appears for the
        // typed "northern".
        AppRun.settleUntil(() -> AppRun.tap(search.findViewById(R.id.main__search_card___search_results), "Northern Terminus"));
        AppRun.settleUntil(() -> card(main, MainStopCardFragment.class) != null);
        AppRun.settle(3000); // the stop card comes to rest before it is left
        // The Route button is looked up from the root view, not from the card's own view, so it is
        // found wherever it sits in the window.
        card(main, MainStopCardFragment.class).requireView().getRootView().findViewById(R.id.main__stop_card___route).performClick();

        // The planner's options: the taxi fares' row is tapped.
        AppRun.settleUntil(() -> card(main, MainBuildingTransportRouteCardFragment.class) != null);
        Fragment planner = card(main, MainBuildingTransportRouteCardFragment.class);
        // Taking the view model with the planner fragment as owner yields the instance that
        // fragment uses, so its LiveData holds the options its list shows.
        MainBuildingTransportRouteViewModel plans = new ViewModelProvider(planner).get(MainBuildingTransportRouteViewModel.class);
        // A null value means no options have loaded yet; the wait also needs at least one
        // TaxiResults among them.
        AppRun.settleUntil(() -> plans.getRouters().getValue() != null && plans.getRouters().getValue().stream().anyMatch(TaxiResults.class::isInstance));
        List<?> options = plans.getRouters().getValue();
        // The position of the first TaxiResults is used as the adapter position: options [bus,
        // metro, TaxiResults] give at = 2. orElseThrow cannot fire, because the wait above
        // guaranteed one.
        int at = options.indexOf(options.stream().filter(TaxiResults.class::isInstance).findFirst().orElseThrow());
        RecyclerView rows = planner.requireView().findViewById(R.id.main__building_transport_route_card__recycler_view__routers);
        // RecyclerView binds holders only near the visible rows, so the list scrolls first; until
        // that row is bound, findViewHolderForAdapterPosition returns null, hence the wait.
        rows.scrollToPosition(at);
        AppRun.settleUntil(() -> rows.findViewHolderForAdapterPosition(at) != null);
        rows.findViewHolderForAdapterPosition(at).itemView.performClick();

        // The first service's (City Taxi's) tariffs, loaded by its alias.
        AppRun.settleUntil(() -> card(main, MainTaxiRouteCardFragment.class) != null
                && AppRun.shown(card(main, MainTaxiRouteCardFragment.class).requireView()).contains("Comfort"));
        View taxi = card(main, MainTaxiRouteCardFragment.class).requireView();
        assertTrue(AppRun.shown(taxi), AppRun.shown(taxi).contains("Economy"));
        AppRun.tap(taxi, "Economy");
        AppRun.settle(500);
        taxi.findViewById(R.id.main__taxi_route_card___button_layout__trip).performClick();
        // A one-element array lets the polling lambda keep the intent it dequeued, since a lambda
        // cannot assign a local variable.
        Intent[] app = new Intent[1];
        // Each poll consumes one started intent, so intents that are not ACTION_VIEW are skipped
        // until the service's link appears.
        AppRun.settleUntil(() -> (app[0] = org.robolectric.Shadows.shadowOf(main.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(app[0].getAction()));
        Uri link = app[0].getData();
        // Scheme and tariff are joined so that one assertion checks both, e.g. "citytaxi" and
        // "economy".
        assertEquals("citytaxi economy", link.getScheme() + " " + link.getQueryParameter("tariff"));
    }

    /** The main screen's card of the type, with its view, or null. */
    private static <T extends Fragment> T card(MainActivity main, Class<T> type) {
        T found = MobilityRun.find(main.getSupportFragmentManager(), type);
        // A fragment without a view counts as absent, so callers can call requireView on any
        // non-null result.
        return found == null || found.getView() == null ? null : found;
    }
}
