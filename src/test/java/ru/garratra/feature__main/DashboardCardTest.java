package ru.garratra.feature__main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.ComposeScreen;
import ru.garratra.MGPApplication;
import ru.garratra.OnScreen;
import ru.garratra.R;
import ru.garratra.card.view.metro.SubwayCardView;
import ru.garratra.card.view.parking.ParkingCardView;
import ru.garratra.card.view.stop.TrainCardView;
import ru.garratra.card.view.topuppoint.TopUpPointCardView;
import ru.garratra.cards.Rider;
import ru.garratra.feature__main.ui.electric_station.MainElectricStationCardFragment;
import ru.garratra.feature__main.ui.map.dashboard_adapter.stories.MainMapStoriesViewerFragment;
import ru.garratra.feature__main.ui.map.dashboard_adapter.transport_messages.MainMapTransportMessageDetailsFragment;
import ru.garratra.feature__main.ui.user_services.MainUserServicesCardFragment;
import ru.garratra.main.MainActivity;
import ru.garratra.map.card.carsharing.ui.CarsharingCardView;
import ru.garratra.map.card.water_station.ui.WaterStationCardView;
import ru.garratra.utils.MapHelpersKit;

/** The nearby dashboard, the card the main screen opens first. */
@RunWith(RobolectricTestRunner.class)
public class DashboardCardTest {
    @Test
    public void dashboardListsTheStopsNearTheUser() throws Exception {
        MainActivity main = MainCards.openMainScreen();

        Fragment dashboard = main.getSupportFragmentManager().findFragmentByTag("MainDashboardCardFragment");
        String items = AppRun.listed(dashboard.getView());
        assertTrue(items, items.contains("Teatralnaya Square"));
        assertFalse(items.contains("Far Depot"));

        // Drawn up, the nearest stop's row reads its name beside its icon, and its route's forecast under the name.
        AppRun.drawUp(dashboard.getView());
        View name = AppRun.byWords(dashboard.getView(), "Teatralnaya Square");
        View row = (View) name.getParent();
        ViewGroup forecast = (ViewGroup) ((ViewGroup) row.findViewById(R.id.main__map___dashboard__stop_item__forecast_container)).getChildAt(0);
        TextView time = (TextView) forecast.getChildAt(forecast.getChildCount() - 1);
        Rect named = OnScreen.scrolledTo(name);
        Rect icon = OnScreen.whole(row.findViewById(R.id.main__map___dashboard__stop_item__transport_type));
        Rect timed = OnScreen.whole(time);
        assertTrue(named + " " + icon + " " + timed, named != null && icon != null && timed != null && icon.right <= named.left
                && timed.top >= named.bottom && time.getText().length() > 0 && timed.left >= named.left);
        // A bus of the route is on its way (the backend's telemetry): its next arrival reads in minutes, in the online colour.
        assertTrue(time.getText().toString(), time.getText().toString().matches("\\d+ min"));
        assertEquals(dashboard.requireContext().getColor(R.color.common___online_data), time.getCurrentTextColor());

        // The stops' tabs read their words at the card's top; Favorites turns the stops to the favourite ones, which a
        // guest has none of: drawn up, the card says so above its buttons.
        View card = dashboard.getView();
        assertEquals("Nearby", ((TextView) card.findViewById(R.id.main__map___dashboard__item__stops__near_text)).getText().toString());
        assertNotNull(OnScreen.whole(card.findViewById(R.id.main__map___dashboard__item__stops__near_text)));
        OnScreen.tap(card.findViewById(R.id.main__map___dashboard__item__stops__favorites));
        AppRun.settle(1000);
        assertEquals(1, ((ViewPager2) card.findViewById(R.id.main__map___dashboard__item__stops__pager)).getCurrentItem());
        AppRun.drawUp(card);
        View empty = AppRun.byWords(card, "No favorite stops yet");
        Rect none = empty == null ? null : OnScreen.whole(empty);
        Rect buttons = OnScreen.whole(card.findViewById(R.id.common___cards_bottom_sheet__buttons_container));
        assertTrue(none + " " + buttons, none != null && buttons != null && none.bottom <= buttons.top);

        // The screen closed while the card still slides back down closes without a fault.
        ((BottomSheetDialog) ((DialogFragment) dashboard).getDialog()).getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
        main.finish();
        AppRun.settle(500);
        assertTrue(main.isDestroyed());
    }

