package ru.garratra.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.onground.monitor.OnGroundStopMonitorDataRouteItem;
import pw.eldelio.eve.mgp_lib.onground.adapters.POIAdapterItem;
import pw.eldelio.eve.mgp_lib.onground.adapters.RouteViewAdapterItem;
import pw.eldelio.eve.mgp_lib.onground.views.StopViewListItem;
import ru.garratra.AppRun;

/** Nearest stops by location, a stop's live arrivals and places near it; a route's path and timetable (tram 7 at "Парк"). */
@RunWith(RobolectricTestRunner.class)
public class SurfaceTransportTest {
    /** The surface transport screen opened where the device stands, near the seed's stop "Площадь". */
    static Activity nearby() {
        return nearby(55.7505, 37.6165);
    }

    /** The surface transport screen opened with the device at the place. */
    static Activity nearby(double lat, double lon) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        Activity onground = Screens.menu(Screens.home(), 1);
        ViewGroup found = onground.findViewById(R.id.lib_mgp_blind_found);
        AppRun.settleUntil(() -> found.getChildCount() > 0 && found.getChildAt(0) instanceof StopViewListItem);
        return onground;
    }

    @Test
    public void theNearestStopShowsItsArrivalsAndThePlacesNearIt() {
        Activity onground = nearby();
        ViewGroup found = onground.findViewById(R.id.lib_mgp_blind_found);
        assertEquals(1, found.getChildCount()); // "Парк" is farther than the 350 m the list keeps

        assertTrue(((TextView) found.getChildAt(0).findViewById(R.id.lib_mgp_blind_distance)).getText().toString().matches("Примерно \\d+ м"));

        found.getChildAt(0).performClick();
        Activity stop = Screens.next(onground);
        ListView routes = stop.findViewById(R.id.lib_mgp_blind_list);
        assertEquals(1, routes.getAdapter().getCount());
        OnGroundStopMonitorDataRouteItem route = (OnGroundStopMonitorDataRouteItem) routes.getAdapter().getItem(0);
        assertEquals("15 Вокзал " + Arrays.asList(120, 900), route.getNumber() + " " + route.getLast_stop_name() + " " + route.getTime_arrival());
        // what the row shows and a screen reader speaks: the route's type and number, its direction and the next arrival
        View row = routes.getAdapter().getView(0, null, routes);
        assertEquals("Автобус 15", ((TextView) row.findViewById(R.id.lib_mgp_blind_route)).getText().toString());
        assertEquals("Через 2 мин", ((TextView) row.findViewById(R.id.lib_mgp_blind_time)).getText().toString());
        assertEquals("Автобус 15 в направлении Вокзал, прибудет через 2 мин", row.getContentDescription().toString());
        ListView places = stop.findViewById(R.id.lib_mgp_blind_list_2);
        assertEquals(1, places.getAdapter().getCount());
        assertEquals("Аптека", ((POIAdapterItem) places.getAdapter().getItem(0)).getName());
    }

    @Test
    public void aRouteAtTheStopShowsItsPathOnwardAndItsTimetable() {
        Activity onground = nearby(55.7598, 37.6297); // at "Парк", where tram 7 stops
        ((ViewGroup) onground.findViewById(R.id.lib_mgp_blind_found)).getChildAt(0).performClick();
        Activity route = Screens.tap(Screens.next(onground), R.id.lib_mgp_blind_list, 0);
        ListView path = route.findViewById(R.id.lib_mgp_blind_list);
        assertEquals(2, path.getAdapter().getCount()); // from "Парк" on: "Парк", "Депо"
        assertEquals("Депо", ((RouteViewAdapterItem) path.getAdapter().getItem(1)).getName());
        // Its switch, off while the path runs from this stop, names what turning it on shows.
        assertEquals("Показать весь маршрут", ((TextView) route.findViewById(R.id.lib_mgp_blind_switch)).getText().toString());

        // The schedule opens once the stop's monitor has brought the route, which the title then names.
        AppRun.settleUntil(() -> route.getTitle().toString().startsWith("Маршрут"));
        route.findViewById(R.id.lib_mgp_blind_cmd_shcedule).performClick();
        Activity schedule = Screens.next(route);
        // The timetable's switch names the hours it shows when on, and its button the reminder it sets.
        assertEquals("Показать все часы", ((TextView) schedule.findViewById(R.id.lib_mgp_blind_switch)).getText().toString());
        assertEquals("Напомнить о прибытии", ((TextView) schedule.findViewById(R.id.lib_mgp_blind_button)).getText().toString());
        ((CompoundButton) schedule.findViewById(R.id.lib_mgp_blind_switch)).setChecked(true);
        ViewGroup hours = schedule.findViewById(R.id.lib_mgp_blind_items);
        AppRun.settleUntil(() -> hours.getChildCount() == 2);
        assertEquals(2, hours.getChildCount());
        ViewGroup six = hours.getChildAt(0).findViewById(R.id.lib_mgp_blind_times);
        // The seed's tram 7 runs every 20 minutes from 06:10 to 07:30.
        assertEquals("06:30", ((TextView) six.getChildAt(1).findViewById(R.id.lib_mgp_blind_text)).getText().toString());
    }
}
