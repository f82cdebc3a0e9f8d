package pw.eldelio.eve.mgp_lib.onground.monitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.U.Utils;

/**
 * The last known state of one stop: its name and its routes, also by route id. The lists are
 * refilled in place on each update, so an adapter showing them only needs notifying.
 */
public class OnGroundStopMonitorData {
    private String name;
    private final List<OnGroundStopMonitorDataRouteItem> routes = new ArrayList<>();
    private final Map<String, OnGroundStopMonitorDataRouteItem> route_map = new HashMap<>();

    /**
     * Reads the stop's "name" and its "routePath" entries; invalid entries are dropped.
     */
    void set_data(JSONObject stop) {
        name = Utils.NEString(stop.optString("name", null));
        routes.clear();
        route_map.clear();
        JSONArray arr = stop.optJSONArray("routePath");
        for (int i = 0; arr != null && i < arr.length(); i++) {
            JSONObject route = arr.optJSONObject(i);
            OnGroundStopMonitorDataRouteItem item = route == null ? null : new OnGroundStopMonitorDataRouteItem(route);
            if (item != null && item.is_valid()) {
                routes.add(item);
                route_map.put(item.getId(), item);
            }
        }
    }

    public String getName() {
        return name;
    }

    public List<OnGroundStopMonitorDataRouteItem> getRoutes() {
        return routes;
    }

    public Map<String, OnGroundStopMonitorDataRouteItem> getRoute_map() {
        return route_map;
    }
}
