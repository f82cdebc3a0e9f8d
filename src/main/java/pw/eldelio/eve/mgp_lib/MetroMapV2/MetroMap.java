/*
 * Holds one process-wide metro map of lines, stations and transfer nodes and loads it on a
 * background thread. It reads a JSON file in the app cache if that file was modified within
 * CACHE_LIFETIME; otherwise it sends a jsonRequest whose callbacks arrive in on_success or
 * on_failure. Both paths pass the JSON through load_json_data and reindex, which fill the lists
 * and id-keyed maps that Station and the adapter helpers read. Listeners registered with on hear
 * about load start and end and get MapReady once lines exist, after which the queue is cleared.
 * start_loading lets only one caller begin a load while the loading flag is set.
 */
package pw.eldelio.eve.mgp_lib.MetroMapV2;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.adapters.IAbstractAdapterItem;
import pw.eldelio.eve.mgp_lib.config.config;
import pw.eldelio.eve.mgp_lib.json_request.JsonRequestCallback;
import pw.eldelio.eve.mgp_lib.json_request.jsonRequest;

public class MetroMap implements JsonRequestCallback {
    private File cache_path;
    /**
     * Cache age limit in milliseconds: 129600000 ms is 36 hours. A cache file last modified longer
     * ago than that is bypassed in favour of the network, though failsafe_load_file still reads it
     * regardless of age.
     */
    public static long CACHE_LIFETIME = 129600000L;
    private static MetroMap instance;
    /**
     * Set by start_loading and cleared by the network callbacks. It is volatile so that a reset
     * made on the request thread is seen by later callers of _load.
     */
    private volatile boolean loading;
    private List<IMapReadyListener> listeners;
    private List<Line> lines;
    private List<Station> stations;

    private List<TransferNode> transfers;
    private Map<String, Line> lines_index;
    private Map<String, Station> station_index;

    private Map<String, TransferNode> transfers_index;

    public List<Line> getLines() {
        return lines;
    }
    /**
     * Returns a new list sorted by ascending line number and leaves lines in load order, e.g.
     * lines numbered 3, 1, 2 come back as 1, 2, 3.
     */
    public List<Line> get_sorted_lines(){
        List<Line> res = new ArrayList<>();
        res.addAll(this.lines);
        Collections.sort(res, new Comparator<Line>() {
            @Override
            public int compare(Line line, Line t1) {
                return line.getNumber() - t1.getNumber();
            }
        });
        return res;
    }
    /**
     * Same ordering as get_sorted_lines but typed for adapters. The comparator casts back to Line,
     * which holds because only the contents of lines are added.
     */
    public List<IAbstractAdapterItem> get_sorted_lines_iaai(){
        List<IAbstractAdapterItem> res = new ArrayList<IAbstractAdapterItem>();
        res.addAll(this.lines);
        Collections.sort(res, new Comparator<IAbstractAdapterItem>() {
            @Override
            public int compare(IAbstractAdapterItem line, IAbstractAdapterItem t1) {
                return ((Line)line).getNumber() - ((Line)t1).getNumber();
            }
        });
        return res;
    }
    /**
     * Orders by line name with String.compareTo, which is case-sensitive and compares character
     * codes rather than using locale rules.
     */
    public List<IAbstractAdapterItem> get_sorted_lines_iaai_ab(){
        List<IAbstractAdapterItem> res = new ArrayList<IAbstractAdapterItem>();
        res.addAll(this.lines);
        Collections.sort(res, new Comparator<IAbstractAdapterItem>() {
            @Override
            public int compare(IAbstractAdapterItem line, IAbstractAdapterItem t1) {
                return ((Line)line).getName().compareTo(((Line)t1).getName());
            }
        });
        return res;
    }
    public List<IAbstractAdapterItem> get_sorted_stations_iaai(){
        List<IAbstractAdapterItem> res =new ArrayList<IAbstractAdapterItem>();
        res.addAll(stations);
        Collections.sort(res, new Comparator<IAbstractAdapterItem>() {
            @Override
            public int compare(IAbstractAdapterItem iaai, IAbstractAdapterItem iaai1) {
                Station s1 = (Station)iaai;
                Station s2 = (Station)iaai1;
                String name1 = s1.getName();
                int result = name1.compareTo(s2.getName());
                if (result == 0){
                    result = s1.get_line_number() - s2.get_line_number();
                }
                return result;
            }
        });
        return res;
    }
    /**
     * Returns the live list, which Station.reindex appends to, so callers share it with the
     * loader.
     */
    public List<Station> getStations() {
        return stations;
    }

    public List<TransferNode> getTransfers() {
        return transfers;
    }

    public Map<String, Line> getLines_index() {
        return lines_index;
    }

    public Map<String, Station> getStation_index() {
        return station_index;
    }

    public Map<String, TransferNode> getTransfers_index() {
        return transfers_index;
    }

