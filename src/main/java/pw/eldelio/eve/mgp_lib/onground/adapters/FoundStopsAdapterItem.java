/*
 * Builds one nearby-stop entry from a JSON object. It reads the stop's id, name and coordinates,
 * and wraps each "routePath" element as a FoundStopTransportInfo, keeping only the valid ones and
 * collecting their transport types. A caller checks is_valid(), then calls set_distance with its
 * own position so that getDist and get_rounded_distance have a value. getDirections and
 * getTransportsIAAI present the kept transports for display.
 */
package pw.eldelio.eve.mgp_lib.onground.adapters;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.U.Utils;
import pw.eldelio.eve.mgp_lib.adapters.IAbstractAdapterItem;
import pw.eldelio.eve.mgp_lib.onground.TransportType;

public class FoundStopsAdapterItem implements IAbstractAdapterItem {
    /**
     * Shared by all instances and incremented in each constructor, so each new item gets a fresh
     * list id for get_long_id.
     */
    private static long counter=0;
    private long l_id;

    private String mgp_id;
    private String name;
    private List<FoundStopTransportInfo> transports;
    private Double lat = null;
    private Double lon = null;
    private Double dist = null;
    private String src_json;
    private Set<TransportType> types = new HashSet<>();



    public FoundStopsAdapterItem(JSONObject src){
        this.l_id = (++counter);
        this.mgp_id = Utils.NEString(src.optString("id",null));
        this.name = Utils.NEString(src.optString("name",null));
        this.transports = new ArrayList<>();

        JSONArray jsArrTransports = src.optJSONArray("routePath");
        // Invalid route entries are dropped here, so transports and types hold only entries whose
        // is_valid() returned true.
        if(jsArrTransports!=null && jsArrTransports.length()>0) for(int i = 0; i<jsArrTransports.length();i++){
            FoundStopTransportInfo fsti = new FoundStopTransportInfo(jsArrTransports.optJSONObject(i));
            if(fsti.is_valid()) {
                transports.add(fsti);
                types.add(fsti.getType());
            }
        }

        // NaN marks a missing or non-numeric coordinate and is turned into null below, so callers
        // test for null, not NaN.
        this.lat = src.optDouble("lat",Double.NaN);
        this.lon = src.optDouble("lon",Double.NaN);

        this.lat = Double.isNaN(this.lat)?null:this.lat;
        this.lon = Double.isNaN(this.lon)?null:this.lon;
        this.src_json = src.toString();
    }

    public boolean is_valid(){
        // transports and types are filled together in the constructor, so this amounts to
        // requiring an id, a name and at least one valid route.
        return Utils.isNEString(mgp_id) && Utils.isNEString(name) && (types.size()>0) && transports.size()>0;
    }

    @Override
    public long get_long_id() {
        return l_id;
    }

    @Override
    public String get_content_description() {
        return null;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }
    public String getName(){
        return name;
    }
    public List<FoundStopTransportInfo> getTransports(){
        return transports;
    }

    public Double getDist() {
        return dist;
    }
    public String getDirections(){
        // Collects distinct target stations in first-seen order, with the map serving only as a
        // seen-set; for targets A, B, A the result is "A, B".
        List<String> target_stations = new ArrayList<>();
        Map<String,String> double_protection = new HashMap<>();
        for(FoundStopTransportInfo fsti: transports){
            if(!double_protection.containsKey(fsti.getTarget_station())) {
                target_stations.add(fsti.getTarget_station());
                double_protection.put(fsti.getTarget_station(),fsti.getTarget_station());
            }
        }

        return TextUtils.join(", ",target_stations).trim();
    }

    public List<IAbstractAdapterItem> getTransportsIAAI(){
        // Returns the same list object viewed through its interface type, not a copy, so a change
        // made through either reference shows up in this item.
        return (List<IAbstractAdapterItem>)(List<?>)transports;
    }

    public void set_distance(Double lat, Double lon){
        // Distance from this stop to the given point; dist stays null until this has been called.
        this.dist = Utils.distance(this.lat,this.lon,lat, lon);
    }

    public String getSrc_json() {
        return src_json;
    }

    public String getMgp_id() {
        return mgp_id;
    }

    public int get_rounded_distance(){
        // ГОВНОКОД
        Long dist_lng = Math.round(getDist());
        // Rounds to the nearest ten: 347.6 becomes 348, and 348/10f = 34.8 rounds to 35, giving
        // 350. set_distance must have been called first.
        dist_lng = (long) ((Math.round(dist_lng/10f))*10);
        return dist_lng.intValue();
    }
}
