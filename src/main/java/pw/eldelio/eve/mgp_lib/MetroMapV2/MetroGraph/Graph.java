/*
 * Builds a weighted, undirected station graph from a MetroMap for route search. The constructor
 * makes one GraphNode per distinct station id across all lines. It then adds track links from each
 * line's metric entries and transfer links between station pairs, with each GraphNodeLink object
 * shared by its two end nodes through a key that ignores direction. Finally it sorts each node's
 * links by weight. RouteBuilder reads the nodes through getNodes_index, and
 * reset_weights_for_tweight clears the search state kept on the nodes before another search over
 * the same Graph.
 */
package pw.eldelio.eve.mgp_lib.MetroMapV2.MetroGraph;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pw.eldelio.eve.mgp_lib.MetroMapV2.Line;
import pw.eldelio.eve.mgp_lib.MetroMapV2.LineMetric;
import pw.eldelio.eve.mgp_lib.MetroMapV2.MetricEntry;
import pw.eldelio.eve.mgp_lib.MetroMapV2.MetroMap;
import pw.eldelio.eve.mgp_lib.MetroMapV2.Station;
import pw.eldelio.eve.mgp_lib.MetroMapV2.TransferNode;

public class Graph {
    private List<GraphNode> nodes;
    private Map<String, GraphNode> nodes_index;

    /**
     * Weight given to transfer links when no track link already joins the same two stations.
     */
    private int transfer_weight;

    public Graph() {
        this(null, 7);
    }

    public Graph(int transfer_weight) {
        this(null, transfer_weight);
    }

    public Graph(MetroMap mm) {
        this(mm, 7);
    }

    public Graph(MetroMap mm, int transfer_weight) {
        // A null map falls back to the shared MetroMap instance, so the constructors without a map
        // build from it.
        if (mm == null) mm = MetroMap.getInstance();
        this.transfer_weight = transfer_weight;
        nodes = new ArrayList<>();
        Map<String, GraphNode> tmp_index = new ArrayMap<>();

        /* Добавляем узлы - станции, ачищая от дубликатов */
        for (Line line : mm.getLines()) {
            for (Station station : line.getStations()) {
                GraphNode _node = new GraphNode(station);
                // Stations that appear on several lines share one node, created from the first
                // Station seen for that id.
                if (!tmp_index.containsKey(_node.get_key())) {
                    nodes.add(_node);
                    tmp_index.put(_node.get_key(), _node);
                }

            }
        }

        /* Строим связи */
        Map<String, GraphNodeLink> tmp_links = new ArrayMap<>();
        for (Line line : mm.getLines()) {
            LineMetric metric = line.getMetric();

            if (metric != null) {
                for (MetricEntry entry : metric.getItems()) {
                    GraphNodeLink left = null;
                    // mk_key returns null when the previous id is missing or equals the station's
                    // own id, so no link is made then. Since the key is the same from either
                    // direction, the entry for the other station reuses the link made here.
                    String left_key = GraphNodeLink.mk_key(entry.getMgp_id(), entry.getPrev_id());
                    if (left_key != null) {
                        if (tmp_links.containsKey(left_key)) {
                            left = tmp_links.get(left_key);
                        } else if (entry.getTtp() != null) {
                            // A link is created only when a travel time is given; the float
                            // constructor truncates it, e.g. 2.9 becomes weight 2.
                            left = new GraphNodeLink(entry.getMgp_id(), entry.getPrev_id(), entry.getTtp().floatValue());
                            tmp_links.put(left.get_key(), left);
                        }
                        if (left != null) {
                            // The link is attached to both end nodes, skipping any end id that has
                            // no node; add_link ignores a link the node already holds.
                            if (tmp_index.containsKey(left.getLeft())) tmp_index.get(left.getLeft()).add_link(left);
                            if (tmp_index.containsKey(left.getRight())) tmp_index.get(left.getRight()).add_link(left);
                        }
                    }

                    GraphNodeLink right = null;
                    String right_key = GraphNodeLink.mk_key(entry.getMgp_id(), entry.getNext_id());
                    if (right_key != null) {
                        if (tmp_links.containsKey(right_key)) {
                            right = tmp_links.get(right_key);
                        } else if (entry.getTtn() != null) {
                            right = new GraphNodeLink(entry.getMgp_id(), entry.getNext_id(), entry.getTtn().floatValue());
                            tmp_links.put(right.get_key(), right);
                        }
                        if (right != null) {
                            if (tmp_index.containsKey(right.getLeft())) tmp_index.get(right.getLeft()).add_link(right);
                            if (tmp_index.containsKey(right.getRight())) tmp_index.get(right.getRight()).add_link(right);
                        }
                    }
                }
            }
            nodes_index = tmp_index;
        }

        /* Перехопы */
        for (TransferNode tn : mm.getTransfers()) {
            Station ls = mm.getStation_index().get(tn.getStation_id_1());
            Station rs = mm.getStation_index().get(tn.getStation_id_2());
            // Transfers touching a closed station are left out; a station id missing from the
            // index does not cause a skip.
            if ((ls != null && ls.isClosed()) || (rs != null && rs.isClosed())) {
                continue;
            }
            String key = GraphNodeLink.mk_key(tn.getStation_id_1(), tn.getStation_id_2());
            if (key != null) {
                GraphNodeLink link = null;
                // When a track link already joins the two stations it is reused, keeping its
                // weight and its non-transfer flag.
                if (tmp_links.containsKey(key)) {
                    link = tmp_links.get(key);
                } else {
                    link = new GraphNodeLink(tn.getStation_id_1(), tn.getStation_id_2(), transfer_weight, true);
                    tmp_links.put(link.getId(), link);
                }

                if (tmp_index.containsKey(link.getLeft())) tmp_index.get(link.getLeft()).add_link(link);
                if (tmp_index.containsKey(link.getRight())) tmp_index.get(link.getRight()).add_link(link);

            }
        }

        /* Сортировка связей узлов */
        for (GraphNode node : nodes) {
            // Sorted ascending by weight, so get_route in RouteBuilder tries cheaper links first.
            node.sort_links();
        }
    }

    private void debug_func() {
    }

    public List<GraphNode> getNodes() {
        return nodes;
    }

    public Map<String, GraphNode> getNodes_index() {
        return nodes_index;
    }

    private String mk_key(String st1, String st2) {
        if (st1 == null || st2 == null) return null;
        int compare = st1.compareTo(st2);
        if (compare == 0) return null;

        return compare > 0 ? st1+st2 : st2+st1;
    }

    /**
     * Clears every node's weight and visited flag and sets all transfer links to the given weight;
     * a shared link is set once from each end.
     */
    public void reset_weights_for_tweight(int weight) {
        for (GraphNode node : nodes) {
            node.reset_weight(weight);
        }
    }
}