    /**
     * Private so that instances come only through getInstance. The collections are created before
     * load_map so that later loads can append to them.
     */
    private MetroMap(Context c){
        this.listeners = new ArrayList<>();
        this.lines = new ArrayList<>();
        this.stations = new ArrayList<>();
        this.transfers = new ArrayList<>();
        this.lines_index = new HashMap<>();
        this.station_index = new HashMap<>();
        this.transfers_index = new HashMap<>();
        this.load_map(c);
    }
    /**
     * Only resolves the cache file under a lib_mgp_blind subfolder of the app cache dir and reads
     * nothing yet. With a null Context, cache_path stays null and every cache read and write is
     * skipped.
     */
    private void load_map(Context c){
        if (c != null) {
            File cache_dir = c.getCacheDir();
            File cache_dir_mapLib = new File(cache_dir, "lib_mgp_blind");
            if (!(cache_dir_mapLib.exists() && cache_dir_mapLib.isDirectory())) {
                cache_dir_mapLib.mkdirs();
            }
            this.cache_path = new File(cache_dir_mapLib, "metro_map.json");
        }
    }
    /**
     * Runs _load on a new thread so that file reading and request setup stay off the caller's
     * thread. Completion is reported through listeners, not through a return value.
     */
    public void load(){
        Thread load_map_thread = new Thread(new Runnable() {
            @Override
            public void run() {
                _load();
            }
        });
        load_map_thread.start();
    }
    protected void _load(){
        // Does nothing once lines are filled or while another load holds the flag.
        if(this.lines.isEmpty() && this.start_loading()){
            this.notify_load_starts();
            // Uses the cache only when it is fresh: lastModified must be within CACHE_LIFETIME of
            // now, e.g. a file written 40 hours ago fails this test and falls through to the
            // network.
            if(this.cache_path != null && this.cache_path.exists() && this.cache_path.canRead() && this.cache_path.isFile() && this.cache_path.lastModified() > System.currentTimeMillis()-CACHE_LIFETIME){
                try {
                    this.load_map_local();
                    // An empty result from the cache, or an exception, falls through to the
                    // network request instead of returning.
                    if(!lines.isEmpty()) {
                        return;
                    }
                } catch (Exception e) {
                    Logger.getLogger("A").log(Level.SEVERE, e.getMessage());
                }
            }
            try {
                this.load_map_network();
            } catch (Exception e) {
                // If starting the request throws, the cached file is tried at any age and the flag
                // is cleared so that a later load can retry.
                this.failsafe_load_file();
                this.loading = false;
            }
        }
    }
    /**
     * The check-and-set is synchronized so that two threads calling _load cannot both see loading
     * as false and start parallel loads.
     */
    private synchronized boolean start_loading(){
        if(this.loading){
            return false;
        }
        this.loading = true;
        return true;
    }
    /**
     * Starts the request on its own thread and returns at once. This object then receives
     * on_request_start, on_success or on_failure, and on_request_end from the jsonRequest.
     */
    private void load_map_network() throws Exception {
        jsonRequest load_metro_request = new jsonRequest(config.getInstance((JSONObject)null).metro_cache_url, this);
        Thread load_map_thread = new Thread(load_metro_request);
        load_map_thread.start();
    }
    /**
     * Reads the whole file as UTF-8 text in 8 KB chunks, parses it, loads it, then tells listeners
     * about success and load end. I/O or JSON errors throw before any listener is notified. The
     * logged time covers only parsing and loading, not the file read.
     */
    private void load_map_local() throws IOException, JSONException {
        InputStream in = new FileInputStream(this.cache_path);
        Writer writer = new StringWriter();
        char[] buffer = new char[8192];
        Reader reader = new BufferedReader(
                new InputStreamReader(in, "UTF-8"));
        int n;
        while ((n = reader.read(buffer)) != -1) {
            writer.write(buffer, 0, n);
        }
        in.close();
        long starts = System.currentTimeMillis();
        JSONObject j_obj = new JSONObject(writer.toString());
        this.load_json_data(j_obj);
        starts = System.currentTimeMillis() - starts;

        Logger.getLogger("A").log(Level.SEVERE, String.format("%s ms json reading", starts));
        this.notify_listeners_success();
        this.notify_load_ends();
    }

