/*
 * Robolectric tests open the route card three ways: by showing a RouteStop card through the main
 * screen's view model, the same after signing in, and from a route link. Each test waits with
 * AppRun.settleUntil until the card's listed text holds the expected stops before it asserts.
 * MainCards picks the newest fragment of the card's class. The backend's stores for favourites and
 * short links are read back to check the taps.
 */
package ru.garratra.feature__main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import androidx.preference.PreferenceManager;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.R;
import ru.garratra.AppRun;
import ru.garratra.OnScreen;
import ru.garratra.base.data.model.RoutePathId;
import ru.garratra.base.data.model.StopId;
import ru.garratra.base.data.model.main.MainStopRouteMode;
import ru.garratra.feature__main.ui.route.MainRouteCardFragment;
import ru.garratra.main.MainActivity;
import ru.garratra.main.data.CardType;

/** The route card: the route's stops in the direction through the stop it was opened from, their forecasts, keeping and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class RouteCardTest {
    @Test
    public void routeCardListsTheStopsOfItsDirection() throws Exception {
        MainActivity main = MainCards.openMainScreen();
        // route-a1 is opened from stop-1 with no vehicle or extra stop, so the card lists the
        // direction that runs through stop-1.
        main.get_viewModel().showCard(new CardType.RouteStop(new StopId("stop-1"), null, new RoutePathId("route-a1"),
                null, MainStopRouteMode.Common, false), null, null, true);
        // listedOn gives "" until the card has a view, so the wait stays false instead of failing
        // while the card is still being attached.
        AppRun.settleUntil(() -> MainCards.listedOn(main, MainRouteCardFragment.class).contains("Teatralnaya Square")
                && MainCards.listedOn(main, MainRouteCardFragment.class).contains("Northern Terminus"));

        String items = AppRun.listed(MainCards.card(main, MainRouteCardFragment.class).getView());
        assertTrue(items, items.contains("Teatralnaya Square") && items.contains("Northern Terminus"));
    }

    @Test
    public void routeCardShowsTheNextDeparturesKeepsTheRouteAndSharesIt() throws Exception {
        MainActivity main = MainCards.openMainScreen();
        // The user signs in first, and favoriteRoutes is checked after the Favorite tap below.
        MainCards.signIn(main);
        main.get_viewModel().showCard(new CardType.RouteStop(new StopId("stop-1"), null, new RoutePathId("route-a1"),
                null, MainStopRouteMode.Common, false), null, null, true);
        // Forecasts come for the stop the card was opened from and the stops after it.
        AppRun.settleUntil(() -> MainCards.listedOn(main, MainRouteCardFragment.class).contains("forecasts=[Forecast("));
        // This one card reference is used for the favourite, report and share buttons in turn.
        MainRouteCardFragment card = MainCards.card(main, MainRouteCardFragment.class);
        String items = AppRun.listed(card.getView());
        assertTrue(items, items.contains("forecasts=[Forecast("));

        card.getView().findViewById(R.id.main__route_card___favorite).performClick();
        // The set is searched through its toString, so the check holds whatever order the set
        // keeps.
        AppRun.settleUntil(() -> AppRun.backend.<Set<String>>store("favoriteRoutes").toString().contains("route-a1"));
        assertTrue(AppRun.backend.<Set<String>>store("favoriteRoutes").toString().contains("route-a1"));
        // Back on the map from the chat that Report opens over it, the favourite transport button stands whole and 48dp high,
        // and a tap filters the map to it.
        View report = card.getView().findViewById(R.id.main__route_card___report);
        OnScreen.scrolledTo(report);
        OnScreen.tap(report);
        // The chat that Report launched is started from the intent the application recorded, then
        // left with Back to return to the map.
        AppRun.start(main.getApplication(), AppRun.started(main.getApplication(), "im.threads.ui.activities.ChatActivity"));
        AppRun.pressBack();
        View favouriteTransport = main.findViewById(R.id.favoriteTransportButton);
        AppRun.settleUntil(() -> OnScreen.whole(favouriteTransport) != null);
        // 48dp is turned into pixels by the display density; at density 2.0 the button must be at
        // least 96 px high.
        assertTrue(favouriteTransport.getHeight() >= 48 * main.getResources().getDisplayMetrics().density);
        OnScreen.tap(favouriteTransport);
        // The default of false makes this fail if the tap never wrote the preference.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("TRANSPORT_FAVORITE_BUTTON_ENABLE_PREF", false));

        card.getView().findViewById(R.id.main__route_card___share).performClick();
        // Both must be present because the share goes out as a chooser whose inner EXTRA_INTENT
        // carries the text.
        AppRun.settleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT) != null);
        // Unlike the peek above, this takes the intent off the started-activity queue.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The short code is whatever follows the last slash; a shared ".../abc" gives "abc", which
        // the shortLinks store must map to the route's public link.
        assertTrue(shared, AppRun.backend.<String>store("shortLinks").get(shared.substring(shared.lastIndexOf('/') + 1))
                .endsWith("/public_transport?id=route-a1"));
    }

    @Test
    public void aRoutesLinkOpensItsCardListingItsStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch that a new user makes runs first, and its activity is closed before the link
        // arrives.
        AppRun.firstStart(app).finish();
        AppRun.start(app, new Intent(Intent.ACTION_VIEW, Uri.parse("https://moscowapp.mos.ru/public_transport?id=route-a1")));
        // Starting the link's activity makes it start another intent, which is taken from the
        // shadow here and must be the main screen.
        MainActivity main = (MainActivity) AppRun.start(app, shadowOf(app).getNextStartedActivity());
        AppRun.settleUntil(() -> MainCards.listedOn(main, MainRouteCardFragment.class).contains("Northern Terminus"));
        AppRun.settle(3000); // the card comes to rest

        View stops = MainCards.card(main, MainRouteCardFragment.class).getView().findViewById(R.id.main__route_card___stops_list);
        // Each stop name is followed by a newline in the shown text, so a match means the name
        // fills a whole line.
        assertTrue(AppRun.shown(stops), AppRun.shown(stops).contains("Teatralnaya Square\n")
                && AppRun.shown(stops).contains("Northern Terminus\n"));
        // Opened by a link, no stop is asked for: the first stop is listed once.
        assertEquals(AppRun.shown(stops), AppRun.shown(stops).indexOf("Teatralnaya Square"), AppRun.shown(stops).lastIndexOf("Teatralnaya Square"));
        MainRouteCardFragment card = MainCards.card(main, MainRouteCardFragment.class);
        // Its title reads whole, clear of the screen's edges.
        Rect title = OnScreen.whole(card.getView().findViewById(R.id.common___cards_bottom_sheet__title));
        // Appending "" turns a null Rect into "null" in the failure message.
        assertTrue(title + "", title != null && title.left > 0 && title.right < card.getView().getWidth());
        // At rest its buttons stand whole under the route's number once their row is scrolled to each; drawn up, its rows
        // stand whole above the buttons.
        Rect number = OnScreen.whole(card.getView().findViewById(R.id.main__route_card___short_content__route_number));
        for (int id : new int[] {R.id.main__route_card___share, R.id.main__route_card___report, R.id.main__route_card___favorite}) {
            // The button's rectangle is read after its row is scrolled to it; null means it is not
            // whole on screen.
            Rect seen = OnScreen.scrolledTo(card.getView().findViewById(id));
            assertTrue(number + " " + seen, number != null && seen != null && seen.top >= number.bottom);
        }
        // Drawing the card up changes the layout, so the favourite button's rectangle is taken
        // only afterwards.
        AppRun.drawUp(card.getView());
        Rect buttons = OnScreen.whole(card.getView().findViewById(R.id.main__route_card___favorite));
        // Only the rows that the stops list currently holds as children are checked.
        for (int row = 0; row < ((ViewGroup) stops).getChildCount(); row++) {
            Rect seen = OnScreen.whole(((ViewGroup) stops).getChildAt(row));
            assertTrue(row + ": " + seen + " " + buttons, seen != null && buttons != null && seen.bottom <= buttons.top);
        }
    }
}
