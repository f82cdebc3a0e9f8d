package ru.garratra.feature__main;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.AppRun;
import ru.garratra.base.data.model.RoutePathId;
import ru.garratra.base.data.model.StopId;
import ru.garratra.base.data.model.main.MainStopRouteMode;
import ru.garratra.feature__main.ui.route.MainRouteCardFragment;
import ru.garratra.main.MainActivity;
import ru.garratra.main.data.CardType;

/** The route card: the route's stops in the direction through the stop it was opened from. */
@RunWith(RobolectricTestRunner.class)
public class RouteCardTest {
    @Test
    public void routeCardListsTheStopsOfItsDirection() throws Exception {
        MainActivity main = MainCards.openMainScreenAt(55.7600, 37.6185);
        main.get_viewModel().showCard(new CardType.RouteStop(new StopId("stop-1"), null, new RoutePathId("route-a1"),
                null, MainStopRouteMode.Common, false), null, null, true);
        AppRun.settleUntil(() -> MainCards.listedOn(main, MainRouteCardFragment.class).contains("Teatralnaya Square")
                && MainCards.listedOn(main, MainRouteCardFragment.class).contains("Northern Terminus"));

        String items = MainCards.listed(MainCards.card(main, MainRouteCardFragment.class).getView());
        assertTrue(items, items.contains("Teatralnaya Square") && items.contains("Northern Terminus"));
    }
}