    /**
     * Appends to the existing lists instead of replacing them. Entries whose getValid is false are
     * dropped before reindex builds the maps.
     */
    private void load_json_data(JSONObject j_obj){
        Line current_line;
        JSONArray lines = j_obj.optJSONArray("lines");
        for(int i = 0; i < lines.length(); i++){
            current_line = Line.fromJson(lines.optJSONObject(i));
            if(current_line.getValid()){
                this.lines.add(current_line);
            }
        }
        JSONArray transfers = j_obj.optJSONArray("transfers");
        for(int i = 0; i < transfers.length(); i++){
            TransferNode c_transfer = TransferNode.fromJson(transfers.optJSONObject(i));
            if(c_transfer.getValid()){
                this.transfers.add(c_transfer);
            }
        }

        reindex();
    }
    /**
     * Line.reindex receives this map so that stations can register themselves. Station.reindex
     * adds each station id once to station_index and stations.
     */
    private void reindex(){
        for (Line current_line : lines) {
            current_line.reindex(this);
        }
        for (TransferNode current_transfer_node :
                transfers) {
            // When two transfer nodes share a key, the first one keeps the index slot.
            if(!this.transfers_index.containsKey(current_transfer_node.getKey())){
                this.transfers_index.put(current_transfer_node.getKey(), current_transfer_node);
            }
        }
        // Stations sharing a name on the same line are told apart by showing the line direction
        Map<String, List<Station>> double_stations = new HashMap<>();
        for (Station c_station :
                this.stations) {
            // Groups stations by name and line name, e.g. two stations named Park on line Red both
            // map to Park(Red) and are both flagged.
            String key = String.format("%s(%s)", c_station.getName(), c_station.get_line_name());
            if(!double_stations.containsKey(key)){
                double_stations.put(key, new ArrayList<Station>());
            }
            double_stations.get(key).add(c_station);
        }
        for (String key: double_stations.keySet()
             ) {
            List<Station> c_list = double_stations.get(key);
            if(c_list.size() > 1){
                for (Station stn: c_list
                     ) {
                    stn.setRequire_display_direction(true);
                }
            }
        }
    }
    /**
     * Ignores null. If the map is already loaded, the listener is called right away on the
     * caller's thread and not stored; otherwise it is queued once.
     */
    public synchronized void on(IMapReadyListener listener){
        if(listener != null){
            if (!this.lines.isEmpty()){
                listener.MapReady(this);
            }else{
                if(!this.listeners.contains(listener)){
                    this.listeners.add(listener);
                }
            }
        }
    }
    /**
     * Lazy singleton: only the Context of the first call is used. A first call without a Context
     * leaves the instance with no cache file for good.
     */
    public static MetroMap getInstance(Context c){
        if(instance == null){
            instance = new MetroMap(c);
        }
        return instance;
    }
    public static MetroMap getInstance(){
        return getInstance(null);
    }
    public static MetroMap F(Context c){ return getInstance(c); }
    public static MetroMap F(){ return getInstance(); }
    /**
     * Replaces the cache file with the fetched JSON. Write errors are swallowed, so the loaded
     * in-memory map is unaffected.
     */
    private void save_data_to_cache(JSONObject j_data){
        String to_write = j_data.toString();

        if(this.cache_path != null ){

            if(this.cache_path.exists()){
                this.cache_path.delete();
            }
            try {
                this.cache_path.createNewFile();
                FileOutputStream fos = new FileOutputStream(this.cache_path);
                fos.write(to_write.getBytes());
                fos.close();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void on_success(jsonRequest request) {
        // Adds the response to the lists. Only a response that produced lines is saved to cache;
        // otherwise the older cached file is loaded as a fallback before listeners are told.
        this.load_json_data(request.getResult());
        if(!lines.isEmpty()){
            save_data_to_cache(request.getResult());
        }else{
            this.failsafe_load_file();
        }
        this.notify_listeners_success();
        this.loading = false;
    }

    @Override
    public void on_failure(jsonRequest request) {
        // On network failure the cached file is used at any age, and load_map_local notifies
        // listeners itself if the file parses.
        this.failsafe_load_file();
        this.loading = false;
    }

    @Override
    public void on_request_start(jsonRequest request) {
        this.notify_load_starts();
    }
    private synchronized void notify_load_starts(){
        for(IMapReadyListener current_listener: this.listeners){
            current_listener.network_request_start();
        }
    }

    @Override
    public void on_request_end(jsonRequest request) {
        this.notify_load_ends();
    }
    private synchronized void notify_load_ends(){
        for(IMapReadyListener current_listener: this.listeners){
            current_listener.network_request_end();
        }
    }
    /**
     * Listeners are notified only when lines exist and are then dropped, so each queued listener
     * gets MapReady at most once. A load that yields no lines leaves them queued for the next
     * attempt.
     */
    private synchronized void notify_listeners_success(){
        if( ! this.lines.isEmpty()) {
            for(IMapReadyListener current_listener: this.listeners){
                current_listener.MapReady(this);
            }
            this.listeners.clear();
        }
    }
    /**
     * Unlike _load, this ignores file age. Exceptions are discarded, so a missing or broken file
     * just leaves the map as it was.
     */
    private void failsafe_load_file(){
        if(this.cache_path != null && this.cache_path.exists() && this.cache_path.canRead() && this.cache_path.isFile()){
            try {
                this.load_map_local();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Returns null for any id that is not in lines_index.
     */
    public Line get_line_by_id(String mgp_id){
        return this.lines_index.get(mgp_id);
    }
}
