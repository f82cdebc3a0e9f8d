/*
 * An undirected edge between two station ids with an integer weight, a transfer flag and a can_use
 * switch that RouteBuilder turns off to look for alternative routes. Its id is the direction-free
 * key from mk_key.
 */
package pw.eldelio.eve.mgp_lib.MetroMapV2.MetroGraph;

public class GraphNodeLink {
    private String id;
    private String left;
    private String right;
    private int weight;
    private boolean transfer;
    /**
     * Links start usable; build and get_route skip any link with this false.
     */
    private boolean can_use = true;

    public GraphNodeLink(String left, String right, int weight) {
        this(left, right, weight, false);
    }

    public GraphNodeLink(String left, String right, int weight, boolean is_transfer) {
        this.id = mk_key(left, right);
        this.left = left;
        this.right = right;
        this.weight = weight;
        this.transfer = is_transfer;
    }

    public boolean isTransfer() {
        return transfer;
    }

    public void setCan_use(boolean can_use) {
        this.can_use = can_use;
    }

    public boolean isCan_use() {
        return can_use;
    }

    /**
     * Fractional weights are truncated toward zero by the int cast.
     */
    public GraphNodeLink(String left, String right, float weight) {
        this(left, right, (int)weight);

    }
    public GraphNodeLink(String left, String right, float weight, boolean is_transfer) {
        this(left, right, (int)weight, is_transfer);
    }

    /**
     * Puts the larger string first so both orders give one key: ("a","b") and ("b","a") both give
     * "ba". Null or equal ids give null.
     */
    public static String mk_key(String st1, String st2) {
        if (st1 == null || st2 == null) return null;
        int compare = st1.compareTo(st2);
        if (compare == 0) return null;

        return compare > 0 ? st1+st2 : st2+st1;
    }

    public String getId() {
        return id;
    }

    public String getLeft() {
        return left;
    }

    public String getRight() {
        return right;
    }

    public int getWeight() {
        return weight;
    }

    public String get_key() {
        return id;
    }

    /**
     * Only transfer links change; track links keep their weight.
     */
    public void set_transfer_weight(int new_weight) {
        if (transfer) this.weight = new_weight;
    }
}
