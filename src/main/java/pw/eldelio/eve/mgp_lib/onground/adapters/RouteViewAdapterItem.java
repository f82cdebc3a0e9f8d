/*
 * Holds one route station parsed from a JSON object, plus the first and last flags that
 * RouteViewAdapter sets and reads to draw the route path.
 */
package pw.eldelio.eve.mgp_lib.onground.adapters;

import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.U.Utils;
import pw.eldelio.eve.mgp_lib.adapters.IAbstractAdapterItem;

public class RouteViewAdapterItem implements IAbstractAdapterItem {

    /**
     * All instances share this counter. The pre-increment makes the first id 1, and each new item
     * takes the next value.
     */
    private static long counter = 0;

    private boolean first = false;
    private boolean last = false;

    private long l_id;
    private String id;
    private int num;
    private String name;
    private Double lat;
    private Double lon;


    public RouteViewAdapterItem(JSONObject object) {
        l_id = ++counter;

        // Парсим значения
        this.id = Utils.NEString(object.optString("id", null));
        this.num = object.optInt("num", 0);
        this.name =  Utils.NEString(object.optString("name", null));
        // optDouble returns NaN when the key is missing or not numeric. The two lines below turn
        // NaN into null, so callers check coordinates against null.
        this.lat = object.optDouble("lat", Double.NaN);
        this.lon = object.optDouble("lon", Double.NaN);

        this.lat = Double.isNaN(this.lat) ? null : this.lat;
        this.lon = Double.isNaN(this.lon) ? null : this.lon;
    }


    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    /**
     * A missing "num" falls back to 0 and so fails the num > 0 check.
     */
    public boolean is_valid() {
        return Utils.isNEString(id) &&
                Utils.isNEString(name) &&
                num > 0;
    }


    @Override
    public long get_long_id() {
        return l_id;
    }

    @Override
    public String get_content_description() {
        // Always returns null. RouteViewAdapter.update_view sets the row's description itself from
        // the name.
        return null;
    }

    public String getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }

}
