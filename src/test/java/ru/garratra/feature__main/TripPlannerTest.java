package ru.garratra.feature__main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.provider.CalendarContract;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import ru.garratra.MGPApplication;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import java.time.LocalDate;
import java.time.LocalDateTime;
import org.robolectric.shadows.ShadowDialog;
import ru.garratra.feature__main.ui.route.TimePickerCardFragment;
import android.content.ComponentName;
import android.content.pm.ServiceInfo;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.google.gson.JsonObject;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.OnScreen;
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults;
import ru.garratra.feature__main.ui.building_transport_route.MainBuildingTransportRouteCardFragment;
import ru.garratra.feature__main.ui.building_transport_route.MainBuildingTransportRouteViewModel;
import ru.garratra.feature__main.ui.building_transport_route.car_route.MainCarRouteCardFragment;
import ru.garratra.feature__main.services.OnWayNotificationService;
import ru.garratra.feature__main.ui.building_transport_route.finished_journey.FinishedJourneyCardFragment;
import ru.garratra.feature__main.ui.building_transport_route.on_way_route.OnWayRouteCardFragment;
import ru.garratra.feature__main.ui.building_transport_route.on_way_route.StopExitReminderDialogFragment;
import ru.garratra.feature__main.ui.building_transport_route.single_route.ExitEstimateDialogFragment;
import ru.garratra.feature__main.ui.building_transport_route.single_route.SingleRouteCardFragment;
import ru.garratra.feature__main.ui.building_transport_route.select_point.MainSearchAddressRoutePointDialogFragment;
import ru.garratra.feature__main.ui.building_transport_route.taxi_route.MainTaxiRouteCardFragment;
import ru.garratra.R;
import ru.garratra.feature__main.ui.route.SortSettingsCardFragment;
import ru.garratra.feature__main.data.model.api.TaxiResults;
import ru.garratra.feature__main.ui.route.MainRouteSettingsFragment;
import ru.garratra.feature__main.ui.route_report.ReportInaccuraciesActivity;
import ru.garratra.feature__main.ui.route_report.SuccessfullyReportedFragment;
import ru.garratra.feature__main.ui.tickets.UserTicketActivity;
import ru.garratra.feature__main.ui.stop.MainStopCardFragment;
import ru.garratra.main.MainActivity;
import ru.garratra.main.MapTapTest;
import ru.garratra.card.view.poi.PoiCardView;
import ru.garratra.utils.MapHelpersKit;
import ru.garratra.feature__main.ui.building_transport_route.add_point.AddPointRouteCardFragment;
import com.google.gson.JsonArray;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.utils.PolylineUtils;
import com.mapbox.mapboxsdk.geometry.LatLng;

/** The trip planner: from the user's place to the terminus of route A1, the options and taxi fares the backend finds. */
@RunWith(RobolectricTestRunner.class)
public class TripPlannerTest {
    private MainActivity main;
    private MainBuildingTransportRouteViewModel planner;
    private final List<RouteResults.RouteResultItem> options = new ArrayList<>();

    /** As a user plans it: the terminus found by the main screen's search, then Route on its stop card. */
    private void planToTheTerminus() throws Exception {
        planTo("northern", "Northern Terminus");
    }

    /** As a user plans it: the stop found by the main screen's search for the words, then Route on its stop card. */
    private void planTo(String words, String name) throws Exception {
        main = MainCards.openMainScreen();
        MainCards.search(main, words, name);
        MainStopCardFragment stop = MainCards.showing(main, MainStopCardFragment.class, name);
        AppRun.settle(3000); // the stop card comes to rest before it is left
        stop.getView().getRootView().findViewById(R.id.main__stop_card___route).performClick();
        for (int waited = 0; waited < 120 && options.isEmpty(); waited++) {
            AppRun.settle(500);
            for (Fragment card : main.getSupportFragmentManager().getFragments()) {
                if (card instanceof MainBuildingTransportRouteCardFragment && card.getView() != null) {
                    planner = new ViewModelProvider(card).get(MainBuildingTransportRouteViewModel.class);
                    for (Object option : planner.getRouters().getValue() == null ? new ArrayList<>() : planner.getRouters().getValue()) {
                        if (option instanceof RouteResults.RouteResultItem) options.add((RouteResults.RouteResultItem) option);
                    }
                }
            }
        }
        AppRun.settle(3000); // the card comes to rest before it is left
    }

    @Test
    public void optionsComeSortedByTimeAndAFoundStopRebuildsThem() throws Exception {
        planToTheTerminus();
        // The start and the far end, each its own row.
        RecyclerView points = MainCards.card(main, MainBuildingTransportRouteCardFragment.class).getView()
                .findViewById(R.id.main__building_transport_route_card__recycler_view__points);
        assertEquals(2, points.getAdapter().getItemCount());
        assertEquals(2, points.getChildCount());
        assertTrue(OnScreen.whole(points.getChildAt(0)) != null && OnScreen.whole(points.getChildAt(1)) != null);
        // The option row stands on a small phone's screen: its first transport mode's name whole beside the settings button.
        RecyclerView filters = MainCards.card(main, MainBuildingTransportRouteCardFragment.class).getView()
                .findViewById(R.id.main__building_transport_route_card__filters);
        assertTrue(OnScreen.whole(filters.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.main__building_transport_route_card___category__name)) != null);

