package ru.garratra.metro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;
import ru.garratra.AppRun;
import ru.garratra.OnScreen;
import ru.garratra.R;
import ru.garratra.metro_old.ui.light_map_activity.LightMapActivity;
import ru.garratra.metro_old.ui.metro_activity.MetroActivity;
import ru.garratra.metro_old.ui.metro_activity.metro_map.JavaScriptInterface;
import ru.garratra.cards.Rider;
import ru.garratra.mobility.ServiceRun;

/** The metro map: the downloaded map shown in its page with the JS bridge, a station tapped on it and its card. */
@RunWith(RobolectricTestRunner.class)
public class MetroMapTest {
    @Test
    public void downloadedMapIsShownAndATappedStationOpensItsCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity tickets = ticketsTab(Rider.mainScreen(app));
        tickets.findViewById(R.id.subway_row).performClick();
        Activity activity = Rider.follow(app, MetroActivity.class).get();
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webv));
        AppRun.settleUntil(() -> web.getLastLoadDataWithBaseURL() != null);
        String page = web.getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("data-station=\"st-2\"") && page.contains("function setRoute"));
        ((JavaScriptInterface) web.getJavascriptInterface("AndroidInterface")).selectStation("st-2");
        AppRun.settleUntil(() -> activity.findViewById(R.id.subwayInfoStationName) != null);

        assertEquals("Park", ((TextView) activity.findViewById(R.id.subwayInfoStationName)).getText().toString());

        // The map kept from the download is shown again while the server's map is of the same date, though redrawn there.
        AppRun.backend.seed.getAsJsonObject("metro").addProperty("map", "<svg data-redrawn=\"1\">\n</svg>\n");
        tickets.findViewById(R.id.subway_row).performClick();
        WebView again = Rider.follow(app, MetroActivity.class).get().findViewById(R.id.webv);
        AppRun.settleUntil(() -> shadowOf(again).getLastLoadDataWithBaseURL() != null);
        assertEquals(page, shadowOf(again).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void aStationCardShowsCongestionAndArrivalsKeepsAFavouriteAndOpensTheExitsMapAndTheSearchBuildsARoute() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = Rider.mainScreen(app);
        Rider.signIn(main, "9165550101");
        Activity metro = openLoadedMap(ticketsTab(main));
        ShadowWebView web = shadowOf((WebView) metro.findViewById(R.id.webv));
        ((JavaScriptInterface) web.getJavascriptInterface("AndroidInterface")).selectStation("st-2");
        AppRun.settleUntil(() -> metro.findViewById(R.id.updateTime) != null
                && ((TextView) metro.findViewById(R.id.updateTime)).length() > 0);
        AppRun.settleUntil(() -> metro.findViewById(R.id.congestionTime) != null
                && ((TextView) metro.findViewById(R.id.congestionTime)).length() > 0);

        assertEquals(View.GONE, metro.findViewById(R.id.emptyCongestionText).getVisibility());
        ViewGroup directions = metro.findViewById(R.id.directionLayout);
        assertEquals(2, directions.getChildCount());
        assertEquals(3, ((RecyclerView) directions.getChildAt(1).findViewById(R.id.arrivalsList)).getAdapter().getItemCount());

        // The card's wagon congestion sign opens its legend at the screen's foot, over the station's card and the card
        // below it, behind it the screen dimmed; its close puts it away.
        android.graphics.Rect screen = new android.graphics.Rect();
        metro.getWindow().getDecorView().getWindowVisibleDisplayFrame(screen);
        AppRun.tap(metro, "About wagon congestion");
        ViewGroup message = metro.findViewById(R.id.messageContainer);
        android.graphics.Rect legend = OnScreen.whole(message);
        assertTrue(screen + " " + legend, legend != null && legend.bottom <= screen.bottom && legend.width() == screen.width());
        assertTrue(OnScreen.whole(AppRun.byWords(message, "Wagon congestion")) != null
                && OnScreen.whole(AppRun.byWords(message, "Crowded car")) != null);
        assertTrue(metro.findViewById(R.id.backgroundContainer).isShown());
        OnScreen.tap(message.findViewById(R.id.wagonCongestionLegendBottomCloseIcon));
        AppRun.settle(1000);
        assertEquals(View.GONE, message.getVisibility());
        assertEquals(View.GONE, metro.findViewById(R.id.backgroundContainer).getVisibility());

        // Below the station's card, its actions: route from here, route here and the favourite, each a fingertip high.
        for (int action : new int[] {R.id.setFromStation, R.id.setToStation, R.id.toFavorite}) {
            android.graphics.Rect seen = OnScreen.whole(metro.findViewById(action));
            assertTrue(screen + " " + seen, seen != null && seen.bottom <= screen.bottom
                    && seen.height() >= 48 * metro.getResources().getDisplayMetrics().density);
        }
        assertTrue(AppRun.byWords(metro, "Route from here") != null && AppRun.byWords(metro, "Route here") != null);
        OnScreen.tap(metro.findViewById(R.id.toFavorite));
        Map<String, Set<String>> kept = AppRun.backend.store("favouriteStops");
        AppRun.settleUntil(() -> kept.values().stream().anyMatch(ids -> ids.contains("st-2")));
        assertTrue(kept.values().stream().anyMatch(ids -> ids.contains("st-2")));

        // The station's card: its expand icon on top, its name, line and congestion above the card at the screen's foot.
        // Dragged up, its tabs and its page, scrolled to the end, stand above that card: the station's exit and the button
        // that shows it on the map.
        int foot = OnScreen.whole(metro.findViewById(R.id.subwayShortCard)).top;
        android.graphics.Rect expand = OnScreen.whole(metro.findViewById(R.id.expandIcon));
        assertTrue(foot + " " + expand, expand != null
                && expand.bottom <= OnScreen.whole(metro.findViewById(R.id.subwayInfoStationName)).top);
        for (int line : new int[] {R.id.subwayInfoStationName, R.id.subwayInfoRouteName, R.id.congestionText}) {
            android.graphics.Rect seen = OnScreen.whole(metro.findViewById(line));
            assertTrue(foot + " " + seen, seen != null && seen.bottom <= foot && ((TextView) metro.findViewById(line)).length() > 0);
        }
        AppRun.drag(metro.findViewById(R.id.subwayInfoStationName));
        View onMap = metro.findViewById(R.id.showExitOnMapButton);
        ViewGroup page = (ViewGroup) onMap.getParent().getParent();
        page.scrollTo(0, page.getChildAt(0).getHeight());
        AppRun.settle(500);
        View exit = ((RecyclerView) metro.findViewById(R.id.exitRecyclerView)).getChildAt(1);
        assertEquals("Exit to Park Street", ((TextView) exit.findViewById(R.id.exitName)).getText().toString());
        for (View row : new View[] {metro.findViewById(R.id.subwayViewpagerTabs), exit, onMap}) {
            android.graphics.Rect seen = OnScreen.whole(row);
            assertTrue(foot + " " + seen, seen != null && seen.bottom <= foot);
        }
        assertTrue(onMap.getHeight() >= 48 * metro.getResources().getDisplayMetrics().density);
        OnScreen.tap(onMap);
        Intent exits = shadowOf(metro).getNextStartedActivity();
        assertEquals(LightMapActivity.class.getName(), exits.getComponent().getClassName());
        // The exits map opens over the station's screen; its close, at the top left, leaves it.
        Activity exitsMap = AppRun.start(app, exits);
        android.graphics.Rect close = OnScreen.whole(exitsMap.findViewById(R.id.btnCloseLeft));
        assertTrue(String.valueOf(close), close != null && close.left < close.width() && close.top < 2 * close.height());
        OnScreen.tap(exitsMap.findViewById(R.id.btnCloseLeft));
        assertTrue(exitsMap.isFinishing());

        // The station is the route's start: its card goes down and the from/to card stands whole at the screen's foot,
        // its two fields a fingertip high, From reading the station and To what it is for.
        OnScreen.tap(metro.findViewById(R.id.setFromStation));
        AppRun.settle(2000);
        assertNull(OnScreen.whole(metro.findViewById(R.id.setFromStation)));
        assertEquals("Park", ((TextView) metro.findViewById(R.id.fromStationText)).getText().toString());
        for (int field : new int[] {R.id.fromStation, R.id.toStation}) {
            android.graphics.Rect seen = OnScreen.whole(metro.findViewById(field));
            assertTrue(screen + " " + seen, seen != null && seen.bottom <= screen.bottom && seen.width() * 2 >= screen.width()
                    && seen.height() >= 48 * metro.getResources().getDisplayMetrics().density);
        }
        assertNull(OnScreen.whole(directions));
        assertEquals("To", ((TextView) metro.findViewById(R.id.toStationText)).getText().toString());
        ShadowActivity.IntentForResult ask = askSearch(metro, R.id.toStation);
        Activity search = AppRun.start(metro.getApplication(), ask.intent);
        RecyclerView favourites = search.findViewById(R.id.favoriteStationRV);
        AppRun.settleUntil(() -> favourites.getAdapter() != null && favourites.getAdapter().getItemCount() == 1);
        assertEquals(1, favourites.getAdapter().getItemCount());

        // A search hides the favourites and lists what it found, in reach of a tap; the station picked ends the route.
        pick(metro, ask, search, "Riv");
        assertEquals(View.GONE, search.findViewById(R.id.mainStations).getVisibility());
        AppRun.settleUntil(() -> String.valueOf(web.getLastLoadedUrl()).startsWith("javascript:setRoute("));
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("javascript:setRoute("));
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().endsWith("'st-2','st-3')"));
        assertEquals("Park", ((TextView) metro.findViewById(R.id.fromStationText)).getText().toString());
        assertEquals("River", ((TextView) metro.findViewById(R.id.toStationText)).getText().toString());
        // The route's card rises over the map above the from/to card: its time and summary read whole.
        AppRun.settleUntil(() -> metro.findViewById(R.id.timeString) != null && OnScreen.whole(metro.findViewById(R.id.timeString)) != null);
        int stationsTop = OnScreen.whole(metro.findViewById(R.id.subwayShortCard)).top;
        for (int line : new int[] {R.id.timeString, R.id.routeInfo}) {
            android.graphics.Rect seen = OnScreen.whole(metro.findViewById(line));
            assertTrue(stationsTop + " " + seen, seen != null && seen.bottom <= stationsTop && ((TextView) metro.findViewById(line)).length() > 0);
        }

        // The map's back button, over the map at its top left below the status bar, leaves the metro screen.
        View back = metro.findViewById(R.id.closeAndBackButtonImage);
        assertEquals("Close", String.valueOf(back.getContentDescription()));
        assertTrue(back.getHeight() >= 48 * metro.getResources().getDisplayMetrics().density);
        android.graphics.Rect place = OnScreen.whole(back);
        assertTrue(String.valueOf(place), place != null && place.left < place.width()
                && place.top >= metro.findViewById(R.id.statusBarSpacer).getHeight() && place.top < 2 * place.height());
        OnScreen.tap(back);
        assertTrue(metro.isFinishing());
    }

    /** Types the query into the search, taps its one result, which the search hands back to the metro screen. */
    private static void pick(Activity metro, ShadowActivity.IntentForResult ask, Activity search, String query) {
        ((EditText) search.findViewById(R.id.searchTextEdit)).setText(query);
        RecyclerView results = search.findViewById(R.id.searchStationRV);
        AppRun.settleUntil(() -> results.getChildCount() == 1);
        assertTrue(results.isShown() && results.getHeight() > 0);
        results.getChildAt(0).performClick();
        AppRun.settleUntil(search::isDestroyed);
        AppRun.settle(2000);
    }

    /** The tickets tab that the main screen opens. */
    private static Activity ticketsTab(Activity main) {
        Rider.tab(main, R.id.main___bottom_navigation__ticket);
        return Rider.follow(main.getApplication(), ru.garratra.feature__tickets.ui.activity.TicketsActivity.class).get();
    }

    /** Opens the metro screen by the tickets tab's metro row and waits for its map page, which reports that it has loaded. */
    private static Activity openLoadedMap(Activity tickets) {
        tickets.findViewById(R.id.subway_row).performClick();
        Activity metro = Rider.follow(tickets.getApplication(), MetroActivity.class).get();
        WebView view = metro.findViewById(R.id.webv);
        AppRun.settleUntil(() -> shadowOf(view).getLastLoadDataWithBaseURL() != null);
        shadowOf(view).getWebViewClient().onPageFinished(view, "file:///android_asset/www/");
        AppRun.settle(500);
        return metro;
    }

    /** Taps a station field of the map's card (until the stations have loaded) and returns the search it asks for. */
    private static ShadowActivity.IntentForResult askSearch(Activity metro, int field) {
        AppRun.settleUntil(() -> {
            OnScreen.tap(metro.findViewById(field));
            return shadowOf(metro).peekNextStartedActivityForResult() != null;
        });
        return shadowOf(metro).getNextStartedActivityForResult();
    }
}
