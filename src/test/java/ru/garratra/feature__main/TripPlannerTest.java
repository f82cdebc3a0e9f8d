package ru.garratra.feature__main;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.AppRun;
import ru.garratra.base.data.model.Address;
import ru.garratra.core.Coordinates;
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults;
import ru.garratra.feature__main.ui.building_transport_route.MainBuildingTransportRouteCardFragment;
import ru.garratra.feature__main.ui.building_transport_route.MainBuildingTransportRouteViewModel;
import ru.garratra.feature__main.data.model.api.TaxiResults;
import ru.garratra.main.MainActivity;
import ru.garratra.main.data.CardType;

/** The trip planner: from the user's stop to the terminus of route A1, the options and taxi fares the backend finds. */
@RunWith(RobolectricTestRunner.class)
public class TripPlannerTest {
    private MainActivity main;
    private MainBuildingTransportRouteViewModel planner;
    private final List<RouteResults.RouteResultItem> options = new ArrayList<>();

    private void planToTheTerminus() throws Exception {
        main = MainCards.openMainScreenAt(55.7600, 37.6185);
        main.get_viewModel().showCard(new CardType.BuildTransportRouteCard(terminusFromHere(), "not_from_the_map", false, false, false,
                null, null, null, null, null, null), null, null, true);
        for (int waited = 0; waited < 120 && options.isEmpty(); waited++) {
            AppRun.settle(500);
            for (Fragment card : main.getSupportFragmentManager().getFragments()) {
                if (card instanceof MainBuildingTransportRouteCardFragment && card.getView() != null) {
                    planner = new ViewModelProvider(card).get(MainBuildingTransportRouteViewModel.class);
                    for (Object option : planner.getRouters().getValue() == null ? new ArrayList<>() : planner.getRouters().getValue()) {
                        if (option instanceof RouteResults.RouteResultItem) options.add((RouteResults.RouteResultItem) option);
                    }
                }
            }
        }
        AppRun.settle(3000); // the card comes to rest before it is left
    }

    @Test
    public void optionsComeSortedByTime() throws Exception {
        planToTheTerminus();

        List<String> types = new ArrayList<>();
        for (RouteResults.RouteResultItem option : options) types.add(option.getType());
        assertEquals("[car, publicTransport, foot]", types.toString());
    }

    @Test
    public void taxiFaresJoinTheOptions() throws Exception {
        planToTheTerminus();
        TaxiResults taxi = null;
        for (int waited = 0; waited < 60 && taxi == null; waited++) {
            AppRun.settle(500);
            for (Object option : planner.getRouters().getValue()) {
                if (option instanceof TaxiResults) taxi = (TaxiResults) option;
            }
        }
        // The cheaper of the seed's two services over the 4.4 km drive: 99 + 25 a km.
        assertEquals(210, taxi.getMin().getPrice());
    }

    private static List<Address> terminusFromHere() {
        List<Address> points = new ArrayList<>();
        points.add(new Address(new Coordinates(55.7600, 37.6185), "Here"));
        points.add(new Address(new Coordinates(55.8000, 37.6200), "Northern Terminus"));
        return points;
    }
}
