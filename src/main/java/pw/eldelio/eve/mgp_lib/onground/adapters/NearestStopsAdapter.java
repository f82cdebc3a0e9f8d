/*
 * A list adapter that fetches transport stops around a given position and shows either those stops
 * or a single status row. setLocation copies the position and calls load, which switches to
 * STATE_LOADING and starts a STOPS_NEAR jsonRequest on a new thread, tagged with an incremented
 * request counter. The request reports back through on_success, on_failure and on_request_start,
 * and each acts only if the tag matches the latest counter, so answers from superseded requests
 * are dropped. Valid results are sorted by distance and trimmed to 350 before the state becomes
 * STATE_LOADED or STATE_NONE_FOUND, and each state change is announced to the registered callback
 * listeners.
 */
package pw.eldelio.eve.mgp_lib.onground.adapters;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.U.Utils;
import pw.eldelio.eve.mgp_lib.adapters.IAbstractAdapterItem;
import pw.eldelio.eve.mgp_lib.json_request.Config.EMethods;
import pw.eldelio.eve.mgp_lib.json_request.JsonRequestCallback;
import pw.eldelio.eve.mgp_lib.json_request.jsonRequest;
import pw.eldelio.eve.mgp_lib.onground.views.StopViewListItem;

public class NearestStopsAdapter extends BaseAdapter implements JsonRequestCallback {
    /**
     * Held weakly so the adapter does not keep its Context alive; get() is dereferenced when
     * inflating views and when reading strings.
     */
    private WeakReference<Context> context;
    private Location internal_location;
    /**
     * Drives getCount, getItem and getView: any state other than STATE_LOADED shows one
     * placeholder row.
     */
    private states state = states.STATE_LOADING;
    private List<FoundStopsAdapterItem> items;
    private List<callback> callbacks;
    /**
     * Incremented on each load; its current value is the only tag whose responses are accepted.
     */
    private long request_counter = 0;
    private String error_message;
    private static final boolean USE_BOUNDS = false;

    public enum states{
        STATE_LOADING,
        STATE_LOADED,
        STATE_ERROR,
        STATE_NONE_FOUND,
    }

    public NearestStopsAdapter(Context context){
        this.items = new ArrayList<FoundStopsAdapterItem>();
        this.context = new WeakReference<Context>(context);
        this.callbacks = new ArrayList<callback>();
    }

    /**
     * Adds a listener once, ignoring null and duplicates, and returns this for chaining.
     */
    public synchronized NearestStopsAdapter on(callback fnc){
        if(fnc!=null && !callbacks.contains(fnc)) {
            callbacks.add(fnc);
        }
        return this;
    }

    public synchronized NearestStopsAdapter off(callback fnc){
        if(fnc!=null && callbacks.contains(fnc)) {
            callbacks.remove(fnc);
        }
        return this;
    }

    /**
     * Listeners run only on an actual change, inside this synchronized method, and each reads the
     * new state through the adapter it is passed.
     */
    public synchronized NearestStopsAdapter setState(states s){
        if(s!=state){
            this.state = s;
            for(callback fnc: callbacks)
                fnc.nsa_state_changed(this);
        }
        return this;
    }

    public synchronized NearestStopsAdapter setLocation(final double lat, final double lon){
        Location loc = new Location("dummyprovider");
        loc.setLatitude(lat);
        loc.setLongitude(lon);
        return setLocation(loc);
    }

    public synchronized NearestStopsAdapter setLocation(final Location l){
        // Copies the location so that later changes to the caller's object do not alter the
        // coordinates used for this request and for distances.
        this.internal_location = new Location(l);
        load();
        return this;
    }

    private synchronized void load(){
        setState(states.STATE_LOADING);
        if(internal_location!=null) {
            try {
                // Locale.US keeps a dot as the decimal separator whatever the device locale, so
                // 55.75, 37.62 becomes "55.75000000,37.62000000", and Uri.encode turns the comma
                // into %2C.
                String url = String.format("?p=%s", Uri.encode(
                        String.format(Locale.US, "%.8f,%.8f", internal_location.getLatitude(), internal_location.getLongitude())
                ));
                jsonRequest nfsreq = new jsonRequest(
                        EMethods.STOPS_NEAR,
                        this,
                        url
                );
                // An array is expected; on_success then looks for it under the result's
                // "data_array" key.
                nfsreq.set_array_expected();
                // The counter is bumped before tagging, so any request still in flight now carries
                // an outdated tag.
                request_counter+=1;
                (new Thread(nfsreq.setTag(Long.toString(request_counter)))).start();
            }catch (Exception e){e.printStackTrace();}
        }

    }

    @Override
    public int getCount() {
        if(state!=states.STATE_LOADED){
            // A single placeholder row stands for loading, error or none-found.
            return 1;
        }else {
            return items.size();
        }
    }

