/*
 * Holds one metro line parsed from JSON: its id, name, colour, number, ring flag, stations and a
 * LineMetric built from the "metric" object. The constructor keeps only stations whose getValid is
 * true. reindex then registers the line and its stations in a MetroMap's indexes. As an adapter
 * item the line uses its number as id and its name as description, and it can list its stations
 * sorted by number.
 */
package pw.eldelio.eve.mgp_lib.MetroMapV2;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.U.Utils;
import pw.eldelio.eve.mgp_lib.adapters.IAbstractAdapterItem;

public class Line implements IAbstractAdapterItem {

    private final String mgp_id;
    private final String name;
    private final String html_color;
    private final List<Station> stations;
    private final int number ;
    private final boolean ring;


    public String getMgp_id() {
        return mgp_id;
    }

    public String getName() {
        return name;
    }

    public String getHtml_color() {
        return html_color;
    }

    public List<Station> getStations() {
        return stations;
    }

    public int getNumber() {
        return number;
    }

    public boolean isRing() {
        return ring;
    }

    /**
     * A line is valid only with a non-empty id, a non-empty name and at least one kept station.
     */
    public boolean getValid() {

        return Utils.isNEString(mgp_id) && Utils.isNEString(name) && !stations.isEmpty();
    }

    private final int color;
    public int getColor() {
        return color;
    }

    /**
     * The containsKey check makes a repeat call, or a second line with the same id, leave the
     * existing entry and its stations untouched.
     */
    public void reindex(MetroMap map) {
        if (!map.getLines_index().containsKey(this.mgp_id)) {
            map.getLines_index().put(this.mgp_id, this);

            for(Station s : stations) s.reindex(map, this);
        }
    }

    public Line(JSONObject jo) {
        mgp_id = Utils.NEString(jo.optString("mgp_id", null));
        if (mgp_id == "92578142-471a-11e5-8bc7-00c742ecd372") Logger.getLogger("A").log(Level.SEVERE, "M");
        name = Utils.NEString(jo.optString("name", null));
        html_color = Utils.NEString(jo.optString("html_color", null));
        this.number = jo.optInt("number", 0);
        this.ring = jo.optBoolean("ring", false);

        stations = new ArrayList<>();

        JSONArray stations_arr = jo.optJSONArray("stations");

        for (int i = 0; i < stations_arr.length(); i++) {
            JSONObject jst = stations_arr.optJSONObject(i);
            if (jst != null) {
                Station st = Station.fromJson(jst);
                if (st.getValid()) stations.add(st);
            }
        }

        // Color.parseColor turns a string such as "#FF0000" into an ARGB int once at construction;
        // without a colour the value is 0, which is fully transparent.
        this.color = Utils.isNEString(html_color) ? Color.parseColor(html_color) : 0;

        // Built after mgp_id is set, because LineMetric reads the id from this line.
        metric = new LineMetric(jo.optJSONObject("metric"), this);
    }
    public static Line fromJson(JSONObject jo) {
        return new Line(jo);
    }

    @Override
    public long get_long_id() {
        return (long) this.number;
    }

    @Override
    public String get_content_description() {
        return name;
    }

    /**
     * Sorts a copy, so the line's own list keeps its parsed order; entries go up by getNum, for
     * example nums 3, 1, 2 give 1, 2, 3. The cast holds because only Station objects are added.
     */
    public List<IAbstractAdapterItem> get_sorted_stations_iaai() {
        List<IAbstractAdapterItem> lst = new ArrayList<>();
        lst.addAll(this.stations);

        Collections.sort(lst, new Comparator<IAbstractAdapterItem>() {
            @Override
            public int compare(IAbstractAdapterItem lhs, IAbstractAdapterItem rhs) {
                return ((Station)lhs).getNum() - ((Station)rhs).getNum();
            }
        });
        return lst;
    }

    /**
     * Positions refer to the parsed order, not the sorted one, and indexOf compares with equals.
     */
    public boolean is_first_station(Station st) {
        return this.stations.indexOf(st) == 0;
    }

    public boolean is_last_station(Station st) {
        return this.stations.indexOf(st) == this.stations.size()-1;
    }

    private LineMetric metric;

    public LineMetric getMetric() {
        return metric;
    }

    /**
     * Returns null for a line with no stations.
     */
    public String get_first_station_name() {
        if (this.stations.size() > 0) return this.stations.get(0).getName();
        return null;
    }
    /**
     * This needs at least two stations: on a one-station line it returns null, while
     * get_first_station_name returns that station's name.
     */
    public String get_last_station_name() {
        if (this.stations.size() > 1) return this.stations.get(this.stations.size()-1).getName();
        return null;
    }
}
