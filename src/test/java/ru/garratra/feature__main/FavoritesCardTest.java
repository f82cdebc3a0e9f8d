package ru.garratra.feature__main;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.AppRun;
import ru.garratra.feature__main.ui.favorites.main.MainFavoritesFragment;
import ru.garratra.main.MainActivity;
import ru.garratra.main.data.CardType;

/** The favourites hub: the places the user keeps on the backend. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesCardTest {
    @Test
    public void favouritesHubListsThePlacesTheUserKeeps() throws Exception {
        MainActivity main = MainCards.openMainScreenAt(55.7600, 37.6185);
        JsonObject home = new JsonObject();
        home.addProperty("id", "home-1");
        home.addProperty("type", "home");
        home.addProperty("name", "Home");
        home.addProperty("address", "Tverskaya 7");
        home.addProperty("lat", 55.7602);
        home.addProperty("lon", 37.6110);
        for (String user : AppRun.backend.<JsonObject>store("users").keySet()) {
            Map<String, JsonObject> places = new LinkedHashMap<>();
            places.put("home-1", home);
            AppRun.backend.<Map<String, JsonObject>>store("favouritePlaces").put(user, places);
        }

        main.get_viewModel().showCard(CardType.FavoriteCard.INSTANCE, null, null, true);
        AppRun.settleUntil(() -> MainCards.listedOn(main, MainFavoritesFragment.class).contains("Tverskaya 7"));

        String items = MainCards.listed(MainCards.card(main, MainFavoritesFragment.class).getView());
        assertTrue(items, items.contains("Tverskaya 7"));
    }
}
