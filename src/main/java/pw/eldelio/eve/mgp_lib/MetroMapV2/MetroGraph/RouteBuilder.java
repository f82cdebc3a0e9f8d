/*
 * Finds the cheapest route between two station ids, plus alternative routes, and reports them to
 * subscribers. run builds a fresh Graph, and build fills each node with its least total weight
 * from the start node. get_route then walks back from the finish node along links that account for
 * the drop in weight. For alternatives, each link of the first route is disabled in turn and the
 * search is repeated. Duplicate station sequences are kept once, sorted by weight, then by
 * transfer count.
 */
package pw.eldelio.eve.mgp_lib.MetroMapV2.MetroGraph;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RouteBuilder implements Runnable {

    /**
     * Transfer weight for the graph and for each reset between searches.
     */
    private static final int TRANSFER_WEIGHT = 7;
    private String start_id;
    private String stop_id;

    private Graph graph;

    private GraphNode start_node;
    private GraphNode finish_node;

    /**
     * Subscribers are notified in registration order; null and duplicates are ignored.
     */
    private List<IRouteBuilderSubscriber> subscribers;

    public RouteBuilder(String start_id, String stop_id) {
        this.start_id = start_id;
        this.stop_id = stop_id;
        subscribers = new ArrayList<>();
    }

    public void on(IRouteBuilderSubscriber subscriber) {
        if (subscriber != null && !subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void off(IRouteBuilderSubscriber subscriber) {
        if (subscriber != null && subscribers.contains(subscriber)) {
            subscribers.remove(subscriber);
        }
    }

    @Override
    public void run() {

        List<Route> routes = new ArrayList<>();
        HashSet<String> hashes = new HashSet<>();
        // Filled by the first get_route with the links of the cheapest route.
        Set<GraphNodeLink> links = new HashSet<>();


        this.graph = new Graph(TRANSFER_WEIGHT);
        this.start_node = graph.getNodes_index().get(this.start_id);
        this.finish_node = graph.getNodes_index().get(this.stop_id);
        build();
        try {
            Route route = get_route(links);
            routes.add(route);
            hashes.add(route.getCalculated_hash());
            // Each pass disables one link of the best route, so alt_route is the cheapest path
            // that avoids it; the finally block restores the link before the next pass.
            for (GraphNodeLink link : links) {
                link.setCan_use(false);
                // Old weights and visited flags must be cleared first, or set_weight would keep
                // the old lower values and build would skip visited nodes.
                graph.reset_weights_for_tweight(TRANSFER_WEIGHT);
                build();
                try {
                    Route alt_route = get_route();
                    if (!hashes.contains(alt_route.getCalculated_hash())) {
                        routes.add(alt_route);
                        hashes.add(alt_route.getCalculated_hash());
                    }

                } catch (Exception e) {
                } finally {
                    link.setCan_use(true);
                }

            }
        } catch (Exception ex) {
            // If the first route cannot be traced, the list is emptied and subscribers receive an
            // error.
            routes.clear();
        }

        if (routes.size() > 0) {
            for (IRouteBuilderSubscriber subscriber : subscribers) {
                Collections.sort(routes, new Comparator<Route>() {
                    @Override
                    public int compare(Route o1, Route o2) {
                        // Cheaper routes come first; equal weights are ordered by fewer transfers,
                        // e.g. two routes of weight 20 with 1 and 2 transfers.
                        int rez = o1.getWeight() - o2.getWeight();
                        if (rez == 0) rez = o1.getTcount() - o2.getTcount();
                        return rez;
                    }
                });
                subscriber.onRouteReady(routes);
            }
        } else {
            for (IRouteBuilderSubscriber subscriber : subscribers) {
                subscriber.onRouteError(new Exception("Ошибка при расчете маршрута!"));
            }
        }
    }

    /**
     * Formats nodes as id=weight joined by semicolons, sorted by weight then id.
     */
    private String print_graph_weights() {
        List<String> out = new ArrayList<>();
        List<GraphNode> nodes = new ArrayList<>();
        nodes.addAll(graph.getNodes());
        Collections.sort(nodes, new Comparator<GraphNode>() {
            @Override
            public int compare(GraphNode o1, GraphNode o2) {
                if (o1.getWeight() != o2.getWeight()) {
                    return o1.getWeight() - o2.getWeight();
                }
                return o1.getId().compareTo(o2.getId());
            }
        });
        for (GraphNode node : nodes) {
            out.add(String.format("%s=%d", node.getId(), node.getWeight()));
        }
        return TextUtils.join(";", out);
    }

    /**
     * Dijkstra-style search: the queue is re-sorted by tentative weight after each step, so each
     * pass expands the cheapest queued node.
     */
    private void build() {
        start_node.set_weight(0);
        ArrayList<GraphNode> queue = new ArrayList<>();
        Map<String, String> _qm = new HashMap<>();
        queue.add(start_node);

        while (queue.size() > 0) {
            GraphNode curr = null;
            if (queue.size() > 0) {
                curr = queue.get(0);
            }
            if (curr == null) break;
            queue.remove(0);

            List<GraphNode> _qoc = new ArrayList<>();
            for (GraphNodeLink link : curr.getLinks()) {
                if (link.isCan_use()) {
                    String neib_id = curr.getId().equals(link.getLeft()) ? link.getRight() : link.getLeft();
                    GraphNode neib = graph.getNodes_index().get(neib_id);
                    if (neib == null) continue;
                    if (neib.isVisited()) continue;
                    // E.g. current weight 5 plus link weight 3 offers 8, which set_weight keeps
                    // only if it is lower.
                    int new_weight = curr.getWeight() + link.getWeight();
                    neib.set_weight(new_weight);
                    // _qm keeps a node from entering the queue twice in one build; a node already
                    // queued still gets its weight lowered, and the re-sort moves it forward.
                    if (!_qm.containsKey(neib.getId())) {
                        _qoc.add(neib);
                        _qm.put(neib.getId(), neib.getId());
                    }
                }
            }

            queue.addAll(_qoc);

            Collections.sort(queue, new Comparator<GraphNode>() {
                @Override
                public int compare(GraphNode o1, GraphNode o2) {
                    return o1.getWeight() - o2.getWeight();
                }
            });
            // Marked after its links are relaxed, so later nodes no longer update it.
            curr.set_visited();
        }

    }
    private Route get_route() throws Exception {
        return get_route(null);
    }

    /**
     * A neighbour whose weight equals the node's weight minus the link weight lies on a cheapest
     * path, e.g. node 12 over a link of 3 to a neighbour of 9. The first such match in the sorted
     * links is taken.
     */
    private Route get_route(Set<GraphNodeLink> used_links) throws Exception {
        List<IRouteItem> _items = new ArrayList<>();
        int tcount = 0;

        GraphNode node = finish_node;
        int weight = node.getWeight();
        _items.add(new RouteItem(finish_node.getId()));
        while (!node.getId().equals(start_node.getId())) {
            if ("c5ade43a-9058-4f2a-87c9-0306e580e47f".equalsIgnoreCase(node.getId())) {
                print_graph_weights();
            }
            GraphNode new_node = null;
            for (GraphNodeLink link : node.getLinks()) {
                String neib_id = link.getLeft().equals(node.getId()) ? link.getRight() : link.getLeft();
                GraphNode neib = graph.getNodes_index().get(neib_id);
                if (neib == null) continue;
                if (!link.isCan_use()) continue;
                int neib_weight = node.getWeight() - link.getWeight();
                if (neib.getWeight() == neib_weight) {
                    // Counts transfer links on the path, and records each link into used_links
                    // when a set is given.
                    if (link.isTransfer()) tcount++;
                    if (used_links != null && !used_links.contains(link)) used_links.add(link);
                    new_node = neib;
                    break;
                }
            }
            if (new_node == null) {
                // Thrown when no usable link leads back along a cheapest path from this node.
                throw new Exception("no route found");
            }

            node = new_node;
            _items.add(new RouteItem(node.getId()));
        }

        // Items were gathered from finish to start, so reversing gives travel order; the route
        // weight is the finish node's weight.
        Collections.reverse(_items);
        return new Route(_items, weight, tcount);
    }


}
