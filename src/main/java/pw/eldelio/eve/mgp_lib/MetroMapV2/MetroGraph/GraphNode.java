/*
 * Holds one station's search state for RouteBuilder: a tentative weight that starts at
 * Integer.MAX_VALUE for unreached, a visited flag, and the links to its neighbours.
 */
package pw.eldelio.eve.mgp_lib.MetroMapV2.MetroGraph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pw.eldelio.eve.mgp_lib.MetroMapV2.Station;

public class GraphNode {
    private String id;

    private int weight = Integer.MAX_VALUE;

    private boolean visited = false;

    private List<GraphNodeLink> links;

    public GraphNode(Station station) {
        this.id = station.getMgp_id();
        links = new ArrayList<>();
    }

    /**
     * Keeps the minimum: a larger or equal weight is ignored, e.g. 12 then 15 leaves 12.
     */
    public void set_weight(int weight) {
        if (weight < this.weight) {
            this.weight = weight;
        }
    }

    public void reset_weight(int transfer_weight) {
        weight = Integer.MAX_VALUE;
        visited = false;
        for (GraphNodeLink link : links) {
            link.set_transfer_weight(transfer_weight);
        }
    }

    /**
     * Orders links lightest first, which decides which link get_route picks when several fit.
     */
    public void sort_links() {
        Collections.sort(links, new Comparator<GraphNodeLink>() {
            @Override
            public int compare(GraphNodeLink o1, GraphNodeLink o2) {
                return o1.getWeight() - o2.getWeight();
            }
        });
    }

    public int getWeight() {
        return weight;
    }

    public String get_key() {
        return id;
    }

    public void add_link(GraphNodeLink link) {
        // Links are compared by identity, since GraphNodeLink defines no equals; Graph passes the
        // same object for both ends, so each link is held once.
        if (links.contains(link)) return;
        links.add(link);
    }

    public boolean isVisited() {
        return visited;
    }

    public List<GraphNodeLink> getLinks() {
        return links;
    }

    public String getId() {
        return id;
    }

    public void set_visited() {
        this.visited = true;
    }
}
