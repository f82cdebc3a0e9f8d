/*
 * Two tests, each signed in through PhoneSignIn with its own number. The first adds a route to
 * favourites with the app's request service, follows the favourites link and expects the route's
 * row. The second opens the messages screen from the profile tab and expects its options menu to
 * add the favourites fragment.
 */
package ru.garratra.profile;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.PopupWindow;
import androidx.appcompat.app.AppCompatActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.feature__main.ui.favorites.main.MainFavoritesFragment;
import ru.garratra.main.MainActivity;
import ru.garratra.ui.favorites.FavoritesActivity;

/** Favourites. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    @Test
    public void theFavouritesLinkListsTheRoutesAddedToFavourites() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sign-in comes first, so the favourites request below goes out for this user.
        PhoneSignIn.run(app, "9165550101");
        // what the star of a route's card sends
        ((MGPApplication) app).getDefaultRequestService().addRouteToFavorites("route-a1").execute();

        // The link reaches the open main screen, which starts afresh for it (as the device does) and opens the favourites.
        PhoneSignIn.openLink(app, "moscowtransport://map/favorites", MainActivity.class);
        // The main screen is started before the favourites screen, the order in which the link
        // launches them.
        PhoneSignIn.started(app, MainActivity.class);
        Activity favorites = PhoneSignIn.started(app, FavoritesActivity.class);
        AppRun.tap(favorites, "Routes");
        // byWords finds the row by its text, which joins the route's two ends.
        AppRun.settleUntil(() -> AppRun.byWords(favorites, "Teatralnaya Square - Northern Terminus") != null);
        assertNotNull(AppRun.byWords(favorites, "Teatralnaya Square - Northern Terminus"));
    }

    @Test
    public void theMessagesMenuOpensTheFavouritesSheet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = PhoneSignIn.run(app, "9165550102");
        // openTab clicks the bottom navigation's profile item and returns the started profile
        // activity.
        Activity profile = PhoneSignIn.openTab(app, main, R.id.main___bottom_navigation__profile);
        profile.findViewById(R.id.profile__message).performClick();
        AppCompatActivity messages = (AppCompatActivity) PhoneSignIn.next(app);

        AppRun.byWords(messages, "Message options").performClick();
        // The latest popup window is the menu that the options click just opened.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.menu_favorite_settings).performClick();
        ru.garratra.AppRun.settle(1000);

        // The favourites fragment is nested: it sits among the child fragments of the messages
        // screen's first top-level fragment, so it is searched for there.
        assertTrue(messages.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof MainFavoritesFragment));
    }
}
