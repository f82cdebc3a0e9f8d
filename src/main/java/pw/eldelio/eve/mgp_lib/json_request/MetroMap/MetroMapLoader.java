/*
 * Builds a metro map on a background thread by chaining JSON requests: first the line list, then
 * each line's stops, then the detail of every station, and at the end all stations are written to
 * a JSON file in the app's files directory. A static field keeps a single instance, and
 * getInstance creates it and starts loading on the first call. Every request reports back to this
 * one callback object, so the stage field picks the handler in on_success: 0x00 for lines, 0x01
 * for line stops, 0x03 for station details, and any other value ignores the response. Each stage
 * reads the lines and stations_by_id maps filled by the stage before it.
 */
package pw.eldelio.eve.mgp_lib.json_request.MetroMap;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.json_request.Config.EMethods;
import pw.eldelio.eve.mgp_lib.json_request.JsonRequestCallback;
import pw.eldelio.eve.mgp_lib.json_request.jsonRequest;

public class MetroMapLoader implements Runnable, JsonRequestCallback {

    /**
     * run sends the first request only while stage is below 0x64. save_stations_to_file finishes
     * at 0x2710, so a finished loader never loads again and ignores any later responses.
     */
    private int stage = 0x00;
    /**
     * Three days in milliseconds: 3 * 24 * 3600 * 1000 = 259,200,000, which still fits in an int
     * before it widens to long.
     */
    private static final long TTL = 3 * 24 * 3600 * 1000; //milliseconds
    private static MetroMapLoader instance = null;
    /**
     * Lines keyed by the id from the response; only entries that pass LineEntry.is_valid are
     * stored.
     */
    private Map<String, LineEntry> lines;
    /**
     * Every station added to a line, keyed by station id, so a station-detail response can be
     * matched back to its StationEntry. A later station with the same id replaces the earlier one.
     */
    private Map<String, StationEntry> stations_by_id;

    private final File fcache_path;

    private MetroMapLoader(Context context)
    {
        // Setting the static field here makes getInstance return this object on later calls, even
        // while loading is still running.
        this.instance = this;
        File app_dir = context.getFilesDir();
        fcache_path =  new File(app_dir, "metro_map.json");
        // Loading starts as a side effect of construction.
        this.start_load();
    }

    private void start_load() {
        (new Thread(this)).start();
    }

    public static MetroMapLoader getInstance(Context context) {
        return (instance == null) ? new MetroMapLoader(context) : instance;
    }