        assertEquals("[car, publicTransport, foot]", types(options));
        // The far end as the geocoder named the point the stop card handed over: the seed's nearest house.
        assertEquals("Severnaya street, 3", planner.getCoordinateFromMap().getValue().getQuery());

        // A stop added by the add-point row's search: the found park ends the way, and the terminus becomes its waypoint.
        TextView addPoint = MainCards.card(main, MainBuildingTransportRouteCardFragment.class).getView()
                .findViewById(R.id.main__building_transport_route_card__point_add);
        assertTrue(OnScreen.whole(addPoint) != null && "Add address".equals(addPoint.getText().toString()));
        OnScreen.tap((View) addPoint.getParent());
        View search = MainCards.showing(main, MainSearchAddressRoutePointDialogFragment.class, "").getView();
        EditText field = search.findViewById(R.id.main__route_point__search_address__input);
        assertTrue(OnScreen.whole(field) != null);
        field.setText("park");
        // The stand-in's find is a whole row reading its name over what it is, and the tap on it picks it.
        View[] park = new View[2];
        AppRun.settleUntil(() -> (park[0] = AppRun.byWords(search, "Gorky Park")) != null && (park[1] = AppRun.byWords(search, "Park")) != null);
        Rect name = OnScreen.whole(park[0]);
        Rect kind = OnScreen.whole(park[1]);
        assertTrue(name + " " + kind, name != null && kind != null && name.bottom <= kind.top && AppRun.clickable(park[0]) == AppRun.clickable(park[1]));
        // Before them, the picture of its kind of place (the answer's icon), whole.
        ImageView icon = ((View) park[0].getParent().getParent()).findViewById(R.id.mainFavoritesPlacesSearchAddressItemIcon);
        AppRun.settleUntil(() -> icon.getDrawable() != null);
        Rect pictured = OnScreen.whole(icon);
        assertTrue(pictured + " " + icon.getDrawable(), pictured != null && icon.getDrawable() != null && pictured.right <= name.left);
        OnScreen.tap(AppRun.clickable(park[0]));
        AppRun.settleUntil(() -> String.valueOf(planner.getRouters().getValue()).contains("waypoints=[AddressPointResponseItem(lat=55.8, lon=37.62)]"));
        // Two legs at the stand-in: 4918 m to the terminus, 7895 m on to the park.
        assertEquals(12813, AppRun.backend.<JsonObject>store("plannedRoutes").get("walk").get("distance").getAsInt());
        // The park is the third row of the points, each whole.
        AppRun.settleUntil(() -> points.getChildCount() == 3);
        assertTrue(AppRun.shown(points), AppRun.shown(points.getChildAt(2)).contains("Gorky Park")
                && OnScreen.whole(points.getChildAt(1)) != null && OnScreen.whole(points.getChildAt(2)) != null);
    }

    @Test
    public void aTripToAStopAwayFromTheSeedsHousesListsOptions() throws Exception {
        planTo("парк", "Парк");
        // The far end as the city's geocoder names the stop's point: the seed's house nearest it, some 700 m away.
        assertEquals("Teatralnaya Square, 1", planner.getCoordinateFromMap().getValue().getQuery());
        assertEquals("[car, foot]", types(options));
    }

    @Test
    public void theMainScreensRouteOpensThePointSearchWithTheKeptPlaces() throws Exception {
        main = MainCards.openMainScreen();
        RecyclerView bar = main.findViewById(R.id.main__map___search_and_favorites);
        AppRun.settleUntil(() -> {
            bar.scrollToPosition(bar.getAdapter().getItemCount() - 1); // Route closes the bar
            AppRun.settle(100);
            return AppRun.tap(bar, "Route");
        });

        // The way points' search: the favourite places first (none kept yet), then the history.
        MainBuildingTransportRouteCardFragment card = MainCards.showing(main, MainBuildingTransportRouteCardFragment.class, "SearchFavoritesHeaderItem");
        String items = AppRun.listed(card.getView());
        assertTrue(items, items.contains("SearchFavoritesItem") && items.contains("EmptyHistoryItem"));
    }

    @Test
    public void todaysCalendarEventIsOfferedAsTheWaysEnd() throws Exception {
        main = MainCards.openMainScreen();
        // The phone's calendar holds a picnic today in the park; the user lets the app read the calendar when it asks.
        long start = System.currentTimeMillis();
        ContentValues picnic = new ContentValues();
        picnic.put(CalendarContract.Events.TITLE, "Picnic");
        picnic.put(CalendarContract.Events.EVENT_LOCATION, "Gorky Park");
        picnic.put(CalendarContract.Events.DTSTART, start);
        picnic.put(CalendarContract.Events.DTEND, start + 3600_000);
        main.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, picnic);
        AppRun.settleUntil(() -> shadowOf(main).getLastRequestedPermission() != null
                && List.of(shadowOf(main).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.READ_CALENDAR));
        AppRun.answerPermissions(main, true);
        RecyclerView bar = main.findViewById(R.id.main__map___search_and_favorites);
        AppRun.settleUntil(() -> {
            bar.scrollToPosition(bar.getAdapter().getItemCount() - 1); // Route closes the bar
            AppRun.settle(100);
            return AppRun.tap(bar, "Route");
        });

        // Above the way points' search, the picnic's row: its time and title over its address, whole.
        String time = new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(start));
        View card = MainCards.showing(main, MainBuildingTransportRouteCardFragment.class, "Picnic").getView();
        View[] row = new View[2];
        AppRun.settleUntil(() -> (row[0] = AppRun.byWords(card, time + "  \u00b7  Picnic")) != null
                && (row[1] = AppRun.byWords(card, "Gorky Park")) != null);
        assertTrue(OnScreen.whole(row[0]) != null && OnScreen.whole(row[1]) != null);
        // Its place is not known: tapped, it opens the search for its address, and the park found there is kept for it.
        OnScreen.tap(AppRun.clickable(row[0]));
        View search = MainCards.showing(main, MainSearchAddressRoutePointDialogFragment.class, "Gorky Park").getView();
        View[] park = new View[1];
        AppRun.settleUntil(() -> (park[0] = AppRun.byWords(search, "Gorky Park")) != null);
        OnScreen.tap(AppRun.clickable(park[0]));
        AppRun.settleUntil(() -> AppRun.backend.<JsonObject>store("calendarEvents").values().stream().anyMatch(event -> event.has("lat")));
        JsonObject kept = AppRun.backend.<JsonObject>store("calendarEvents").values().iterator().next();
        assertEquals("Gorky Park 55.7298 37.6011", kept.get("address").getAsString() + " " + kept.get("lat").getAsString() + " " + kept.get("lon").getAsString());
    }

    @Test
    public void theRouteSettingsNameTheirRowsAndOpenTheTicketChoice() throws Exception {
        planToTheTerminus();
        RecyclerView filters = MainCards.card(main, MainBuildingTransportRouteCardFragment.class).getView()
                .findViewById(R.id.main__building_transport_route_card__filters);
        filters.findViewHolderForAdapterPosition(0).itemView.performClick(); // the settings button leads the row

        View settings = MainCards.showing(main, MainRouteSettingsFragment.class, "Buses").getView();
        assertTrue(AppRun.shown(settings), AppRun.shown(settings).contains("Trams"));
        settings.findViewById(R.id.main__building_transport_route__choose_ticket_button).performClick();
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity tickets = (FragmentActivity) AppRun.start(app, AppRun.started(app, UserTicketActivity.class.getName()));

        // The backend's fare tickets; the one tapped is the rider's choice there and for the planner.
        ListView list = tickets.findViewById(R.id.mytickets_list);
        AppRun.settleUntil(() -> AppRun.shown(list).contains("Wallet"));
        for (int row = 0; row < list.getChildCount(); row++) {
            if (AppRun.shown(list.getChildAt(row)).contains("Wallet")) list.performItemClick(list.getChildAt(row), row, row);
        }
        AppRun.settleUntil(() -> "wallet".equals(MainRouteSettingsFragment.Companion.getChoosenTicketType()));
        assertEquals("tk-2", AppRun.backend.<JsonObject>store("chosenTickets").values().iterator().next().get("id").getAsString());
        assertEquals("wallet", MainRouteSettingsFragment.Companion.getChoosenTicketType());
    }

    @Test
    public void theSortCardOrdersTheOptionsByCost() throws Exception {
        planToTheTerminus();
        // The sort in use reads beside the departure time, over the options, and taps whole.
        TextView sorting = MainCards.card(main, MainBuildingTransportRouteCardFragment.class).getView().findViewById(R.id.view_routes_action_bar_routes_picer);
        assertEquals("By travel time", sorting.getText().toString());
        OnScreen.tap(sorting);
        AppRun.settleUntil(() -> shown(SortSettingsCardFragment.class));
        View sort = MainCards.card(main, SortSettingsCardFragment.class).getView();
        sort.findViewById(R.id.radio_button_price).performClick();
        assertEquals("Apply", AppRun.shown(sort.findViewById(R.id.sort_set_button)).trim());
        sort.findViewById(R.id.sort_set_button).performClick();

        // The planner asks again and lists the free walk and drive (in the backend's order) before the paid ride.
        AppRun.settleUntil(() -> "[foot, car, publicTransport]".equals(types(planner.getRouters().getValue())));
        assertEquals("[foot, car, publicTransport]", types(planner.getRouters().getValue()));
    }

    @Test
    public void theOptionsLeaveAtTheChosenTime() throws Exception {
        planToTheTerminus();
        OnScreen.tap(MainCards.card(main, MainBuildingTransportRouteCardFragment.class).getView().findViewById(R.id.view_routes_action_bar__changedTime));
        AppRun.settleUntil(() -> shown(TimePickerCardFragment.class));
        View picker = MainCards.card(main, TimePickerCardFragment.class).getView();
        // Tomorrow at 10:00, on the departure page: the date, then the time.
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        picker.findViewById(R.id.time_picker_card_fragment__date_content).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView day = picker.findViewById(R.id.time_picker_card_fragment__date_content);
        AppRun.settleUntil(() -> day.getText().toString().startsWith(tomorrow.getDayOfMonth() + " "));
        picker.findViewById(R.id.time_picker_card_fragment__time_content).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView hour = picker.findViewById(R.id.time_picker_card_fragment__time_content);
        AppRun.settleUntil(() -> hour.getText().toString().equals("10:00"));
        picker.findViewById(R.id.main__building_transport_route_time_picker__set_button).performClick();

        // The planner asks again for that departure, and the backend's options leave then.
        LocalDateTime leave = tomorrow.atTime(10, 0);
        AppRun.settleUntil(() -> planner.getRouters().getValue() != null && planner.getRouters().getValue().stream().anyMatch(option ->
                option instanceof RouteResults.RouteResultItem && leave.equals(((RouteResults.RouteResultItem) option).getDepartDateTime())));
        RouteResults.RouteResultItem first = (RouteResults.RouteResultItem) planner.getRouters().getValue().stream()
                .filter(option -> option instanceof RouteResults.RouteResultItem).findFirst().get();
        assertEquals(leave, first.getDepartDateTime());

        // The ride for then is planned, not gone on: Plan asks when to be reminded to leave, from 5 minutes before.
        SingleRouteCardFragment ride = tapOption(RouteResults.RouteResultItem.class, "publicTransport", SingleRouteCardFragment.class);
        OnScreen.tap(ride.getView().getRootView().findViewById(R.id.main__building_single_transport_route_card___button_layout__plan));
        AppRun.settleUntil(() -> shown(ExitEstimateDialogFragment.class));
        View estimate = MainCards.card(main, ExitEstimateDialogFragment.class).getView();
        ViewGroup times = estimate.findViewById(R.id.main__building_single_transport_route_card___exit_estimate_bottom_dialog__time_item_list);
        AppRun.settleUntil(() -> times.getChildCount() > 0 && OnScreen.whole(times.getChildAt(0)) != null);
        // A system dialog covers the screen for a moment: the times still answer after it.
        AppRun.controller(main).pause().resume();
        AppRun.settleUntil(() -> times.getChildCount() > 0 && OnScreen.whole(times.getChildAt(0)) != null);
        OnScreen.tap(times.getChildAt(0));
        OnScreen.tap(estimate.findViewById(R.id.main__building_single_transport_route_card___exit_estimate_bottom_dialog__submit));
        String rideId = planner.getRouters().getValue().stream().filter(option -> option instanceof RouteResults.RouteResultItem
                && "publicTransport".equals(((RouteResults.RouteResultItem) option).getType())).map(option -> ((RouteResults.RouteResultItem) option).getId()).findFirst().get();
        AppRun.settleUntil(() -> AppRun.backend.<JsonObject>store("journeys").containsKey(rideId));
        JsonObject journey = AppRun.backend.<JsonObject>store("journeys").get(rideId);
        assertEquals("planned", journey.get("state").getAsString());
        assertEquals(leave.atZone(java.time.ZoneId.of("Europe/Moscow")).toEpochSecond(), journey.get("departAt").getAsLong());

        // The planned ride's panel on the map reminds of the departure, its text whole and readable above the map's foot and the card.
        View reminder = main.findViewById(R.id.onWayRouteHomeExitReminder);
        TextView text = main.findViewById(R.id.onWayRouteHomeExitReminderText);
        AppRun.settleUntil(() -> OnScreen.uncovered(reminder) != null && text.getText().length() > 0);
        assertTrue(text.getText().toString(), OnScreen.uncovered(text) != null && text.getLineCount() <= 2);
        assertTrue(OnScreen.uncovered(main.findViewById(R.id.exitOnWay)) != null);
    }

    @Test
    public void taxiFaresJoinTheOptions() throws Exception {
        planToTheTerminus();
        TaxiResults taxi = null;
        for (int waited = 0; waited < 60 && taxi == null; waited++) {
            AppRun.settle(500);
            for (Object option : planner.getRouters().getValue()) {
                if (option instanceof TaxiResults) taxi = (TaxiResults) option;
            }
        }
        // The cheaper of the seed's two services over the 4.9 km drive: 99 + 25 a km.
        assertEquals(222, taxi.getMin().getPrice());
    }

    @Test
    public void theRideGoesOnTheWayUntilItsFinish() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName tracker = new ComponentName(app, OnWayNotificationService.class);
        planToTheTerminus();
        SingleRouteCardFragment ride = tapOption(RouteResults.RouteResultItem.class, "publicTransport", SingleRouteCardFragment.class);
        ride.getView().findViewById(R.id.main__building_single_transport_route_card___button_layout__on_way).performClick();

        // The journey the backend started for the ride is followed on its own card, which offers the stop-exit reminder once.
        OnWayRouteCardFragment onWay = restingCard(OnWayRouteCardFragment.class);
        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, ((BottomSheetDialog) onWay.getDialog()).getBehavior().getState());
        AppRun.settleUntil(() -> shown(StopExitReminderDialogFragment.class));
        MainCards.card(main, StopExitReminderDialogFragment.class).getView()
                .findViewById(R.id.main__building_single_transport_route_card___exit_reminder_bottom_dialog__submit).performClick();
        AppRun.settleUntil(() -> !shown(StopExitReminderDialogFragment.class));
        assertEquals("{\"stopExitReminder\":true,\"journeyFinish\":true}", String.valueOf(AppRun.backend.store("pushSettings").get("user")));

        // The ride's panel on the map stands below the map's top buttons and above the half-open card, its time, stop reminder
        // and Exit whole on screen and clear of the card.
        View panel = main.findViewById(R.id.onWayRouteTimeBar);
        AppRun.settleUntil(() -> OnScreen.uncovered(panel) != null && OnScreen.uncovered(main.findViewById(R.id.exitOnWay)) != null);
        Rect layers = OnScreen.whole(main.findViewById(R.id.layersLayout));
        Rect duration = OnScreen.uncovered(main.findViewById(R.id.onWayRouteDuration));
        Rect reminder = OnScreen.uncovered(main.findViewById(R.id.onWayRouteStopExitReminder));
        Rect exit = OnScreen.uncovered(main.findViewById(R.id.exitOnWay));
        assertTrue(OnScreen.whole(panel).top >= layers.bottom && duration != null && reminder != null);
        // It stands clear of the card's top edge, as the app lifts it over the card.
        int[] panelAt = new int[2], cardAt = new int[2];
        panel.getLocationOnScreen(panelAt);
        onWay.getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet).getLocationOnScreen(cardAt);
        assertTrue(panelAt[1] + panel.getHeight() + " " + cardAt[1], panelAt[1] + panel.getHeight() < cardAt[1]);
        // No route bar stands over them (it belongs to a route's trip), and the zoom buttons stand whole under the top
        // buttons, clear of the panel's time, reminder and Exit.
        assertFalse(main.findViewById(R.id.routeButtonsBar).isShown());
        Rect zoom = OnScreen.whole(main.findViewById(R.id.mapControlButtons));
        assertTrue(zoom + " " + layers, zoom != null && zoom.top >= layers.bottom && !Rect.intersects(zoom, duration)
                && !Rect.intersects(zoom, reminder) && !Rect.intersects(zoom, exit));
        // With the card still half-open, Exit asks before it ends the trip, and Cancel keeps it.
        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, ((BottomSheetDialog) onWay.getDialog()).getBehavior().getState());
        OnScreen.tap(main.findViewById(R.id.exitOnWay));
        AppRun.settleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        View cancel = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE);
        AppRun.settleUntil(() -> OnScreen.whole(cancel) != null);
        OnScreen.tap(cancel);
        AppRun.settleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(OnScreen.uncovered(panel) != null && shown(OnWayRouteCardFragment.class));

        // The journey in progress runs the app's on-way service, in the foreground as the manifest declares it.
        AppRun.settleUntil(() -> AppRun.service(OnWayNotificationService.class) != null);
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION, AppRun.service(OnWayNotificationService.class).getForegroundServiceType()
                & app.getPackageManager().getServiceInfo(tracker, 0).getForegroundServiceType());

        // At the terminus the backend ends the journey; the service hands the trip over to its finished card.
        Location there = new Location(LocationManager.GPS_PROVIDER);
        there.setLatitude(55.8000);
        there.setLongitude(37.6200);
        there.setTime(System.currentTimeMillis() + 1000);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(there);
        // Its points are named by the addresses the geocoder gives there.
        AppRun.settleUntil(() -> MainCards.listedOn(main, FinishedJourneyCardFragment.class).contains("routeName=Severnaya street, 3"));
        assertTrue(MainCards.listedOn(main, FinishedJourneyCardFragment.class),
                MainCards.listedOn(main, FinishedJourneyCardFragment.class).startsWith("[RoutePointItem(routeName=Manezhnaya Square, 1"));
        // The card comes up with its header whole on screen.
        View finished = restingCard(FinishedJourneyCardFragment.class).getView();
        assertTrue(OnScreen.scrolledTo(finished.findViewById(R.id.main__finished_journey_card___content__header)) != null);
        // Its Close button stands whole on screen too, and closes the card.
        OnScreen.tap(finished.findViewById(R.id.main__finished_journey_card___close));
        AppRun.settleUntil(() -> !shown(FinishedJourneyCardFragment.class));
    }

    @Test
    public void aPointPressedOnTheMapDuringTheRideIsAddedBeforeTheTerminus() throws Exception {
        planToTheTerminus();
        SingleRouteCardFragment ride = tapOption(RouteResults.RouteResultItem.class, "publicTransport", SingleRouteCardFragment.class);
        ride.getView().findViewById(R.id.main__building_single_transport_route_card___button_layout__on_way).performClick();
        restingCard(OnWayRouteCardFragment.class);
        AppRun.settleUntil(() -> shown(StopExitReminderDialogFragment.class));
        MainCards.card(main, StopExitReminderDialogFragment.class).getView()
                .findViewById(R.id.main__building_single_transport_route_card___exit_reminder_bottom_dialog__close).performClick();
        AppRun.settleUntil(() -> !shown(StopExitReminderDialogFragment.class));

        // A long press on the map during the ride offers the place as a stop; Before last puts it ahead of the terminus.
        MapTapTest.longPress(main, new LatLng(55.78, 37.63));
        View add = MainCards.showing(main, AddPointRouteCardFragment.class, "Before last").getView();
        AppRun.settleUntil(() -> AppRun.tap(add, "Before last"));

        // The planner asks the router again from the rider's place through the pressed place to the terminus, and lists it.
        AppRun.settleUntil(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(card -> card instanceof MainBuildingTransportRouteCardFragment
                && card.getView() != null && String.valueOf(new ViewModelProvider(card).get(MainBuildingTransportRouteViewModel.class).getRouters().getValue())
                .contains("waypoints=[AddressPointResponseItem(lat=55.78")));
        // At the stand-in the walk runs two legs: from the rider's place to the pressed place, then on to the terminus.
        JsonArray legs = AppRun.backend.<JsonObject>store("plannedRoutes").get("walk").getAsJsonArray("steps");
        assertEquals(2, legs.size());
        List<Point> toThePlace = PolylineUtils.decode(legs.get(0).getAsJsonObject().get("encodedPolyline").getAsString(), 5);
        List<Point> toTheTerminus = PolylineUtils.decode(legs.get(1).getAsJsonObject().get("encodedPolyline").getAsString(), 5);
        assertEquals("[55.7558, 37.6173, 55.78, 37.63, 55.8, 37.62]", String.format(java.util.Locale.ROOT, "[%.4f, %.4f, %.2f, %.2f, %.1f, %.2f]",
                toThePlace.get(0).latitude(), toThePlace.get(0).longitude(), toThePlace.get(1).latitude(), toThePlace.get(1).longitude(),
                toTheTerminus.get(1).latitude(), toTheTerminus.get(1).longitude()));
        // On the card: the three points, and, the options scrolled down to it, the walk through the place (5.12 km, not the
        // 4.92 km straight to the terminus).
        MainBuildingTransportRouteCardFragment again = MainCards.card(main, MainBuildingTransportRouteCardFragment.class);
        View card = again.getView();
        assertEquals(3, ((RecyclerView) card.findViewById(R.id.main__building_transport_route_card__recycler_view__points)).getAdapter().getItemCount());
        List<?> options = new ViewModelProvider(again).get(MainBuildingTransportRouteViewModel.class).getRouters().getValue();
        ((RecyclerView) card.findViewById(R.id.main__building_transport_route_card__recycler_view__routers)).scrollToPosition(options.indexOf(options.stream()
                .filter(option -> option instanceof RouteResults.RouteResultItem && "walk".equals(((RouteResults.RouteResultItem) option).getId())).findFirst().get()));
        AppRun.settle(500);
        assertTrue(AppRun.shown(card), AppRun.shown(card).contains("5.12 km"));
    }

    @Test
    public void theMetroRideShowsItsLineAndStationsOnTheRideCard() throws Exception {
        planToTheTerminus();
        // The far end changed to the house by Park station: the ride the planner finds is then the metro's, Central to Park.
        RecyclerView points = MainCards.card(main, MainBuildingTransportRouteCardFragment.class).getView()
                .findViewById(R.id.main__building_transport_route_card__recycler_view__points);
        OnScreen.tap(points.getChildAt(1));
        View search = MainCards.showing(main, MainSearchAddressRoutePointDialogFragment.class, "").getView();
        ((EditText) search.findViewById(R.id.main__route_point__search_address__input)).setText("tverskaya");
        View[] house = new View[1];
        AppRun.settleUntil(() -> (house[0] = AppRun.byWords(search, "Tverskaya 9")) != null);
        OnScreen.tap(AppRun.clickable(house[0]));
        AppRun.settleUntil(() -> String.valueOf(planner.getRouters().getValue()).contains("id=ride-route-m1"));
        // The user swipes the options up until the metro ride's row shows whole: its time, its modes and its fare.
        RecyclerView rows = MainCards.card(main, MainBuildingTransportRouteCardFragment.class).getView()
                .findViewById(R.id.main__building_transport_route_card__recycler_view__routers);
        int metro = planner.getRouters().getValue().indexOf(planner.getRouters().getValue().stream().filter(option ->
                option instanceof RouteResults.RouteResultItem && "ride-route-m1".equals(((RouteResults.RouteResultItem) option).getId())).findFirst().get());
        // From 1:00 to 5:00 (the device's time) the row also says the metro is closed then, below its fare: the row is then
        // taller than the list, and its ride part is what stands whole.
        for (int swipe = 0; swipe < 40 && (rows.findViewHolderForAdapterPosition(metro) == null
                || OnScreen.whole(rows.findViewHolderForAdapterPosition(metro).itemView.findViewById(R.id.view_routes_list_item__route_price)) == null); swipe++) {
            swipeUp(rows);
        }
        // (The fare is the chosen ticket's: a test before may have chosen the wallet's.)
        View row = rows.findViewHolderForAdapterPosition(metro).itemView;
        TextView fare = row.findViewById(R.id.view_routes_list_item__route_price);
        assertTrue(AppRun.shown(row), OnScreen.whole(row.findViewById(R.id.view_routes_list_item__route_time)) != null && AppRun.shown(row).contains("11 min")
                && OnScreen.whole(row.findViewById(R.id.subwayRouteStepLogo)) != null && OnScreen.whole(fare) != null && fare.getText().toString().matches("\\d+\\D?₽"));
        // The user taps the row's ride part, whole on screen as checked.
        row.performClick();
        SingleRouteCardFragment ride = restingCard(SingleRouteCardFragment.class);

        // The user swipes the ride's steps up (the card rises, then its list scrolls) until the metro step shows whole:
        // the line's name, the direction, and the station where the ride ends with its time.
        View card = ride.getView().getRootView();
        RecyclerView steps = card.findViewById(R.id.main__building_single_transport_route_card___content);
        for (int swipe = 0; swipe < 10 && !(wholeOn(card, R.id.main__building_single_transport_route_card___route__subway_info_step__line_name)
                && wholeOn(card, R.id.main__building_single_transport_route_card___route__subway_last_item_step__time)); swipe++) {
            swipeUp(steps);
        }
        TextView line = card.findViewById(R.id.main__building_single_transport_route_card___route__subway_info_step__line_name);
        TextView direction = card.findViewById(R.id.main__building_single_transport_route_card___route__subway_info_step__direction);
        TextView end = card.findViewById(R.id.main__building_single_transport_route_card___route__subway_last_item_step__name);
        TextView arrival = card.findViewById(R.id.main__building_single_transport_route_card___route__subway_last_item_step__time);
        assertTrue(line.getText().toString(), OnScreen.whole(line) != null && line.getText().toString().endsWith("Red line"));
        assertTrue(OnScreen.whole(direction) != null && "Direction «Park»".equals(direction.getText().toString()));
        assertTrue(OnScreen.whole(end) != null && "Park".equals(end.getText().toString()));
        assertTrue(arrival.getText().toString(), OnScreen.whole(arrival) != null && arrival.getText().toString().matches("\\d\\d:\\d\\d"));

        // About wagon congestion opens the next trains of the ride's direction: the first comes in 2 minutes, its eight
        // wagons drawn under the time.
        int about = R.id.main__building_single_transport_route_card___route__subway_info_step__congestion_wagon_station_title_container;
        for (int swipe = 0; swipe < 10 && !wholeOn(card, about); swipe++) {
            swipeUp(steps);
        }
        OnScreen.tap(card.findViewById(about));
        View[] train = new View[1];
        AppRun.settleUntil(() -> {
            RecyclerView trains = card.findViewById(R.id.main__building_single_transport_route_card___route__subway_info_step__congestion_wagon_container)
                    .findViewById(R.id.arrivalsList);
            train[0] = trains == null || !trains.isShown() || trains.getChildCount() == 0 ? null : trains.getChildAt(0);
            return train[0] != null && ((ViewGroup) train[0].findViewById(R.id.wagonsLayout)).getChildCount() == 8;
        });
        for (int swipe = 0; swipe < 10 && OnScreen.whole(train[0]) == null; swipe++) {
            swipeUp(steps);
        }
        TextView comes = train[0].findViewById(R.id.titleText);
        assertTrue(comes.getText() + " " + OnScreen.whole(train[0]), OnScreen.whole(train[0]) != null && comes.getText().toString().matches("Arrival in 0[12]:\\d\\d"));
        assertEquals(8, ((ViewGroup) train[0].findViewById(R.id.wagonsLayout)).getChildCount());
    }

    /** Whether a view of the id shows whole under the root. */
    private static boolean wholeOn(View root, int id) {
        return root.findViewById(id) != null && OnScreen.whole(root.findViewById(id)) != null;
    }

    /** The user drags the list up by a quarter of what shows of it, and holds it there before letting go (no fling). */
    private static void swipeUp(View list) {
        Rect seen = new Rect();
        list.getGlobalVisibleRect(seen);
        float x = seen.centerX(), from = seen.top + seen.height() * 0.6f, to = seen.top + seen.height() * 0.35f;
        View window = list.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 30L * step, MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 10f, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_MOVE, x, to, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 520, MotionEvent.ACTION_UP, x, to, 0));
        AppRun.settle(1500);
    }

    @Test
    public void theDriveOpensTheCarRouteCard() throws Exception {
        planToTheTerminus();
        MainCarRouteCardFragment car = tapOption(RouteResults.RouteResultItem.class, "car", MainCarRouteCardFragment.class);

        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, ((BottomSheetDialog) car.getDialog()).getBehavior().getState());
        assertTrue(AppRun.listed(car.getView()), AppRun.listed(car.getView()).contains("id=drive"));
        // On the map, the drive's line and the place of interest along it (the seed's others lie far from it).
        Style style = ((MGPApplication) main.getApplication()).getMap().getStyle();
        String line = AppRun.backend.<JsonObject>store("plannedRoutes").get("drive").getAsJsonArray("steps").get(0)
                .getAsJsonObject().get("encodedPolyline").getAsString() + "-layer";
        AppRun.settleUntil(() -> style.getLayer(line) instanceof LineLayer && style.getSource("poi-on-route-source") != null);
        assertTrue(style.getLayer(line) instanceof LineLayer);
        List<String> pois = new ArrayList<>();
        ((GeoJsonSource) style.getSource("poi-on-route-source")).querySourceFeatures(null).forEach(poi -> pois.add(poi.getStringProperty("poiId")));
        assertEquals("[p3]", pois.toString());

        // Its marker tapped, the place's card shows its name, and the app goes on (the car card, put away, hands the map its
        // result; an error left unhandled there would end the app on a phone).
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler phone = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> crash[0] = error);
        try {
            MapTapTest.tap(main, new LatLng(55.778, 37.6192));
            AppRun.settleUntil(() -> MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf() instanceof PoiCardView);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(phone);
        }
        assertEquals(null, crash[0]);
        TextView name = ((PoiCardView) MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf()).findViewById(R.id.poi_title_text);
        AppRun.settleUntil(() -> OnScreen.whole(name) != null);
        assertEquals("Старая мельница", name.getText().toString());
    }

    @Test
    public void theTripEndedFromTheMapClosesTheOnWayCard() throws Exception {
        planToTheTerminus();
        SingleRouteCardFragment ride = tapOption(RouteResults.RouteResultItem.class, "publicTransport", SingleRouteCardFragment.class);
        ride.getView().findViewById(R.id.main__building_single_transport_route_card___button_layout__on_way).performClick();
        restingCard(OnWayRouteCardFragment.class);
        AppRun.settleUntil(() -> shown(StopExitReminderDialogFragment.class));
        MainCards.card(main, StopExitReminderDialogFragment.class).getView()
                .findViewById(R.id.main__building_single_transport_route_card___exit_reminder_bottom_dialog__close).performClick();
        AppRun.settleUntil(() -> !shown(StopExitReminderDialogFragment.class));
        // On the way, the app's on-way service sends the rider's place to the journey.
        String rideId = options.stream().filter(option -> "publicTransport".equals(option.getType())).findFirst().get().getId();
        Map<String, JsonArray> tracks = AppRun.backend.store("journeyTracks");
        AppRun.settleUntil(() -> tracks.get(rideId) != null);
        assertTrue(tracks.get(rideId) != null && AppRun.service(OnWayNotificationService.class) != null);

        // Exit on the map asks "End the trip?"; End ends the journey, and its card and Exit leave the map.
        OnScreen.tap(main.findViewById(R.id.exitOnWay));
        AppRun.settleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        TextView end = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        AppRun.settleUntil(() -> OnScreen.whole(end) != null);
        assertEquals("End", end.getText().toString());
        OnScreen.tap(end);
        AppRun.settleUntil(() -> !shown(OnWayRouteCardFragment.class) && !main.findViewById(R.id.exitOnWay).isShown());
        assertFalse(shown(OnWayRouteCardFragment.class) || main.findViewById(R.id.exitOnWay).isShown());
        assertEquals("cancelled", AppRun.backend.<JsonObject>store("journeys").get(rideId).get("state").getAsString());
        // The service ends with the trip: past its 5 s between sends no place reaches the journey, and no finished trip's card shows.
        AppRun.settleUntil(() -> AppRun.service(OnWayNotificationService.class) == null);
        int sent = tracks.get(rideId).size();
        AppRun.settle(6000);
        assertTrue(AppRun.service(OnWayNotificationService.class) == null && tracks.get(rideId).size() == sent);
        assertFalse(shown(FinishedJourneyCardFragment.class));
    }

    @Test
    public void theTaxiFaresOpenTheTaxiRouteCard() throws Exception {
        planToTheTerminus();
        MainTaxiRouteCardFragment taxi = tapOption(TaxiResults.class, null, MainTaxiRouteCardFragment.class);

        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, ((BottomSheetDialog) taxi.getDialog()).getBehavior().getState());
        // The first service's tariffs, City Taxi's fare over the 4.9 km drive.
        assertTrue(AppRun.listed(taxi.getView()), AppRun.listed(taxi.getView()).contains("title=Comfort, icon=, price=311"));
    }

    @Test
    public void theRideCardReportsAnInaccuracyWithTheRoutesEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        planToTheTerminus();
        SingleRouteCardFragment ride = tapOption(RouteResults.RouteResultItem.class, "publicTransport", SingleRouteCardFragment.class);
        RecyclerView steps = ride.getView().getRootView().findViewById(R.id.main__building_single_transport_route_card___content);
        steps.scrollToPosition(steps.getAdapter().getItemCount() - 1); // the report row closes the ride's steps
        AppRun.settleUntil(() -> AppRun.tap(steps, "Report an inaccuracy"));
        FragmentActivity report = (FragmentActivity) AppRun.start(app, AppRun.started(app, ReportInaccuraciesActivity.class.getName()));

        ((EditText) report.findViewById(R.id.fragment__report_inaccuracies__report_input)).setText("The bus no longer stops here");
        AppRun.settle(500); // typed, then the tap
        OnScreen.tap(report.findViewById(R.id.fragment__report_inaccuracies__btn));
        AppRun.settleUntil(() -> report.getSupportFragmentManager().findFragmentById(R.id.activity__report_inaccuracies__content_container)
                instanceof SuccessfullyReportedFragment);
        @SuppressWarnings("unchecked")
        JsonObject sent = ((List<JsonObject>) AppRun.backend.state.get("badRoutes")).get(0);
        assertEquals("The bus no longer stops here", sent.get("message").getAsString());
        assertEquals("Severnaya street, 3", sent.get("finishPoint").getAsString());
        assertTrue(report.getSupportFragmentManager().findFragmentById(R.id.activity__report_inaccuracies__content_container)
                instanceof SuccessfullyReportedFragment);
    }

    /** Taps the planner's row of the given option; the card it opens, at rest. */
    private <T extends Fragment> T tapOption(Class<?> option, String type, Class<T> card) throws Exception {
        RecyclerView rows = MainCards.card(main, MainBuildingTransportRouteCardFragment.class).getView()
                .findViewById(R.id.main__building_transport_route_card__recycler_view__routers);
        List<?> items = planner.getRouters().getValue();
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (option.isInstance(item) && (type == null || type.equals(((RouteResults.RouteResultItem) item).getType()))) {
                rows.scrollToPosition(i);
                AppRun.settle(500);
                rows.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        return restingCard(card);
    }

    /** The card of the given type once it has come to rest half-expanded (or as it is after a minute). */
    private <T extends Fragment> T restingCard(Class<T> card) throws Exception {
        for (int waited = 0; waited < 120; waited++) {
            AppRun.settle(500);
            for (Fragment shown : main.getSupportFragmentManager().getFragments()) {
                if (card.isInstance(shown) && shown.getView() != null
                        && ((BottomSheetDialog) ((DialogFragment) shown).getDialog()).getBehavior().getState() == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    return card.cast(shown);
                }
            }
        }
        return MainCards.card(main, card);
    }

    /** The types of the planned options among the given ones, in their order. */
    private static String types(List<?> options) {
        List<String> types = new ArrayList<>();
        for (Object option : options == null ? new ArrayList<>() : options) {
            if (option instanceof RouteResults.RouteResultItem) types.add(((RouteResults.RouteResultItem) option).getType());
        }
        return types.toString();
    }

    /** Whether the main screen shows a card or dialog of the given type. */
    private boolean shown(Class<? extends Fragment> card) {
        for (Fragment shown : main.getSupportFragmentManager().getFragments()) {
            if (card.isInstance(shown) && shown.getView() != null) return true;
        }
        return false;
    }
}