    @Test
    public void dashboardSectionsOpenTheStoryTheMessageAndAllServices() throws Exception {
        MainActivity main = MainCards.openMainScreen();
        Fragment dashboard = main.getSupportFragmentManager().findFragmentByTag("MainDashboardCardFragment");
        RecyclerView sections = dashboard.getView().findViewById(R.id.main__dashboard___content);
        AppRun.drawUp(dashboard.getView());

        // A story's tile shows its preview picture whole above its title.
        View header = find(sections, "Museum night");
        ImageView preview = ((View) header.getParent()).findViewById(R.id.background);
        AppRun.settleUntil(() -> preview.getDrawable() != null);
        Rect pictured = OnScreen.scrolledTo(preview);
        assertTrue(pictured + " " + preview.getDrawable(), pictured != null && preview.getDrawable() != null);
        tapInSection(sections, "Museum night", "Museum night");
        // The story opens on its picture, whole under the close button, with its title over its words below it.
        MainMapStoriesViewerFragment story = MainCards.showing(main, MainMapStoriesViewerFragment.class, "Museums stay open until midnight.");
        ImageView picture = story.getView().findViewById(R.id.storyImage);
        AppRun.settleUntil(() -> picture.getDrawable() != null);
        View titleView = AppRun.byWords(story.getView(), "Museum night");
        View wordsView = AppRun.byWords(story.getView(), "Museums stay open until midnight.");
        Rect shown = OnScreen.whole(picture);
        Rect close = OnScreen.whole(story.getView().findViewById(R.id.closeStoriesButton));
        Rect storyTitle = titleView == null ? null : OnScreen.whole(titleView);
        Rect storyWords = wordsView == null ? null : OnScreen.whole(wordsView);
        assertTrue(close + " " + shown + " " + storyTitle + " " + storyWords + " " + picture.getDrawable(), picture.getDrawable() != null
                && close != null && shown != null && storyTitle != null && storyWords != null && close.bottom <= shown.top
                && shown.bottom <= storyTitle.top && storyTitle.bottom <= storyWords.top);
        story.dismiss();

        // The transport news read their title with Show more beside it; a message is tapped where it shows whole.
        View news = titled(sections, "Transport news");
        View message = AppRun.clickable(AppRun.byWords((View) news.getParent(), "Route 15 diverted"));
        OnScreen.scrolledTo(message);
        // Its route reads as a chip: the bus icon beside the route number, the number on its route's colour.
        View number = AppRun.byWords(message, "15");
        Rect numbered = OnScreen.whole(number);
        Rect bus = OnScreen.whole(((View) number.getParent()).findViewById(R.id.tsIcon));
        assertTrue(numbered + " " + bus, numbered != null && bus != null && bus.right <= numbered.left
                && bus.top < numbered.bottom && bus.bottom > numbered.top && number.getBackground() != null);
        OnScreen.tap(message);
        MainCards.showing(main, MainMapTransportMessageDetailsFragment.class, "Route 15 runs via Park Street");
        MainCards.back(main);

        // The services read their title with Show more beside it; a service reads its name beside its icon and opens
        // its link when tapped.
        View services = titled(sections, "My services");
        View parking = AppRun.byWords((View) services.getParent(), "Parking");
        View tile = AppRun.clickable(parking);
        OnScreen.scrolledTo(tile);
        Rect words = OnScreen.whole(parking);
        Rect logo = OnScreen.whole(((View) parking.getParent()).findViewById(R.id.icon));
        assertTrue(words + " " + logo, words != null && logo != null && logo.right <= words.left);
        shadowOf(main.getApplication()).clearNextStartedActivities();
        OnScreen.tap(tile);
        Intent[] opened = new Intent[1];
        AppRun.settleUntil(() -> (opened[0] = shadowOf(main.getApplication()).peekNextStartedActivity()) != null);
        assertEquals("moscowtransport://dashboard/parking", opened[0].getDataString());
        assertNotNull(main.getPackageManager().resolveActivity(opened[0], 0));

        OnScreen.tap(((View) titled(sections, "My services").getParent()).findViewById(R.id.showMore));
        RecyclerView all = MainCards.showing(main, MainUserServicesCardFragment.class, "").getView().findViewById(R.id.services);
        AppRun.settleUntil(() -> {
            for (int at = 0; all.getAdapter() != null && at < all.getAdapter().getItemCount(); at++) {
                all.scrollToPosition(at);
                AppRun.settle(100);
                if (AppRun.shown(all).contains("Parking")) {
                    return true;
                }
            }
            return false;
        });
        assertTrue(AppRun.shown(all), AppRun.shown(all).contains("Parking"));
    }

