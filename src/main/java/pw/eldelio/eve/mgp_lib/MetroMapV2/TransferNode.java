/*
 * Represents a transfer link between two stations, read from the key, s1 and s2 fields of a JSON
 * object. MetroMap keeps only nodes that pass getValid and indexes them by key.
 */
package pw.eldelio.eve.mgp_lib.MetroMapV2;

import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.U.Utils;

public class TransferNode {
    private final String key;
    private final String station_id_1;
    private final String station_id_2;

    public String getKey() {
        return key;
    }

    public String getStation_id_1() {
        return station_id_1;
    }

    public String getStation_id_2() {
        return station_id_2;
    }
    /**
     * All three fields must pass Utils.isNEString. Missing fields are passed to Utils.NEString as
     * null through the optString default.
     */
    public boolean getValid(){
        return Utils.isNEString(this.key) && Utils.isNEString(this.station_id_1) && Utils.isNEString(this.station_id_2);
    }
    private TransferNode(JSONObject data){
        this.key = Utils.NEString(data.optString("key", null));
        this.station_id_1 = Utils.NEString(data.optString("s1", null));
        this.station_id_2 = Utils.NEString(data.optString("s2", null));
    }
    public static TransferNode fromJson(JSONObject data){
        return new TransferNode(data);
    }
}
