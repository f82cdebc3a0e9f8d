/*
 * Holds one station parsed from a JSON object, plus line details copied in later when MetroMap
 * reindexes each line. The constructor reads the id, number, name, coordinates, transfer ids,
 * optional info and boolean feature flags. reindex then registers the station in the map's index
 * and records the line number, name, colour, id and whether the station ends the line. Those line
 * fields feed get_long_id and get_content_description, which adapters use for display.
 */
package pw.eldelio.eve.mgp_lib.MetroMapV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.U.Utils;
import pw.eldelio.eve.mgp_lib.adapters.IAbstractAdapterItem;

public class Station implements IAbstractAdapterItem {
    private final String mgp_id;
    private final int num;
    private final String name;
    private final double lat;
    private final double lon;
    private final boolean unique_name;
    private final List<String> transfers;
    private String info;
    private Map<String, Boolean> features;
    private int line_num;
    private String line_name;
    private int line_color;
    private String line_id;
    private String display_name;
    private boolean is_first = false;
    private boolean is_last = false;
    private boolean require_display_direction = false;

    public boolean isRequire_display_direction() {
        return require_display_direction;
    }

    public void setRequire_display_direction(boolean require_display_direction) {
        this.require_display_direction = require_display_direction;
    }

    public String getInfo() {
        return info;
    }

    public Map<String, Boolean> getFeatures() {
        return features;
    }

    public String get_line_id() {
        return line_id;
    }
    public int get_line_color() {
        return line_color;
    }
    public int get_line_number(){
        return this.line_num;
    }
    public String get_line_name(){
        return this.line_name;
    }
    public String getMgp_id() {
        return mgp_id;
    }

    public int getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public boolean isUnique_name() {
        return unique_name;
    }

    public List<String> getTransfers() {
        return transfers;
    }

    public boolean getValid(){
        // A station needs a name and an id accepted by Utils.isNEString and a positive num.
        // Because num defaults to 0, a station without num is rejected.
        return (Utils.isNEString(this.name) && Utils.isNEString(this.mgp_id) && this.num > 0);
    }
    public boolean isClosed(){
        // A station counts as closed only when its features entry named closed is true; a missing
        // entry counts as open.
        return this.features.containsKey("closed") && this.features.get("closed");
    }

    /**
     * Registration is keyed by mgp_id, so a station already indexed is not added again, but its
     * line fields are still overwritten by the line passed now. is_first and is_last are only ever
     * set to true here.
     */
    public void reindex(MetroMap map, Line line){
        if(!map.getStation_index().containsKey(this.mgp_id)){
            map.getStation_index().put(this.mgp_id, this);
            map.getStations().add(this);
        }
        this.line_num = line.getNumber();
        this.line_name = line.getName();
        this.line_color = line.getColor();
        if(line.is_first_station(this)){
            this.is_first = true;
        }
        if(line.is_last_station(this)){
            this.is_last = true;
        }
        this.line_id = line.getMgp_id();
    }

    public Station(JSONObject j_obj){
        this.mgp_id = Utils.NEString(j_obj.optString("mgp_id", null));
        if("d2eafa52-40e6-4439-8f63-f7957d0bd4a6".equals(this.mgp_id)){
            Logger.getLogger("A").log(Level.SEVERE, "C");
        }
        this.num = j_obj.optInt("num", 0);
        this.name = Utils.NEString(j_obj.optString("name", null));
        this.lat = j_obj.optDouble("lat", 0);
        this.lon = j_obj.optDouble("lon", 0);
        this.unique_name = j_obj.optBoolean("unique_name", false);
        this.transfers = new ArrayList<>();
        JSONArray transfers = j_obj.optJSONArray("transfers");
        // Entries that Utils.NEString turns into null are skipped.
        for(int i = 0; i < transfers.length(); i++){
            String current_transfer = Utils.NEString(transfers.optString(i, null));
            if(current_transfer != null){
                this.transfers.add(current_transfer);
            }
        }
        // info is read only when the key exists and is not JSON null, so a null in the data is not
        // turned into a string.
        this.info = Utils.NEString((j_obj.has("info") && !j_obj.isNull("info"))? j_obj.optString("info", null):null);
        this.features = new HashMap<>();
        JSONObject j_features = j_obj.optJSONObject("features");
        if(j_features != null){
            Iterator<String> keys = j_features.keys();
            while (keys.hasNext()){
                String current_key = keys.next();
                // Non-boolean feature values become false through the optBoolean default.
                this.features.put(current_key, j_features.optBoolean(current_key, false));
            }

        }
    }
    public static Station fromJson(JSONObject j_obj){
        return new Station(j_obj);
    }
    @Override
    public long get_long_id() {
        return this.line_num*10000 + this.num;
    }
    @Override
    public String get_content_description(){
        // For flagged stations the text is the name, a newline, the line name, then the first and
        // last station names of the line in parentheses. The line is looked up through the
        // singleton MetroMap's lines_index.
        if(this.isRequire_display_direction()){
            MetroMap mm = MetroMap.getInstance();
            Line c_line = mm.get_line_by_id(this.line_id);
            return String.format("%s\n%s (%s - %s)", this.name, this.line_name, c_line.get_first_station_name(), c_line.get_last_station_name());
        }else {
            return String.format("%s\n%s", this.name, this.line_name);
        }
    }
    public String get_display_name(){
        if(this.display_name == null){
            StringBuilder sb = new StringBuilder(this.name);
        }
        return this.display_name;
    }
    public boolean has_transfer_nodes(){
        return !this.transfers.isEmpty();
    }
    public boolean get_is_first(){
        return is_first;
    }
    public boolean get_is_last(){
        return is_last;
    }
}
