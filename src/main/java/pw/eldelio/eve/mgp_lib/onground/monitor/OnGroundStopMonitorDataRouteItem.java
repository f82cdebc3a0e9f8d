package pw.eldelio.eve.mgp_lib.onground.monitor;

import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.onground.adapters.StopRouteAdapterItem;

/**
 * One route at a monitored stop, with the seconds until its next arrivals.
 */
public class OnGroundStopMonitorDataRouteItem extends StopRouteAdapterItem {
    public OnGroundStopMonitorDataRouteItem(JSONObject data) {
        super(data);
    }

    public String getId() {
        return getMgp_id();
    }

    public String getRoutePathId() {
        return getMgp_route_path_id();
    }

    public String getLast_stop_name() {
        return getLast_stop();
    }
}