    @Override
    public Object getItem(int i) {
        if(state!=states.STATE_LOADED){
            // The placeholder value is the ordinal plus one, negated: STATE_LOADING gives -1,
            // STATE_ERROR -3 and STATE_NONE_FOUND -4, and getView matches on these numbers.
            return (state.ordinal()+1)*(-1);
        }else {
            return items.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        Object t = getItem(i);
        if(t instanceof Integer){
            // Placeholder rows use their negative marker as id, which keeps them apart from item
            // ids drawn from the incrementing counter that starts above zero.
            return (Integer)t;
        }else {
            return ((FoundStopsAdapterItem) getItem(i)).get_long_id();
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        Object things = getItem(i);
        // Marker for the error row, -3 with the current enum order; all markers derive from
        // ordinal(), so reordering the enum shifts them together.
        int id = Integer.valueOf((0 - (states.STATE_ERROR.ordinal() + 1)));

        if (things instanceof Integer) {
            if (id == (Integer) things) {
                // A recycled view is reused only if its id shows it came from the same placeholder
                // layout; otherwise the right layout is inflated.
                if (view == null || view.getId() != R.id.lib_mgp_blind_address_search_item_error) {
                    LayoutInflater inflani = (LayoutInflater) context.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflani.inflate(R.layout.lib_mgp_blind_activity_onground_search_item_error, parent, false);
                }
                ((TextView) view.findViewById(R.id.lib_mgp_blind_text)).setText(error_message);

            } else if (0 - (states.STATE_LOADING.ordinal() + 1) == (Integer) things) {
                if (view == null || view.getId() != R.id.lib_mgp_blind_address_search_item_loading) {
                    LayoutInflater inflani = (LayoutInflater) context.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflani.inflate(R.layout.lib_mgp_blind_activity_onground_search_item_loading, parent, false);
                }
            } else if (0 - (states.STATE_NONE_FOUND.ordinal() + 1) == (Integer) things) {
                if (view == null || view.getId() != R.id.lib_mgp_blind_address_search_item_none_found) {
                    LayoutInflater inflani = (LayoutInflater) context.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflani.inflate(R.layout.lib_mgp_blind_activity_onground_search_item_none_found, parent, false);
                }
                Logger.getLogger("a").log(Level.SEVERE, "NONEFOUND");
            }
        }else {
            // Stop rows reuse any recycled StopViewListItem and otherwise inflate the list-item
            // layout, whose root is then cast to StopViewListItem.
            if (view == null || !(view instanceof StopViewListItem)) {
                LayoutInflater inflani = (LayoutInflater) context.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflani.inflate(R.layout.lib_mgp_blind_activity_onground_list_item, parent, false);
            }
            ((StopViewListItem) view).setItem((FoundStopsAdapterItem) things);
        }
        return view;
    }

    @Override
    public void on_success(jsonRequest request) {
        if(Long.toString(request_counter).equals(request.getTag())){
            JSONObject result = request.getResult();

            // A null result or a missing "data_array" key counts as an error and shows the generic
            // receive-error text.
            if(result!=null && result.has("data_array")){
                set_data(result.optJSONArray("data_array"));
            }else{
                error_message = context.get().getString(R.string.lib_mgp_blind_error_while_data_recieve);
                setState(states.STATE_ERROR);
            }
        }
    }

    private void set_data(JSONArray data_array){
        List<IAbstractAdapterItem> t = new ArrayList<>();
        // Only valid entries are kept, and each one gets its distance from the queried position.
        for(int i = 0; i<data_array.length(); i++){
            FoundStopsAdapterItem fsai = new FoundStopsAdapterItem(data_array.optJSONObject(i));
            if(fsai.is_valid()){
                if(internal_location!=null)
                    fsai.set_distance(internal_location.getLatitude(),internal_location.getLongitude());
                t.add(fsai);
            }
        }
        // Sorts nearest first. Taking the signum of the double difference keeps small gaps in
        // order, whereas casting 0.4 straight to int would give 0 and treat the two stops as
        // equal.
        Collections.sort(t, new Comparator<IAbstractAdapterItem>() {
            @Override
            public int compare(IAbstractAdapterItem i1, IAbstractAdapterItem i2) {
                FoundStopsAdapterItem ifsai1 = ((FoundStopsAdapterItem)i1);
                FoundStopsAdapterItem ifsai2 = ((FoundStopsAdapterItem)i2);
                return  (int)Math.signum(ifsai1.getDist()-ifsai2.getDist());
            }
        });

        {   // ~350 m max
            Iterator<IAbstractAdapterItem> i = t.iterator();
            while(i.hasNext()){
                FoundStopsAdapterItem fsai = (FoundStopsAdapterItem)i.next();
                // Entries farther than 350 are removed after sorting, so the list that remains
                // stays in order.
                if(fsai.getDist()>350){
                    i.remove();
                }
            }
        }

        // The contents are replaced in place, keeping the same list object.
        this.items.clear();
        this.items.addAll((List<FoundStopsAdapterItem>)(List<?>)t);
        // An empty result after filtering is reported as STATE_NONE_FOUND, not as an error.
        if(items.size()>0){
            setState(states.STATE_LOADED);
        }else{
            setState(states.STATE_NONE_FOUND);
        }

    }

    @Override
    public void on_failure(jsonRequest request) {
        if(Long.toString(request_counter).equals(request.getTag())){
            try {
                // Prefers the request's own error text and falls back to the generic receive-error
                // string; if building the message throws, the exception's message is shown
                // instead.
                error_message = Utils.isNEString(request.getError())?Utils.NEString(request.getError()):context.get().getString(R.string.lib_mgp_blind_error_while_data_recieve);
            }catch (Exception e){
                error_message = e.getMessage();
            }
            setState(states.STATE_ERROR);
        }
    }

    @Override
    public void on_request_start(jsonRequest request) {
        if(Long.toString(request_counter).equals(request.getTag())){
            // Only the latest request can put the adapter back into STATE_LOADING.
            setState(states.STATE_LOADING);
        }
    }

    @Override
    public void on_request_end(jsonRequest request) {

    }

    /**
     * Listener notified by setState whenever the adapter's state actually changes.
     */
    public interface callback{
        void nsa_state_changed(NearestStopsAdapter adapter);
    }
}
