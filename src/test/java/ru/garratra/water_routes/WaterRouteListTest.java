package ru.garratra.water_routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.OnScreen;
import ru.garratra.R;
import ru.garratra.main.MainActivity;
import ru.garratra.main.MainScreenTest;
import ru.garratra.map.card.water_route.ui.WaterRouteCardView;
import ru.garratra.utils.MapHelpersKit;

/** The river routes list: the tickets tab's services open it, filled from the backend (a route's subtitle shows the parts it has); a route opens its card. */
@RunWith(RobolectricTestRunner.class)
public class WaterRouteListTest {
    @Test
    public void theTicketsScreensRiverRowListsTheRoutesAndARouteOpensItsCardWithItsSchedule() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        MainActivity main = MainScreenTest.openAnsweredMainScreen(app);
        // The first route comes with no description.
        AppRun.backend.seed.getAsJsonArray("waterRoutes").get(0).getAsJsonObject().add("description", com.google.gson.JsonNull.INSTANCE);
        Activity tickets = AppRun.start(app, MainScreenTest.tapTab(main, R.id.main___bottom_navigation__ticket));

        AppRun.settleUntil(() -> tickets.findViewById(ru.garratra.feature__tickets.R.id.river_row) != null);
        // The river row, scrolled to as a user would, is on screen with its words.
        android.view.View river = tickets.findViewById(ru.garratra.feature__tickets.R.id.river_row);
        river.requestRectangleOnScreen(new android.graphics.Rect(0, 0, river.getWidth(), river.getHeight()), true);
        AppRun.settle(500);
        assertEquals(tickets.getString(R.string.promo_water_title),
                ((android.widget.TextView) tickets.findViewById(ru.garratra.feature__tickets.R.id.river__map)).getText().toString());
        OnScreen.tap(river);
        AppRun.settleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity list = AppRun.start(app, shadowOf(app).getNextStartedActivity());

        RecyclerView routes = list.findViewById(R.id.waterRouteList);
        assertEquals(AppRun.backend.seed.getAsJsonArray("waterRoutes").size(), routes.getAdapter().getItemCount());
        // The list shows its first route whole on the screen.
        AppRun.settleUntil(() -> routes.getChildCount() > 0);
        assertTrue(OnScreen.whole(routes.getChildAt(0)) != null);
        // Its subtitle is its trip info alone.
        assertNotNull(AppRun.listed(routes), AppRun.byWords(routes.getChildAt(0), "1 h 20 min"));

        // A route tapped opens its card on the main screen: its number and name, and on its Schedule tab its docks in
        // order, the first with the day's departures from it and the ship of each.
        AppRun.settleUntil(() -> AppRun.tap(routes, "Zaryadye - Gorky park"));
        AppRun.settleUntil(() -> list.isFinishing() && MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf() instanceof WaterRouteCardView
                && AppRun.byWords((View) MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf(), "Zaryadye - Gorky park") != null);
        View card = (View) MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf();
        assertNotNull(AppRun.shown(card), AppRun.byWords(card, "R2"));
        // The tab's page (and its list) is made at the card's next layout, after its name shows: looked up as it comes.
        assertTrue(AppRun.tap(card, card.getContext().getString(R.string.water_transport_route_card_schedule)));
        AppRun.settleUntil(() -> AppRun.listed(card.findViewById(R.id.stationLineList)).contains("Moskva 102"));
        RecyclerView docks = card.findViewById(R.id.stationLineList);
        String listed = AppRun.listed(docks);
        assertTrue(listed, listed.indexOf("name=Zaryadye pier") < listed.indexOf("name=Gorky park pier")
                && listed.matches("(?s).*name=Zaryadye pier.*departure=09:00.*name=Moskva 102.*name=Gorky park pier.*"));
        // Dragged up by its list from half its height, the card shows its Schedule tab under its header and buttons: the
        // first dock's departures and the docks, each whole on the screen as the user scrolls to it.
        AppRun.drag(docks);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(card).getState());
        for (String words : new String[] {"09:00", "21:00", "Zaryadye pier", "Gorky park pier"}) {
            assertNotNull(words + " in\n" + AppRun.shown(card), OnScreen.scrolledTo(AppRun.byWords(docks, words)));
        }
    }
}
