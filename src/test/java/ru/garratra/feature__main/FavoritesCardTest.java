package ru.garratra.feature__main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.AppRun;
import ru.garratra.OnScreen;
import ru.garratra.R;
import ru.garratra.card.view.stop.AeCardView;
import ru.garratra.card.view.stop.TrainCardView;
import ru.garratra.feature__main.ui.favorites.main.MainFavoritesFragment;
import ru.garratra.feature__main.ui.favorites.main.place_search_address.MainFavoritesSearchAddressDialogFragment;
import ru.garratra.feature__main.ui.favorites.place_map_address.MainFavoritesPlaceMapAddressFragment;
import ru.garratra.feature__main.ui.route.MainRouteCardFragment;
import ru.garratra.feature__main.ui.stop.MainStopCardFragment;
import ru.garratra.main.MainActivity;
import ru.garratra.utils.MapHelpersKit;

/** The favourites hub: what the signed-in user keeps, as the backend has it. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesCardTest {
    @Test
    public void theHubListsAKeptRouteByItsName() throws Exception {
        MainActivity main = MainCards.openMainScreen();
        MainCards.signIn(main);
        // Signed in from Favorites, the user is back on the map with the hub open; closed, the map's search is in reach.
        MainFavoritesFragment places = MainCards.showing(main, MainFavoritesFragment.class, "Add an address");
        // Its first page, Places, offers home and work to fill, each a tile reading its name over "Add an address", beside
        // a tile that adds another place, and the search for places to keep; the home tile opens the map to set it.
        for (String name : new String[] {"Home", "Work"}) {
            View tile = AppRun.clickable(AppRun.byWords(places.getView(), name));
            assertNotNull(name + ": " + AppRun.shown(places.getView()), OnScreen.whole(tile));
            assertEquals(name + "\nAdd an address\n", AppRun.shown(tile));
        }
        assertNotNull(OnScreen.whole(AppRun.clickable(AppRun.byWords(places.getView(), "Add"))));
        assertNotNull(OnScreen.whole(AppRun.byWords(places.getView(), "Search")));
        OnScreen.tap(AppRun.clickable(AppRun.byWords(places.getView(), "Home")));
        AppRun.settleUntil(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(card -> card instanceof MainFavoritesPlaceMapAddressFragment));
        // The page reads the address where the map stands (the user's place) whole above Done, which keeps it as home.
        View page = MainCards.card(main, MainFavoritesPlaceMapAddressFragment.class).getView();
        TextView address = page.findViewById(R.id.main__favorites___places__map_address__address);
        AppRun.settleUntil(() -> address.length() > 0);
        // The address field opens the address search: the street typed there, as the stand-in finds it, is a whole row reading
        // its name over its town; tapped, it brings the map there, and the page reads the address there (the seed's house).
        OnScreen.tap(address);
        View search = MainCards.showing(main, MainFavoritesSearchAddressDialogFragment.class, "").getView();
        EditText field = search.findViewById(R.id.main__favorites___places__search_address__input);
        assertNotNull(OnScreen.whole(field));
        field.setText("Арбат");
        View[] street = new View[2];
        AppRun.settleUntil(() -> (street[0] = AppRun.byWords(search, "Арбат")) != null && (street[1] = AppRun.byWords(search, "Москва")) != null);
        Rect name = OnScreen.whole(street[0]);
        Rect town = OnScreen.whole(street[1]);
        assertTrue(name + " " + town, name != null && town != null && name.bottom <= town.top && AppRun.clickable(street[0]) == AppRun.clickable(street[1]));
        OnScreen.tap(AppRun.clickable(street[0]));
        AppRun.settleUntil(() -> address.getText().toString().equals("Arbat street, 10"));
        assertEquals("Arbat street, 10", address.getText().toString());
        String home = address.getText().toString();
        Rect read = OnScreen.whole(address);
        Rect done = OnScreen.whole(page.findViewById(R.id.main__favorites___places__map_address__perform));
        assertTrue(home + " " + read + " " + done, !home.isEmpty() && read != null && done != null && read.bottom <= done.top);
        OnScreen.tap(page.findViewById(R.id.main__favorites___places__map_address__perform));
        AppRun.settleUntil(() -> AppRun.backend.store("favouritePlaces").toString().contains(home));
        assertTrue(AppRun.backend.store("favouritePlaces").toString(), AppRun.backend.store("favouritePlaces").toString().contains("\"type\":\"home\""));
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
        // The kept home's tile reads Home over its address, both whole.
        View[] named = new View[2];
        AppRun.settleUntil(() -> (named[0] = AppRun.byWords(hub.getView(), "Home")) != null
                && (named[1] = AppRun.byWords(hub.getView(), home)) != null);
        Rect homeTitle = named[0] == null ? null : OnScreen.whole(named[0]);
        Rect homeAddress = named[1] == null ? null : OnScreen.whole(named[1]);
        assertTrue(homeTitle + " " + homeAddress + " " + AppRun.shown(hub.getView()), homeTitle != null && homeAddress != null
                && homeTitle.bottom <= homeAddress.top && AppRun.clickable(named[0]) == AppRun.clickable(named[1]));
        AppRun.tap(hub.getView(), "Routes");
        MainCards.showing(main, MainFavoritesFragment.class, "Teatralnaya Square - Northern Terminus");
        assertTrue(AppRun.listed(hub.getView()), AppRun.listed(hub.getView()).contains("Teatralnaya Square - Northern Terminus"));
    }

    @Test
    public void anAirportExpressStationKeptFromItsCardOpensFromTheHubWhereItsFavoritesTakesItOut() throws Exception {
        MainActivity main = MainCards.openMainScreen();
        MainCards.signIn(main);
        main.finish();
        android.app.Application app = main.getApplication();
        AppRun.start(app, new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://moscowapp.mos.ru/aeroexpress?id=she")));
        MainActivity linked = (MainActivity) AppRun.start(app, AppRun.started(app, MainActivity.class.getName()));
        AppRun.settleUntil(() -> MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf() instanceof AeCardView
                && OnScreen.whole(linked.findViewById(R.id.fav)) != null);
        OnScreen.tap(linked.findViewById(R.id.fav));
        AppRun.settleUntil(() -> AppRun.backend.store("favouriteTrainStops").toString().contains("she=airport_express"));
        AppRun.pressBack();

        // The hub's Stops lists it by its name over its line; the row opens its card, whose Favorites takes it out.
        AppRun.settleUntil(() -> AppRun.tap(linked.findViewById(R.id.main__map___search_and_favorites), "Favorites"));
        MainFavoritesFragment hub = MainCards.showing(linked, MainFavoritesFragment.class, "Stops");
        OnScreen.tap(((com.google.android.material.tabs.TabLayout) hub.getView().findViewById(R.id.main__favorites___tabs)).getTabAt(1).view);
        View[] row = new View[2];
        AppRun.settleUntil(() -> (row[0] = AppRun.byWords(hub.getView(), "Sheremetyevo")) != null && OnScreen.whole(row[0]) != null
                && (row[1] = AppRun.byWords(hub.getView(), "Belorussky — Sheremetyevo")) != null && OnScreen.whole(row[1]) != null);
        Rect name = row[0] == null ? null : OnScreen.whole(row[0]);
        Rect line = row[1] == null ? null : OnScreen.whole(row[1]);
        assertTrue(name + " " + line + " " + AppRun.shown(hub.getView()), name != null && line != null && name.bottom <= line.top);
        OnScreen.tap(AppRun.clickable(row[0]));
        AppRun.settleUntil(() -> MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf() instanceof TrainCardView
                && "Sheremetyevo".contentEquals(((TextView) linked.findViewById(R.id.fromTrain)).getText())
                && OnScreen.whole(linked.findViewById(R.id.fav)) != null);
        OnScreen.tap(linked.findViewById(R.id.fav));
        AppRun.settleUntil(() -> !AppRun.backend.store("favouriteTrainStops").toString().contains("she"));
        assertFalse(AppRun.backend.store("favouriteTrainStops").toString().contains("she"));
    }
}
