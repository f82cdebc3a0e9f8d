/*
 * A finished route: its stations in travel order, total weight, transfer count, and an MD5 hash of
 * the station id sequence that RouteBuilder uses to drop duplicate routes.
 */
package pw.eldelio.eve.mgp_lib.MetroMapV2.MetroGraph;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class Route {

    private int weight;
    private int tcount;
    private String calculated_hash;
    private List<IRouteItem> items;

    public int getWeight() {
        return weight;
    }

    public int getTcount() {
        return tcount;
    }

    public Route(List<IRouteItem> route_items, int weight, int tcount) {
        // Copies the given items into a new list, so later changes to the caller's list do not
        // show here.
        items = new ArrayList<>();
        items.addAll(route_items);
        this.weight = weight;
        this.tcount = tcount;
        try {
            // If MD5 is unavailable the hash stays null.
            this.calculated_hash = hash();
        } catch (NoSuchAlgorithmException e) {}
    }

    private String hash() throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        for (IRouteItem i : items) {
            digest.update(i.get_station().getMgp_id().getBytes());
        }
        byte bytes[] = digest.digest();
        StringBuffer sb = new StringBuffer();
        for (int i=0; i<bytes.length; i++) {
            // OR-ing 0x100 forces three hex digits, and substring then keeps two with a leading
            // zero: byte 0x0A gives "10a", then "0a".
            sb.append(Integer.toHexString((bytes[i] & 0xFF) | 0x100).substring(1,3));
        }

        return sb.toString();
    }

    public void print_route() {
    }

    public List<IRouteItem> getItems() {
        return items;
    }

    public String getCalculated_hash() {
        return calculated_hash;
    }

    public IRouteItem get(int pos) {
        // Returns null for positions at or past the end.
        if (pos < items.size()) return items.get(pos);
        return null;
    }
}
