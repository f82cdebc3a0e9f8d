/*
 * One stop of a route, giving its station and that station's line.
 */
package pw.eldelio.eve.mgp_lib.MetroMapV2.MetroGraph;

import pw.eldelio.eve.mgp_lib.MetroMapV2.Line;
import pw.eldelio.eve.mgp_lib.MetroMapV2.Station;

public interface IRouteItem {
    public Station get_station();
    public Line get_line();
}