    @Test
    public void aStorysShowOnMapShowsTheNearestStationOnTheMapWithItsCard() throws Exception {
        MainActivity main = MainCards.openMainScreen();
        Fragment dashboard = main.getSupportFragmentManager().findFragmentByTag("MainDashboardCardFragment");
        AppRun.drawUp(dashboard.getView());
        tapInSection(dashboard.getView().findViewById(R.id.main__dashboard___content), "Museum night", "Museum night");
        MainMapStoriesViewerFragment story = MainCards.showing(main, MainMapStoriesViewerFragment.class, "Museums stay open until midnight.");
        OnScreen.tap(AppRun.byWords(story.getView(), "Show on map"));

        // The metro station nearest the user stands on the map, and its card opens.
        AppRun.settleUntil(() -> shownObjects(main).contains("st-1") && MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf() instanceof SubwayCardView);
        assertTrue(shownObjects(main).toString(), shownObjects(main).contains("st-1"));
        assertTrue(AppRun.shown((View) MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf()).contains("Central"));
    }

    @Test
    public void theNearestObjectsOpenOnTheFixTheDeviceGivesTheMap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        // The launcher's first start, the location allowed before the main screen asks: the map's own listener learns where the user is.
        MainActivity main = (MainActivity) AppRun.firstStart(app, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        AppRun.settleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("MainDashboardCardFragment") != null);
        View dashboard = main.getSupportFragmentManager().findFragmentByTag("MainDashboardCardFragment").getView();
        AppRun.drawUp(dashboard);
        View charge = AppRun.clickable(find(dashboard.findViewById(R.id.main__dashboard___content), "Charge"));
        OnScreen.scrolledTo(charge);
        OnScreen.tap(charge);

