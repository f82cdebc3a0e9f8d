/*
 * Holds one metro line read from a JSON object: its id, its name, its colour string with the
 * parsed colour int, and the stations that the loader adds to it later.
 */
package pw.eldelio.eve.mgp_lib.json_request.MetroMap;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LineEntry {
    private List<StationEntry> stations = null;
    private int color = 0;
    private String html_color = null;
    private String name = null;
    private String mgp_id = null;

    /**
     * With a null object every field stays null, so is_valid returns false and no stations list is
     * created. Color.parseColor throws IllegalArgumentException for a colour string it cannot
     * read, and that exception leaves the constructor.
     */
    public LineEntry(JSONObject main_json)
    {
        if(main_json != null) {
            this.stations = new ArrayList<>();
            this.html_color = main_json.optString("color", null);
            if(this.html_color != null) {
                this.color = Color.parseColor(this.html_color);
            }
            this.name = main_json.optString("name", null);
            this.mgp_id = main_json.optString("id", null);
        }
    }

    /**
     * The loader keeps a line only if it has an id, a name and a colour. color stays 0 only when
     * html_color is null, and this check rejects that case.
     */
    public boolean is_valid()
    {
        return ((this.mgp_id != null) && (this.name != null) && (this.html_color != null));
    }

    public int getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public String getHtml_color() {
        return html_color;
    }

    public String getMgp_id() {
        return mgp_id;
    }

    public List<StationEntry> getStations() {
        return stations;
    }

    /**
     * Null or invalid stations are dropped without notice.
     */
    public void append_station(StationEntry station)
    {
        if(station != null && station.is_valid())
            this.stations.add(station);
    }
}
