/*
 * Names the remote API methods, each holding a URL path fragment; toString returns the fragment,
 * so a constant can be joined straight into a request path.
 */
package pw.eldelio.eve.mgp_lib.json_request.Config;

public enum EMethods {
    METRO_LOAD_LINES("subway/route"),
    METRO_LOAD_STATIONS("route/"),
    METRO_STATION_DETAIL("subway/"),
    STOPS_BOUNDS("stop"),
    STOP_BY_ID("stop/"),
    PLACES_AT("poi/near"),
    ROUTE_ONGROUND("route-path/"),
    STOPS_NEAR("stop/near"),
    SHCEDULE("schedule_v2");

    /**
     * Fragments ending in a slash are the ones the loader sends along with an id, for example
     * METRO_STATION_DETAIL with a station id.
     */
    private String url = null;
    EMethods(String url)
    {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public String toString() {
        return this.url;
    }
}