        // The nearest charging station's card opens, and the backend has been told where the device is.
        AppRun.settleUntil(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(card -> card instanceof MainElectricStationCardFragment
                && card.getView() != null && ComposeScreen.texts(card.getView().getRootView()).contains("Park street, 1")));
        assertEquals("55.7558,37.6173", AppRun.backend.<JsonObject>store("userCoordinates").values().iterator().next().get("coordinates").getAsString());
    }

    @Test
    public void theDockTileOpensTheNearestPierWithItsNextDepartures() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        MainActivity main = (MainActivity) AppRun.firstStart(app, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        AppRun.settleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("MainDashboardCardFragment") != null);
        View dashboard = main.getSupportFragmentManager().findFragmentByTag("MainDashboardCardFragment").getView();
        AppRun.drawUp(dashboard);
        // The nearby tiles scroll sideways: the user scrolls them to their end, where Dock is.
        View tiles = find(dashboard.findViewById(R.id.main__dashboard___content), "Charge");
        while (!(tiles instanceof RecyclerView)) {
            tiles = (View) tiles.getParent();
        }
        ((RecyclerView) tiles).smoothScrollToPosition(((RecyclerView) tiles).getAdapter().getItemCount() - 1);
        AppRun.settle(1000);
        View dock = AppRun.clickable(AppRun.byWords(tiles, "Dock"));
        OnScreen.tap(dock);

        // The pier nearest the user opens with its name and today's hours; its Schedule tab lists the next ships to leave
        // it, each with its time.
        AppRun.settleUntil(() -> MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf() instanceof WaterStationCardView
                && AppRun.byWords((View) MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf(), "Zaryadye pier") != null);
        View card = (View) MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf();
        assertNotNull(AppRun.shown(card), AppRun.byWords(card, "08:35–22:40"));
        RecyclerView departures = card.findViewById(R.id.fragment__water_station___general_schedule__rv);
        AppRun.settleUntil(() -> AppRun.listed(departures).contains("River tram 1"));
        assertTrue(AppRun.listed(departures), AppRun.listed(departures).matches("(?s).*name=River tram 1.*departure=\\d\\d:\\d\\d.*"));
        // Drawn up, the card shows its Schedule tab under its header and buttons, the first row of its departures whole on the screen.
        AppRun.drawUp(card);
        assertNotNull(AppRun.shown(card), OnScreen.scrolledTo(departures.getChildAt(0)));
        // A departure reads the time left before it leaves under its label.
        assertTrue(AppRun.shown(departures), AppRun.shown(departures.getChildAt(1)).matches("(?sm).*^Departs in\n(\\d+ h )?\\d+ min$.*"));
    }

    @Test
    public void theParkingTileOpensTheCardOfTheZoneTheUserStandsIn() throws Exception {
        MainActivity main = MainCards.openMainScreen();
        tapNearby(main, "Parking");
        View card = shownCard(ParkingCardView.class, "Okhotny Ryad 2");
        assertTrue(AppRun.shown(card), AppRun.shown(card).contains("3102") && AppRun.shown(card).contains("0 m"));
    }

    @Test
    public void theCarRentalTileOpensTheNearestCarsCard() throws Exception {
        MainActivity main = MainCards.openMainScreen();
        tapNearby(main, "Car rental");
        View card = shownCard(CarsharingCardView.class, "Skoda Rapid");
        assertTrue(AppRun.shown(card), AppRun.shown(card).contains("C 303 CC 777"));
    }

    @Test
    public void theTopUpPointTileOpensTheNearestPointWithItsDistance() throws Exception {
        MainActivity main = MainCards.openMainScreen();
        tapNearby(main, "Top-up point");
        View card = shownCard(TopUpPointCardView.class, "Ticket office at Teatralnaya");
        // The card comes up on the point's name with its distance from the user beside it, its address under them.
        Rect name = OnScreen.whole(AppRun.byWords(card, "Ticket office at Teatralnaya"));
        View distance = AppRun.byWords(card, "176 m");
        Rect beside = distance == null ? null : OnScreen.whole(distance);
        assertTrue(name + " " + beside, beside != null && beside.left >= name.right && beside.top < name.bottom);
        assertTrue(AppRun.shown(card), AppRun.shown(card).contains("Teatralnaya Square, 1"));
    }

    /** Taps the dashboard's nearby tile that reads the words, the row of tiles scrolled to it as a user swipes it. */
    private static void tapNearby(MainActivity main, String words) {
        View dashboard = main.getSupportFragmentManager().findFragmentByTag("MainDashboardCardFragment").getView();
        AppRun.drawUp(dashboard);
        View tiles = find(dashboard.findViewById(R.id.main__dashboard___content), "Charge");
        while (tiles.getId() != R.id.nearObjects) {
            tiles = (View) tiles.getParent();
        }
        RecyclerView row = (RecyclerView) tiles;
        View[] tile = new View[1];
        AppRun.settleUntil(() -> {
            for (int at = 0; tile[0] == null && at < row.getAdapter().getItemCount(); at++) {
                row.scrollToPosition(at);
                AppRun.settle(100);
                tile[0] = AppRun.byWords(row, words);
            }
            return tile[0] != null;
        });
        View tapped = AppRun.clickable(tile[0]);
        OnScreen.scrolledTo(tapped);
        OnScreen.tap(tapped);
    }

    /** The card of the class that the main screen shows once the view that reads the words stands whole on screen. */
    private static View shownCard(Class<?> type, String words) {
        AppRun.settleUntil(() -> type.isInstance(MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf())
                && AppRun.byWords((View) MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf(), words) != null
                && OnScreen.whole(AppRun.byWords((View) MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf(), words)) != null);
        View card = (View) MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf();
        View read = type.isInstance(card) ? AppRun.byWords(card, words) : null;
        assertTrue(String.valueOf(card), read != null && OnScreen.whole(read) != null);
        return card;
    }

    @Test
    public void theTrainTileOpensTheNearestStationsDeparturesAndADeparturesStops() throws Exception {
        MainActivity main = MainCards.openMainScreen();
        AppRun.settleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("MainDashboardCardFragment") != null
                && main.getSupportFragmentManager().findFragmentByTag("MainDashboardCardFragment").getView() != null);
        View dashboard = main.getSupportFragmentManager().findFragmentByTag("MainDashboardCardFragment").getView();
        AppRun.drawUp(dashboard);
        // The nearby tiles run sideways: Train is near their end.
        RecyclerView tiles = (RecyclerView) find(dashboard.findViewById(R.id.main__dashboard___content), "Charge").getParent().getParent();
        View[] train = new View[1];
        AppRun.settleUntil(() -> {
            tiles.scrollToPosition(tiles.getAdapter().getItemCount() - 1);
            AppRun.settle(100);
            return (train[0] = AppRun.byWords(tiles, "Train")) != null;
        });
        OnScreen.tap(AppRun.clickable(train[0]));

        // The nearest station's card: its name over its line, and its next departure towards the line's far end with the
        // minutes to wait for it.
        AppRun.settleUntil(() -> MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf() instanceof TrainCardView
                && AppRun.shown((View) MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf()).contains("Kazansky → Lyubertsy"));
        TrainCardView card = (TrainCardView) MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf();
        TextView name = card.findViewById(R.id.fromTrain);
        TextView line = card.findViewById(R.id.toTrain);
        TextView wait = card.findViewById(R.id.shortCardObjectsLayoutTrain).findViewById(R.id.trainTime);
        AppRun.settleUntil(() -> OnScreen.whole(line) != null);
        assertTrue(OnScreen.whole(name) + " " + OnScreen.whole(line) + " " + AppRun.shown(card), OnScreen.whole(name) != null
                && "Kazansky".contentEquals(name.getText()) && OnScreen.whole(line) != null && "Kazansky — Lyubertsy".contentEquals(line.getText())
                && wait.getText().toString().matches("<?\\d+ min"));

        // Drawn up, the card lists the departures; a departure's Show route lists the train's stops with their times.
        AppRun.drag(name);
        RecyclerView departures = card.findViewById(R.id.trainRecycleView);
        AppRun.settleUntil(() -> departures.getChildCount() > 0 && OnScreen.whole(departures.getChildAt(0)) != null);
        assertTrue(AppRun.shown(card), departures.getChildCount() > 0 && OnScreen.whole(departures.getChildAt(0)) != null);
        View departure = departures.getChildAt(0);
        assertTrue(AppRun.shown(departure), AppRun.shown(departure).contains("Kazansky → Lyubertsy") && AppRun.shown(departure).contains("On the way: 18 min"));
        OnScreen.tap(departure.findViewById(R.id.trainRouteTo));
        RecyclerView stops = card.findViewById(R.id.trainRecyclerViewRoute);
        AppRun.settleUntil(() -> stops.isShown() && stops.getChildCount() == 2 && OnScreen.whole(stops) != null);
        assertEquals("Kazansky → Lyubertsy", ((TextView) card.findViewById(R.id.nameTrainRoute)).getText().toString());
        String way = AppRun.shown(stops);
        assertTrue(way + OnScreen.whole(stops), OnScreen.whole(stops) != null && way.matches("(?s)\\d\\d:\\d\\d\\s+Kazansky\\s+\\d\\d:\\d\\d\\s+Lyubertsy\\s*"));
    }

    /** The ids of the stops and stations that the map's objects layer shows. */
    private static List<String> shownObjects(MainActivity main) {
        Style style = ((MGPApplication) main.getApplication()).getMap().getStyle();
        GeoJsonSource source = style == null ? null : (GeoJsonSource) style.getSource("objects-source");
        List<String> ids = new ArrayList<>();
        for (Feature feature : source == null ? List.<Feature>of() : source.querySourceFeatures(null)) {
            ids.add(feature.getStringProperty("stopId"));
        }
        return ids;
    }

    @Test
    public void aSignedInRiderSeesTheirTransportCardsOnTheDashboard() throws Exception {
        MainActivity main = MainCards.openMainScreen();
        Rider.signIn(main, "9161234567"); // the seed's cards are this rider's
        for (int back = 0; back < 10 && main.getLifecycle().getCurrentState() != Lifecycle.State.RESUMED; back++) {
            AppRun.pressBack();
        }
        Fragment dashboard = main.getSupportFragmentManager().findFragmentByTag("MainDashboardCardFragment");
        RecyclerView sections = dashboard.getView().findViewById(R.id.main__dashboard___content);
        AppRun.drawUp(dashboard.getView());

        // The section reads its title over the rider's cards; a card's row reads its balance over its name, whole.
        View title = find(sections, "Transport cards");
        RecyclerView cards = ((View) title.getParent()).findViewById(R.id.transportCards);
        AppRun.settleUntil(() -> cards.getChildCount() > 0);
        assertTrue(AppRun.shown(sections), cards.getChildCount() > 0);
        View row = cards.getChildAt(0);
        TextView balance = row.findViewById(R.id.title);
        TextView name = row.findViewById(R.id.subtitle);
        Rect rowed = OnScreen.scrolledTo(row);
        Rect headed = OnScreen.whole(title);
        Rect balanced = OnScreen.whole(balance);
        Rect named = OnScreen.whole(name);
        assertTrue(headed + " " + rowed + " " + balanced + " " + named, headed != null && rowed != null && balanced != null
                && named != null && headed.bottom <= rowed.top && balanced.bottom <= named.top);
        assertTrue(name.getText().toString(), name.getText().toString().startsWith("Work card"));
        assertTrue(balance.getText().toString(), balance.getText().toString().startsWith("120"));
    }

    /**
     * Scrolls the dashboard to the section titled so, and returns its title once it and its Show more stand whole on screen,
     * Show more beside the title.
     */
    private static View titled(RecyclerView sections, String title) {
        View found = find(sections, title);
        Rect words = OnScreen.scrolledTo(found);
        Rect more = OnScreen.scrolledTo(((View) found.getParent()).findViewById(R.id.showMore));
        assertTrue(words + " " + more, words != null && more != null && more.left >= words.right
                && more.top < words.bottom && more.bottom > words.top);
        return found;
    }

    /** Scrolls the dashboard to the section that shows the words, and returns the view that reads them. */
    private static View find(RecyclerView sections, String words) {
        View[] found = new View[1];
        AppRun.settleUntil(() -> {
            for (int at = 0; found[0] == null && at < sections.getAdapter().getItemCount(); at++) {
                sections.scrollToPosition(at);
                AppRun.settle(100);
                found[0] = AppRun.byWords(sections, words);
            }
            return found[0] != null;
        });
        assertNotNull(words + " in " + AppRun.shown(sections), found[0]);
        return found[0];
    }

    /** Scrolls the dashboard to the section that shows the first text and taps the second there. */
    private static void tapInSection(RecyclerView sections, String section, String text) {
        AppRun.settleUntil(() -> {
            for (int at = 0; at < sections.getAdapter().getItemCount(); at++) {
                sections.scrollToPosition(at);
                AppRun.settle(100);
                for (int i = 0; i < sections.getChildCount(); i++) {
                    if (AppRun.shown(sections.getChildAt(i)).contains(section) && AppRun.tap(sections.getChildAt(i), text)) {
                        return true;
                    }
                }
            }
            return false;
        });
    }
}
