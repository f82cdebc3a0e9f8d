/*
 * Callbacks through which RouteBuilder delivers its sorted list of routes or an error at the end
 * of run.
 */
package pw.eldelio.eve.mgp_lib.MetroMapV2.MetroGraph;

import java.util.List;

public interface IRouteBuilderSubscriber {
    void onRouteReady(List<Route> route);
    void onRouteError(Exception error);
}
