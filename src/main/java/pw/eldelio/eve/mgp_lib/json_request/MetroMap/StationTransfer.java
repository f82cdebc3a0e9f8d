/*
 * Describes a transfer from a station to another line, read from one entry of a station-detail
 * transfers array. It keeps the line name taken from pathName, the colour string with its parsed
 * int, and the target station's name and id. to_json writes these values back under the key names
 * used in the cache file.
 */
package pw.eldelio.eve.mgp_lib.json_request.MetroMap;

import android.graphics.Color;

import org.json.JSONObject;

public class StationTransfer {

    private String line_name = null;
    private String html_color = null;
    private int color = 0;
    private String station_name = null;
    private String station_id = null;

    /**
     * Color.parseColor throws IllegalArgumentException for a colour string it cannot read;
     * StationEntry.set_transfers catches it and skips that entry.
     */
    public StationTransfer(JSONObject main_json)
    {
        if(!(null == main_json)){
            this.line_name = main_json.optString("pathName", null);
            this.html_color = main_json.optString("color", null);

            this.station_name = main_json.optString("name", null);
            this.station_id = main_json.optString("id", null);

            if(this.html_color != null) {
                this.color = Color.parseColor(this.html_color);
            }
        }
    }

    /**
     * Requires the line name, the colour string and the station id; station_name may be null.
     */
    public boolean is_valid()
    {
        return !((this.line_name == null) || (this.html_color == null) || (this.station_id == null) ||
                (this.station_id == null));
    }

    public String getHtml_color() {
        return html_color;
    }

    public int getColor() {
        return color;
    }

    public String getLine_name() {
        return line_name;
    }

    public String getStation_id() {
        return station_id;
    }

    public String getStation_name() {
        return station_name;
    }

    /**
     * Returns null if building the object throws, and StationEntry puts that null into its array
     * as it is.
     */
    public JSONObject to_json()
    {
        try {
            JSONObject result = new JSONObject();

            result.put("line_name", this.line_name);
            result.put("html_color", this.html_color);
            result.put("color", this.color);

            result.put("station_name", this.station_name);
            result.put("station_id", this.station_id);

            return result;
        }catch (Exception ex) { }
        return null;
    }
}
