/*
 * A route stop that stores only a station id and looks up its Station and Line from the shared
 * MetroMap on first use, caching each afterwards.
 */
package pw.eldelio.eve.mgp_lib.MetroMapV2.MetroGraph;

import pw.eldelio.eve.mgp_lib.MetroMapV2.Line;
import pw.eldelio.eve.mgp_lib.MetroMapV2.MetroMap;
import pw.eldelio.eve.mgp_lib.MetroMapV2.Station;

public class RouteItem implements IRouteItem {

    private String station_id;
    private Station station;
    private Line line;

    public RouteItem(String station_id) {
        this.station_id = station_id;
    }

    private void int_get_station() {
        if (station == null) {
            station = MetroMap.getInstance().getStation_index().get(station_id);
        }
    }
    private void int_get_line() {
        int_get_station();
        if (line == null) {
            // The line comes from the station's line id, so the station is resolved first.
            line = MetroMap.getInstance().get_line_by_id(station.get_line_id());
        }
    }

    @Override
    public Station get_station() {
        int_get_station();
        return station;
    }

    @Override
    public Line get_line() {
        int_get_line();
        return line;
    }
}
