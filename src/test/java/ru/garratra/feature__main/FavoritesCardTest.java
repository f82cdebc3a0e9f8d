package ru.garratra.feature__main;

import static org.junit.Assert.assertTrue;

import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.AppRun;
import ru.garratra.R;
import ru.garratra.feature__main.ui.favorites.main.MainFavoritesFragment;
import ru.garratra.feature__main.ui.route.MainRouteCardFragment;
import ru.garratra.feature__main.ui.stop.MainStopCardFragment;
import ru.garratra.main.MainActivity;

/** The favourites hub: what the signed-in user keeps, as the backend has it. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesCardTest {
    @Test
    public void theHubListsAKeptRouteByItsName() throws Exception {
        MainActivity main = MainCards.openMainScreen();
        MainCards.signIn(main);
        // Signed in from Favorites, the user is back on the map with the hub open; closed, the map's search is in reach.
        MainCards.showing(main, MainFavoritesFragment.class, "Routes");
        MainCards.closeCards(main);
        // The route A1 kept from its card, reached from its stop.
        MainCards.search(main, "teatral", "Teatralnaya Square");
        MainStopCardFragment stop = MainCards.showing(main, MainStopCardFragment.class, "Northern Terminus");
        AppRun.settle(3000);
        AppRun.settleUntil(() -> AppRun.tap(stop.getView(), "Northern Terminus"));
        MainRouteCardFragment route = MainCards.showing(main, MainRouteCardFragment.class, "A1");
        route.getView().findViewById(R.id.main__route_card___favorite).performClick();
        AppRun.settleUntil(() -> AppRun.backend.<Set<String>>store("favoriteRoutes").toString().contains("route-a1"));
        MainCards.closeCards(main);

        AppRun.settleUntil(() -> AppRun.tap(main.findViewById(R.id.main__map___search_and_favorites), "Favorites"));
        MainFavoritesFragment hub = MainCards.showing(main, MainFavoritesFragment.class, "Routes");
        AppRun.tap(hub.getView(), "Routes");
        MainCards.showing(main, MainFavoritesFragment.class, "Teatralnaya Square - Northern Terminus");
        assertTrue(AppRun.listed(hub.getView()), AppRun.listed(hub.getView()).contains("Teatralnaya Square - Northern Terminus"));
    }
}
