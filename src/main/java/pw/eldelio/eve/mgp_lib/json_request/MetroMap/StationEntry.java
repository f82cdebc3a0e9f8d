/*
 * Represents one metro station. The constructor reads id, number and name from a stop object,
 * set_line copies the line's name, colour and id, and set_transfers adds transfer entries from a
 * later detail response. is_valid needs both the stop fields and the line fields, so set_line must
 * run before the check. to_json writes the combined state, transfers included, for the cache file.
 */
package pw.eldelio.eve.mgp_lib.json_request.MetroMap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StationEntry {

    private String mgp_id = null;
    private String line_id = null;
    private int num = 0;
    private String name = null;
    private String line_name = null;
    /**
     * Starts as true; the loader sets it to false when another station has the same name.
     */
    private boolean unique_name = true;
    private int color = 0;
    private List<StationTransfer> transfers;

    public StationEntry(JSONObject main_json) {
        if(null != main_json) {
            this.mgp_id = main_json.optString("id", null);
            // -1 marks a missing num.
            this.num = main_json.optInt("num", -1);
            this.name = main_json.optString("name", null);
            // Created only for a non-null object, just like the other fields.
            this.transfers = new ArrayList<>();
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an entry whose colour it cannot read,
     * and that entry is skipped; entries that fail StationTransfer.is_valid are skipped too.
     * Calling this twice adds to the same list.
     */
    public void set_transfers(JSONArray trans_arr)
    {
        if(null != trans_arr) {
            StationTransfer temp_station;
            for (int i = 0; i < trans_arr.length(); i++) {
                try {
                    temp_station = new StationTransfer(trans_arr.optJSONObject(i));
                } catch (IllegalArgumentException e) {
                    continue;
                }
                if (temp_station.is_valid())
                    this.transfers.add(temp_station);
            }
        }
    }

    /**
     * line must not be null, because it is dereferenced directly.
     */
    public void set_line(LineEntry line)
    {
        this.line_name = line.getName();
        this.color = line.getColor();
        this.line_id = line.getMgp_id();
    }

    public String getMgp_id() {
        return mgp_id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public void setUnique_name(boolean is_unique) {
        this.unique_name = is_unique;
    }

    public boolean is_valid()
    {
        if(this.line_id == null || this.name == null || this.line_name == null || this.mgp_id == null)
            return false;
        return true;
    }

    /**
     * put can throw JSONException, and the loader catches it and leaves that station out of the
     * file.
     */
    public JSONObject to_json() throws JSONException {
        JSONObject result = new JSONObject();

        result.put("mgp_id",this.mgp_id);
        result.put("line_id",this.line_id);
        result.put("num", this.num);
        result.put("unique_name", this.unique_name);
        result.put("line_name", this.line_name);
        result.put("color", this.color);
        result.put("name", this.name);
        result.put("transfers", this.get_transfers_json());

        return result;
    }

    private JSONArray get_transfers_json() {
        JSONArray arr = new JSONArray();
        for(StationTransfer elem : this.transfers)
        {
            arr.put(elem.to_json());
        }

        return arr;
    }
}
