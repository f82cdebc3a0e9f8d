/*
 * Holds one transport entry for a found stop, parsed from a JSON object. It reads the entry's id,
 * route path id, route number, last stop name and a type mapped through TransportTypeMap. is_valid
 * accepts the entry only when all four strings are non-empty and the type was recognised. Each
 * instance takes a process-wide sequence number as its adapter id.
 */
package pw.eldelio.eve.mgp_lib.onground.adapters;

import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.U.Utils;
import pw.eldelio.eve.mgp_lib.adapters.IAbstractAdapterItem;
import pw.eldelio.eve.mgp_lib.onground.TransportType;
import pw.eldelio.eve.mgp_lib.onground.TransportTypeMap;

public class FoundStopTransportInfo implements IAbstractAdapterItem {

    private String mgp_id, mgp_route_path_id;
    private TransportType type;
    private String route_number, target_station;
    private int proximity_seconds;

    private long long_id;

    /**
     * Shared by all instances; the first object created gets long_id 1.
     */
    private static long counter = 0;

    public FoundStopTransportInfo(JSONObject object) {

        mgp_id = Utils.NEString(object.optString("id", null));
        mgp_route_path_id = Utils.NEString(object.optString("routePathId", null));
        route_number = Utils.NEString(object.optString("number", null));
        target_station = Utils.NEString(object.optString("lastStopName", null));

        String type_string = Utils.NEString(object.optString("type", null));
        // An unrecognised or missing type string leaves type null, and is_valid then rejects the
        // entry.
        type = TransportTypeMap.F().get(type_string);

        long_id = ++counter;

    }

    /**
     * All five conditions must hold. For example, an entry without "lastStopName" is invalid even
     * when everything else is present.
     */
    public boolean is_valid() {
        return Utils.isNEString(mgp_id) &&
                Utils.isNEString(mgp_route_path_id) &&
                Utils.isNEString(route_number) &&
                Utils.isNEString(target_station) &&
                type != null;
    }

    public String getMgp_id() {
        return mgp_id;
    }

    public String getMgp_route_path_id() {
        return mgp_route_path_id;
    }

    public TransportType getType() {
        return type;
    }

    public String getRoute_number() {
        return route_number;
    }

    public String getTarget_station() {
        return target_station;
    }

    public int getProximity_seconds() {
        return proximity_seconds;
    }

    /**
     * Gives the adapter a stable id for this entry, taken from the class-wide counter.
     */
    @Override
    public long get_long_id() {
        return this.long_id;
    }

    @Override
    public String get_content_description() {
        return "ababbaba";
    }
}