    @Override
    public void run() {
        try {
            if (this.stage < 0x64) {
                (new jsonRequest(EMethods.METRO_LOAD_LINES, this)).run();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // Drop the failed loader so that the next getInstance call builds a new one and loads again.
            if (instance == this) {
                instance = null;
            }
        }
    }

    @Override
    public void on_request_start(jsonRequest request) { }

    @Override
    public void on_success(jsonRequest request) {
        switch(this.stage)
        {
            case 0x00:
                this.on_lines_loaded(request);
                break;
            case 0x01:
                this.on_line_stations_loaded(request);
                break;
            case 0x03:
                this.on_station_detail_loaded(request);
                break;
            default:
                break;
        }
    }

    /**
     * Adds the transfers array to the station whose id the detail response carries. A response
     * with no id, or with an id not in stations_by_id, is dropped.
     */
    private void on_station_detail_loaded(jsonRequest request) {
        JSONObject main_json = request.getResult();
        String id = main_json.optString("id", null);
        if(null != id && this.stations_by_id.containsKey(id))
        {
            this.stations_by_id.get(id).set_transfers(main_json.optJSONArray("transfers"));
        }
    }

    /**
     * Turns the stops array of a line response into StationEntry objects tied to the line whose id
     * the response repeats. Each stop gets the line's name, colour and id before the validity
     * check, because is_valid needs those line fields.
     */
    private void on_line_stations_loaded(jsonRequest request) {
        String id = request.getResult().optString("id", null);
        if(id != null && this.lines.containsKey(id)) {
            JSONArray stations_arr = request.getResult().optJSONArray("stops");
            if(stations_arr != null) {
                StationEntry temp_station;
                for (int i = 0; i < stations_arr.length(); i++) {
                    temp_station = new StationEntry(stations_arr.optJSONObject(i));
                    temp_station.set_line(this.lines.get(id));
                    if(temp_station.is_valid())
                        this.lines.get(id).append_station(temp_station);
                }
            }
        }
    }

    /**
     * Handles the line list and then drives the rest of the load. It requests each line's stops,
     * indexes the stations collected on the lines, marks names shared by several stations,
     * requests each station's detail and writes the file.
     */
    private void on_lines_loaded(jsonRequest request) {
        this.lines = new HashMap<>();
        // If the data array is missing, lines stays empty and the later loops do nothing, but an
        // empty array is still written to the file.
        JSONArray lines_arr = request.getResult().optJSONArray("data");
        LineEntry temp_line;
        if(lines_arr != null) {
            for (int i = 0; i < lines_arr.length(); i++) {
                temp_line = new LineEntry(lines_arr.optJSONObject(i));
                if(temp_line.is_valid())
                    this.lines.put(temp_line.getMgp_id(), temp_line);
            }
        }

        // The stage is set before the per-line requests so that their responses reach
        // on_line_stations_loaded.
        this.stage = 0x01;
        for(String id : this.lines.keySet())
        {
            this.load_stations_for(id);
        }

        // Groups stations by name to find duplicates. For example, two entries with the same name
        // on different lines make a list of size 2, so both get unique_name set to false.
        HashMap<String, List<StationEntry>> filter_names = new HashMap<>();
        List<StationEntry> all_stations = new ArrayList<>();

        this.stations_by_id = new HashMap<>();

        for(String id : this.lines.keySet())
        {
            for(StationEntry entry : this.lines.get(id).getStations())
            {
                if(!filter_names.containsKey(entry.getName()))
                    filter_names.put(entry.getName(), new ArrayList<StationEntry>());
                filter_names.get(entry.getName()).add(entry);
                all_stations.add(entry);
                this.stations_by_id.put(entry.getMgp_id(), entry);
            }
        }

        for(String name : filter_names.keySet())
        {
            if(filter_names.get(name).size() > 1)
            {
                for(StationEntry station : filter_names.get(name)) {
                    station.setUnique_name(false);
                }
            }
        }

        // The stage is set before the detail requests so that their responses reach
        // on_station_detail_loaded.
        this.stage = 0x03;

        // A failed detail request is swallowed, so the other stations and the file write still go
        // ahead.
        for(StationEntry station : all_stations)
        {
            try
            {
                (new jsonRequest(EMethods.METRO_STATION_DETAIL, this, station.getMgp_id())).run();
            } catch (Exception ex) { }
        }

        this.save_stations_to_file(all_stations);
    }

    /**
     * Turns each station into JSON with to_json, skipping any that throw, and replaces the cache
     * file with the resulting array.
     */
    private void save_stations_to_file(List<StationEntry> stations) {
        JSONArray arr = new JSONArray();

        for(StationEntry col : stations)
        {
            try
            {
                arr.put(col.to_json());
            }catch(Exception ex) { }
        }

        // The old file is removed before the new content is written.
        if(this.fcache_path.exists() && this.fcache_path.isFile() && this.fcache_path.canWrite())
        {
            this.fcache_path.delete();
        }

        FileWriter fileWriter = null;
        try {
            this.fcache_path.createNewFile();
            fileWriter = new FileWriter(this.fcache_path, false);
            fileWriter.write(arr.toString());
            fileWriter.close();
            fileWriter = null;
        } catch (IOException e) {
            e.printStackTrace();
            // On a write error the writer is closed and the partly written file is deleted, so no
            // broken cache file is left behind.
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException ignored) { }
            }
            this.fcache_path.delete();
        }

        // The stage is set whether or not the write succeeded, and this stops run from loading
        // again.
        this.stage = 0x2710;
    }

    /**
     * Errors are swallowed so that one failing line does not stop the requests for the other
     * lines.
     */
    private void load_stations_for(String id) {
        try
        {
            (new jsonRequest(EMethods.METRO_LOAD_STATIONS, this, id)).run();
        } catch (Exception ex) { }
    }

    @Override
    public void on_failure(jsonRequest request) {

    }

    @Override
    public void on_request_end(jsonRequest request) {

    }
}
