package ru.garratra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kodein.di.DIAwareKt;
import org.kodein.type.TypeTokensJVMKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.base.core.settings.SettingsManager;
import ru.garratra.card.view.poi.PoiCardView;
import ru.garratra.card.view.route.PublicTransportRouteCard;
import ru.garratra.card.view.scooter.ScooterParkingCardView;
import ru.garratra.card.view.stop.AeCardView;
import ru.garratra.card.view.stop.TrainCardView;
import ru.garratra.card.view.topuppoint.TopUpPointCardView;
import ru.garratra.fcm.model.AdminMessagePush;
import ru.garratra.feature__launcher.ui.LauncherActivity;
import ru.garratra.feature__main.ui.search.MainSearchFragment;
import ru.garratra.feature__main.ui.stop.MainStopCardFragment;
import ru.garratra.main.MainActivity;
import ru.garratra.main.onboarding.TutorialActivity;
import ru.garratra.map.card.water_station.ui.WaterStationCardView;
import ru.garratra.new_profile.UserTicketActivityOld;
import ru.garratra.route.activity.RouteSettingsActivity;
import ru.garratra.utils.FunctionSwitcherHelper;
import ru.garratra.utils.MapHelpersKit;
import ru.garratra.utils.Utils;

/** The start-up jobs, each from the launcher or the screen the app opens for it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private Application app;
    private Intent launch;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private <T> T instance(Class<T> type) {
        return DIAwareKt.getDirect((MGPApplication) app).Instance(TypeTokensJVMKt.erased(type), null);
    }

    /** Whether the main screen shows the card of the seed's stop, with the routes it lists. */
    private static boolean showsStopCard(MainActivity main) {
        for (Fragment card : main.getSupportFragmentManager().getFragments()) {
            if (card instanceof MainStopCardFragment && card.getView() != null
                    && AppRun.listed(card.getView()).contains("Northern Terminus")) {
                return true;
            }
        }
        return false;
    }

    /** What the main screen shows: its card state and fragments. */
    private static String shown(MainActivity main) {
        return " " + main.get_viewModel().getCardsState().getValue() + " " + main.getSupportFragmentManager().getFragments();
    }

    @Test
    public void startRegistersAGuestAndStoresTheFeatureFlags() throws Exception {
        AppRun.start(app, launch);

        assertNotNull(instance(SettingsManager.class).getGuestToken());
        assertNotNull(((MGPApplication) app).getUserDao().getUser());
        assertEquals(Arrays.asList("ru", "en"),
                ((MGPApplication) app).getDatabase().functionsDao().getAllFunctions().getEnabledLocales());
    }

    @Test
    public void firstStartLeadsThroughOnboardingToTheMainScreen() throws Exception {
        MainActivity main = (MainActivity) AppRun.firstStart(app, launch);

        assertFalse(instance(SettingsManager.class).isFirstLaunch());
        assertTrue(main.findViewById(R.id.mapView).isShown());
    }

    @Test
    public void aShortLinkOnANewInstallOpensTheStopsCardAfterTheFirstStart() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://deeplink-a.example/l/stop"));
        AppRun.start(app, link);
        Intent toLauncher = shadowOf(app).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), toLauncher.getComponent().getClassName());

        MainActivity main = (MainActivity) AppRun.firstStart(app, toLauncher);
        AppRun.settleUntil(() -> showsStopCard(main));

        assertTrue(shown(main), showsStopCard(main));
    }

    @Test
    public void fullAndShortLinksOfAReturningUserOpenTheStopsCard() throws Exception {
        AppRun.firstStart(app, launch).finish();
        for (String address : new String[] {"https://moscowapp.mos.ru/stop?id=stop-1", "https://moscowapp.mos.ru/l/stop",
                "https://moscowapp.mos.ru/l/stop?utm_source=qr", "https://moscowapp.mos.ru/bus-stop?id=stop-1&coordinate=55.7601,37.6187"}) {
            AppRun.start(app, new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
            Intent toMain = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

            MainActivity main = (MainActivity) AppRun.start(app, toMain);
            AppRun.settleUntil(() -> showsStopCard(main));

            assertTrue(address + shown(main), showsStopCard(main));
            main.finish();
        }
    }

    /** The first row of the routes list shown on the main screen, or null. */
    private static View firstRoute(MainActivity main) {
        RecyclerView routes = main.findViewById(R.id.routeVariantsRecyclerView);
        return routes == null || !routes.isShown() || routes.getChildCount() == 0 ? null : routes.getChildAt(0);
    }

    @Test
    public void aRouteLinkBuildsTheWayFromTheUsersPlaceUnderItsBar() throws Exception {
        AppRun.firstStart(app, launch).finish();
        AppRun.start(app, new Intent(Intent.ACTION_VIEW, Uri.parse("https://moscowapp.mos.ru/route?point=55.8,37.62")));
        Intent toMain = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        MainActivity main = (MainActivity) AppRun.start(app, toMain);
        AppRun.settleUntil(() -> AppRun.backend.store("plannedRoutes").containsKey("walk"));
        AppRun.settle(3000);

        // The route bar stands whole, its two points and buttons in reach.
        View bar = main.findViewById(R.id.view_routes_action_bar__routeAppBar);
        assertNotNull(OnScreen.whole(bar));
        RecyclerView points = bar.findViewById(R.id.view_routes_action_bar__search_list);
        assertEquals(2, points.getChildCount());
        assertNotNull(OnScreen.whole(points.getChildAt(1)));
        // The planner's answer is read: the loader laid over the whole screen while it was asked for, which takes every
        // tap, is gone, and the bar is in reach again.
        ViewGroup screen = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < screen.getChildCount(); i++) {
            View over = screen.getChildAt(i);
            assertFalse(AppRun.shown(screen), over instanceof FrameLayout && ((FrameLayout) over).getChildAt(0) instanceof ProgressBar);
        }
        AppRun.settleUntil(() -> firstRoute(main) != null);
        // The list comes up on the "all" tab right under the bar and its kind tabs, its route settings clear of them.
        View container = main.findViewById(R.id.container);
        assertEquals(container.getTop() + container.getPaddingTop(), bar.getBottom());
        // A tab of another kind switches the list: there is no bicycle route, so no row, and the list says so right under
        // the bar. The trip's time is public transport's alone: it goes, while the kind tabs stay.
        View bicycle = bar.findViewById(R.id.view_routes_action_bar__by_bicycle_tab);
        OnScreen.scrolledTo(bicycle);
        OnScreen.tap(bicycle);
        AppRun.settle(500);
        assertNull(firstRoute(main));
        assertNotNull(shown(main), OnScreen.whole(main.findViewById(R.id.routesListNotFoundLayoutTitle)));
        TextView departure = bar.findViewById(R.id.view_routes_action_bar_routes_picer);
        assertFalse(departure.isShown());
        assertEquals(container.getTop() + container.getPaddingTop(), bar.getBottom());
        // The public transport tab brings the rides back right under the bar, with the trip's time, which public
        // transport goes by, over them: the ride's row stands whole, under no card, with its time readable.
        View publicTransport = bar.findViewById(R.id.view_routes_action_bar__public_transport_tab);
        assertNotNull(shown(main), OnScreen.scrolledTo(publicTransport));
        OnScreen.tap(publicTransport);
        AppRun.settleUntil(() -> firstRoute(main) != null);
        assertNotNull(shown(main), OnScreen.whole(departure));
        assertEquals("Departure: Now", departure.getText().toString());
        assertEquals(container.getTop() + container.getPaddingTop(), bar.getBottom());
        View row = firstRoute(main);
        assertNotNull(shown(main), OnScreen.uncovered(row));
        TextView time = row.findViewById(R.id.routeTime);
        assertNotNull(OnScreen.whole(time));
        assertFalse(time.getText().toString().isEmpty());
        // Its row opens the route's card.
        OnScreen.tap(row);
        AppRun.settle(500);
        assertTrue(shown(main), MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf() instanceof PublicTransportRouteCard);
        // Back closes the card and brings the bar back.
        AppRun.pressBack();
        AppRun.settle(500);
        assertNotNull(OnScreen.whole(bar));
        OnScreen.tap(bar.findViewById(R.id.main__building_transport_route_card__btn_switch_point_container));
        // Add a point opens the search for it.
        OnScreen.tap(bar.findViewById(R.id.view_routes_action_bar__add_point_container));
        AppRun.settleUntil(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(card -> card instanceof MainSearchFragment));
        assertTrue(shown(main), main.getSupportFragmentManager().getFragments().stream().anyMatch(card -> card instanceof MainSearchFragment));
    }

    @Test
    public void aRideOfTheRouteLinkStartsTheTripFromItsCard() throws Exception {
        AppRun.firstStart(app, launch).finish();
        AppRun.start(app, new Intent(Intent.ACTION_VIEW, Uri.parse("https://moscowapp.mos.ru/route?point=55.8,37.62")));
        MainActivity main = (MainActivity) AppRun.start(app, shadowOf(app).getNextStartedActivity());
        AppRun.settleUntil(() -> firstRoute(main) != null);
        View publicTransport = main.findViewById(R.id.view_routes_action_bar__public_transport_tab);
        OnScreen.scrolledTo(publicTransport);
        OnScreen.tap(publicTransport);
        AppRun.settleUntil(() -> firstRoute(main) != null && OnScreen.whole(firstRoute(main)) != null);
        OnScreen.tap(firstRoute(main));

        // The ride's card comes up with its time and Start the trip whole; Start the trip shows the trip's route bar.
        AppRun.settleUntil(() -> main.findViewById(R.id.initRouteButton) != null && OnScreen.whole(main.findViewById(R.id.initRouteButton)) != null);
        View start = main.findViewById(R.id.initRouteButton);
        assertNotNull(shown(main), OnScreen.whole(main.findViewById(R.id.timeDiffView)));
        OnScreen.tap(start);
        AppRun.settleUntil(() -> main.findViewById(R.id.routeButtonsBar).isShown());
        assertFalse(start.isShown());
        assertEquals(((TextView) main.findViewById(R.id.timeDiffView)).getText(), ((TextView) main.findViewById(R.id.routeTime)).getText());
    }

    /** The main screen that a returning user's link opens, once it has settled. */
    private MainActivity openedBy(String link) throws Exception {
        AppRun.firstStart(app, launch).finish();
        return (MainActivity) AppRun.start(app, linkedMain(link));
    }

    /** The map object card on top of the main screen once it is of the type, or null. */
    private static <T extends View> T card(Class<T> type) {
        Object card = MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf();
        return type.isInstance(card) ? type.cast(card) : null;
    }

    @Test
    public void aPlaceOfInterestLinkShowsItsCardWhoseLikeCounts() throws Exception {
        openedBy("https://moscowapp.mos.ru/poi?id=p1");
        AppRun.settleUntil(() -> card(PoiCardView.class) != null && OnScreen.whole(card(PoiCardView.class).findViewById(R.id.poi_title_text)) != null);
        PoiCardView poi = card(PoiCardView.class);
        TextView title = poi.findViewById(R.id.poi_title_text);
        assertEquals("Аптека", title.getText().toString());
        assertNotNull(OnScreen.whole(title));
        TextView likes = poi.findViewById(R.id.likeCount);
        assertEquals("4", likes.getText().toString());
        OnScreen.tap(likes);
        AppRun.settleUntil(() -> "5".contentEquals(likes.getText()));
        assertEquals("5", likes.getText().toString());
    }

    @Test
    public void aScooterParkingLinkShowsItsCardWithTheWayToIt() throws Exception {
        MainActivity main = openedBy("https://moscowapp.mos.ru/scooter_parking?id=sp-1");
        AppRun.settleUntil(() -> card(ScooterParkingCardView.class) != null);
        ScooterParkingCardView parking = card(ScooterParkingCardView.class);
        TextView address = parking.findViewById(R.id.scooterParkingAddress);
        assertEquals("Okhotny Ryad, 4", address.getText().toString());
        assertNotNull(OnScreen.whole(address));
        // The way to it is measured from where the device is.
        TextView distance = parking.findViewById(R.id.scooterParkingDistance);
        assertNotNull(OnScreen.whole(distance));
        assertNotEquals(Utils.getDistanceString(main, 0), distance.getText().toString());
    }

    /** The view under the card that reads the words, once it stands whole on screen; null until then. */
    private static View whole(View card, String words) {
        View read = card == null ? null : AppRun.byWords(card, words);
        return read != null && OnScreen.whole(read) != null ? read : null;
    }

    @Test
    public void theDeclaredLinksOfATopUpPointAPierAndStationsOpenTheirCards() throws Exception {
        // On a new install, a top-up point's link leads through the first start to the point's card: its name, its
        // distance from the user and its address.
        AppRun.start(app, new Intent(Intent.ACTION_VIEW, Uri.parse("https://deeplink-a.example/top_up?id=tp-1")));
        MainActivity main = (MainActivity) AppRun.firstStart(app, shadowOf(app).getNextStartedActivity());
        AppRun.settleUntil(() -> whole(card(TopUpPointCardView.class), "Ticket office at Teatralnaya") != null
                && whole(card(TopUpPointCardView.class), "176 m") != null);
        View point = card(TopUpPointCardView.class);
        assertNotNull(shown(main), whole(point, "Ticket office at Teatralnaya"));
        assertNotNull(AppRun.shown(point), whole(point, "176 m"));
        assertNotNull(AppRun.shown(point), whole(point, "Teatralnaya Square, 1"));
        main.finish();

        // A returning user's links: a pier's opens its card with its name; drawn up, the Schedule tab of a pier that no
        // ship leaves says so.
        main = (MainActivity) AppRun.start(app, linkedMain("https://moscowapp.mos.ru/dock?id=dock-3"));
        AppRun.settleUntil(() -> whole(card(WaterStationCardView.class), "Gorky park pier") != null);
        assertNotNull(shown(main), whole(card(WaterStationCardView.class), "Gorky park pier"));
        View pier = card(WaterStationCardView.class);
        AppRun.drawUp(pier);
        AppRun.settleUntil(() -> AppRun.byWords(pier, "No schedule for this pier") != null);
        View none = AppRun.byWords(pier, "No schedule for this pier");
        assertNotNull(AppRun.shown(pier), none == null ? null : OnScreen.scrolledTo(none));
        main.finish();

        // A station's at its line's end: its name over its line and its next departure back along the line with the
        // minutes to wait, above the button row; drawn up, the card lists the departures back along the line, the first
        // whole on screen.
        main = (MainActivity) AppRun.start(app, linkedMain("https://moscowapp.mos.ru/train?id=lyu"));
        AppRun.settleUntil(() -> whole(card(TrainCardView.class), "Kazansky — Lyubertsy") != null);
        TrainCardView station = card(TrainCardView.class);
        assertNotNull(shown(main), whole(station, "Lyubertsy"));
        View next = ((android.view.ViewGroup) station.findViewById(R.id.shortCardObjectsLayoutTrain)).getChildAt(0);
        MainActivity lyubertsy = main;
        java.util.function.BooleanSupplier aboveButtons = () -> lyubertsy.findViewById(R.id.bottomButtons) != null
                && OnScreen.whole(next) != null && OnScreen.whole(lyubertsy.findViewById(R.id.bottomButtons)) != null
                && OnScreen.whole(next).bottom <= OnScreen.whole(lyubertsy.findViewById(R.id.bottomButtons)).top;
        AppRun.settleUntil(aboveButtons);
        assertTrue(AppRun.shown(station), aboveButtons.getAsBoolean() && AppRun.shown(next).matches("Lyubertsy → Kazansky\n<?\\d+ min\n"));
        AppRun.drawUp(station.findViewById(R.id.fromTrain));
        RecyclerView trains = station.findViewById(R.id.trainRecycleView);
        AppRun.settleUntil(() -> trains.getChildCount() > 0 && OnScreen.whole(trains.getChildAt(0)) != null);
        assertTrue(AppRun.shown(station), trains.getChildCount() > 0 && OnScreen.whole(trains.getChildAt(0)) != null
                && AppRun.shown(trains.getChildAt(0)).contains("Lyubertsy → Kazansky"));
        AppRun.pressBack();
        main.finish();

        // A station's in the middle of its line, at rest:
        main = (MainActivity) AppRun.start(app, linkedMain("https://moscowapp.mos.ru/train?id=kaz"));
        AppRun.settleUntil(() -> whole(card(TrainCardView.class), "Kazansky — Lyubertsy") != null);
        assertNotNull(shown(main), whole(card(TrainCardView.class), "Kazansky"));
        // Its Share, Favorites and Route stand in a row at the foot of the screen, under the card's name and line; each
        // reads its word, and Favorites asks a guest to sign in.
        MainActivity kazansky = main;
        AppRun.settleUntil(() -> kazansky.findViewById(R.id.bottomButtons) != null && OnScreen.whole(kazansky.findViewById(R.id.bottomButtons)) != null);
        android.graphics.Rect row = OnScreen.whole(main.findViewById(R.id.bottomButtons));
        android.graphics.Rect line = OnScreen.whole(card(TrainCardView.class).findViewById(R.id.toTrain));
        assertTrue(row + " " + line, row != null && line != null && line.bottom <= row.top
                && row.bottom == main.getWindow().getDecorView().getHeight());
        for (int i = 0; i < 3; i++) {
            TextView button = main.findViewById(new int[] {R.id.share, R.id.fav, R.id.route}[i]);
            assertEquals(new String[] {"Share", "Favorites", "Route"}[i], button.getText().toString());
            assertNotNull(OnScreen.whole(button));
        }
        OnScreen.tap(main.findViewById(R.id.fav));
        assertNotNull(AppRun.started(app, ru.garratra.ui.auth.AuthActivity.class.getName()));
        // Back closes the card before the user leaves the screen (a station card left open in a finished main screen
        // crashes the next main screen's start: its pager takes leave of the finished screen's fragment manager).
        AppRun.pressBack();
        main.finish();

        // An airport-express station's at the airport: its next departure towards the city with the minutes to wait.
        main = (MainActivity) AppRun.start(app, linkedMain("https://moscowapp.mos.ru/aeroexpress?id=she"));
        AppRun.settleUntil(() -> whole(card(AeCardView.class), "Belorussky — Sheremetyevo") != null);
        assertNotNull(shown(main), whole(card(AeCardView.class), "Sheremetyevo"));
        View toTown = card(AeCardView.class).findViewById(R.id.shortCardObjectsLayout);
        AppRun.settleUntil(() -> toTown.findViewById(R.id.subtitle) != null && OnScreen.whole(toTown.findViewById(R.id.subtitle)) != null);
        TextView back = toTown.findViewById(R.id.subtitle);
        assertTrue(AppRun.shown(card(AeCardView.class)), back != null && OnScreen.whole(back) != null && back.getText().toString().matches("<?\\d+ min"));
        AppRun.pressBack();
        main.finish();

        // An airport-express station's: its name over its line and its next departures with the minutes to wait; drawn up,
        // the card lists the departures towards the airport, the first whole on screen.
        main = (MainActivity) AppRun.start(app, linkedMain("https://moscowapp.mos.ru/aeroexpress?id=bel"));
        AppRun.settleUntil(() -> whole(card(AeCardView.class), "Belorussky — Sheremetyevo") != null);
        AeCardView airport = card(AeCardView.class);
        assertNotNull(shown(main), whole(airport, "Belorussky"));
        TextView wait = airport.findViewById(R.id.shortCardObjectsLayout).findViewById(R.id.subtitle);
        AppRun.settleUntil(() -> OnScreen.whole(wait) != null);
        assertTrue(AppRun.shown(airport), OnScreen.whole(wait) != null && wait.getText().toString().matches("<?\\d+ min"));
        AppRun.drawUp(airport.findViewById(R.id.from));
        RecyclerView departures = airport.findViewById(R.id.ae_list_view);
        AppRun.settleUntil(() -> departures.getChildCount() > 0 && OnScreen.whole(departures.getChildAt(0)) != null);
        assertTrue(AppRun.shown(airport), departures.getChildCount() > 0 && OnScreen.whole(departures.getChildAt(0)) != null);
        assertTrue(AppRun.shown(departures), AppRun.shown(departures.getChildAt(0)).matches("(?s)\\d\\d:\\d\\d\\s+Belorussky → Sheremetyevo\\s+.*"));
    }

    /** The main screen's start that a returning user's link leads to. */
    private Intent linkedMain(String link) throws Exception {
        AppRun.start(app, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        return AppRun.started(app, MainActivity.class.getName());
    }

    @Test
    public void routeSettingsShowTheTicketTheUserChoseThere() throws Exception {
        MainActivity main = openedBy("https://moscowapp.mos.ru/route?point=55.8,37.62");
        AppRun.settleUntil(() -> firstRoute(main) != null);
        OnScreen.tap(main.findViewById(R.id.changeRouteSettingsButton));
        Activity settings = AppRun.start(app, AppRun.started(app, RouteSettingsActivity.class.getName()));
        TextView ticket = settings.findViewById(R.id.yourTicketTitle);
        assertEquals("", ticket.getText().toString());

        // The user picks the wallet among the tickets, under the screen's title, and keeps the settings.
        OnScreen.scrolledTo(settings.findViewById(R.id.chooseTicketButton));
        OnScreen.tap(settings.findViewById(R.id.chooseTicketButton));
        Activity tickets = AppRun.start(app, AppRun.started(app, UserTicketActivityOld.class.getName()));
        ListView list = tickets.findViewById(R.id.mytickets_list);
        AppRun.settleUntil(() -> list.getChildCount() == 2);
        TextView title = tickets.findViewById(R.id.toolbarTitle);
        assertNotNull(OnScreen.whole(title));
        assertEquals(tickets.getString(R.string.my_ticket), title.getText().toString());
        View wallet = AppRun.byWords(list, "Wallet");
        assertNotNull(AppRun.shown(list), OnScreen.whole(wallet));
        list.performItemClick(wallet, list.getPositionForView(wallet), 1);
        AppRun.settleUntil(() -> AppRun.byWords(list, tickets.getString(R.string.your_ticket)) != null);
        View mark = AppRun.byWords(list, tickets.getString(R.string.your_ticket));
        assertEquals(list.getPositionForView(wallet), list.getPositionForView(mark));
        assertNotNull(OnScreen.whole(mark));
        AppRun.pressBack();
        assertEquals("Wallet - A ride at the wallet's fare", ticket.getText().toString());
        saved(settings, main);
        assertTrue(settings.isDestroyed());

        // The settings opened again show that ticket as the user's.
        OnScreen.tap(main.findViewById(R.id.changeRouteSettingsButton));
        Activity again = AppRun.start(app, AppRun.started(app, RouteSettingsActivity.class.getName()));
        TextView chosen = again.findViewById(R.id.yourTicketTitle);
        AppRun.settleUntil(() -> chosen.getText().length() > 0);
        assertEquals("Wallet - A ride at the wallet's fare", chosen.getText().toString());
        assertNotNull(OnScreen.scrolledTo(chosen));
        // A second change kept rebuilds the way again.
        View trams = again.findViewById(R.id.tramsSettingsSwitch).findViewById(R.id.settingsSwitch);
        OnScreen.scrolledTo(trams);
        OnScreen.tap(trams);
        saved(again, main);
    }

    /** Saves the route settings; the planner is asked again and its rows come back under the route bar. */
    private static void saved(Activity settings, MainActivity main) {
        AppRun.backend.store("plannedRoutes").clear();
        OnScreen.scrolledTo(settings.findViewById(R.id.saveSettingsButton));
        OnScreen.tap(settings.findViewById(R.id.saveSettingsButton));
        AppRun.settleUntil(() -> AppRun.backend.store("plannedRoutes").containsKey("walk") && firstRoute(main) != null);
        assertTrue(AppRun.backend.store("plannedRoutes").containsKey("walk"));
        assertNotNull(shown(main), firstRoute(main));
    }

    @Test
    public void pushNotificationIsHandedToTheMainScreen() throws Exception {
        AppRun.firstStart(app, launch).finish();
        launch.putExtra("type", "admin_message").putExtra("id", "7").putExtra("titleRus", "t").putExtra("contentRus", "c");

        AppRun.start(app, launch);

        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals("7", ((AdminMessagePush) main.getSerializableExtra("_data")).messageId);
    }

    @Test
    public void featureFlagsFromTheServerSwitchServices() throws Exception {
        AppRun.firstStart(app, launch);

        assertEquals(Arrays.asList("ru", "en"), FunctionSwitcherHelper.INSTANCE.getLanguageFunctions());
        assertTrue(FunctionSwitcherHelper.INSTANCE.isParkingEnabled());
        assertFalse(FunctionSwitcherHelper.INSTANCE.isTrafficBlockingEnabled());
    }
}
