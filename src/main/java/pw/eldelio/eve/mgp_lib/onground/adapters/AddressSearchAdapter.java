/*
 * Feeds a list view with address suggestions and the state of the current search. load() checks
 * the query and sets the LOADING state. Depending on the configured geo provider, it then starts
 * either a MapBox request or a JSON request to the main host on a new thread. Each response
 * handler compares the request's id or tag with xrequest_id, so only the latest request can change
 * the list. set_data turns the answer into SearchItem objects, keeps valid ones with relevance of
 * at least 0.9 and moves to DISPLAY or NONE_FOUND. The state decides the row count, the item each
 * position returns and which row layout is shown. Every state change is passed on to the
 * registered listeners.
 */
package pw.eldelio.eve.mgp_lib.onground.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.U.Utils;
import pw.eldelio.eve.mgp_lib.config.config;
import pw.eldelio.eve.mgp_lib.json_request.JsonRequestCallback;
import pw.eldelio.eve.mgp_lib.json_request.MapBoxRequest;
import pw.eldelio.eve.mgp_lib.json_request.MapBoxRequestCallback;
import pw.eldelio.eve.mgp_lib.json_request.jsonRequest;

public class AddressSearchAdapter extends BaseAdapter implements MapBoxRequestCallback, JsonRequestCallback {

    /**
     * One address suggestion. It can be built from a MapBox feature, from a server suggestion or
     * from a Parcel. It is usable only when it has coordinates and an address.
     */
    public static class SearchItem implements Parcelable {

        /**
         * Class-wide counter behind long_id; the first item created in the process gets 1.
         */
        private static long counter = 0;

        public static final Creator<SearchItem> CREATOR = new Creator<SearchItem>() {
            @Override
            public SearchItem createFromParcel(Parcel in) {
                return new SearchItem(in);
            }

            @Override
            public SearchItem[] newArray(int size) {
                return new SearchItem[size];
            }
        };

        private Double lat;
        private Double lon;
        private String address;
        private String description;
        private Double relevance;
        private long long_id;

        private synchronized long next_long_id() {
            return ++counter;
        }

        public SearchItem(JSONObject json) {
            this(json, false);
        }

        /**
         * from_server picks the JSON layout: MapBox features use "text", "place_name", a "center"
         * array and "relevance". Server entries use "name", "description", "lat" and "lon".
         */
        public SearchItem(JSONObject jsonObject, boolean from_server) {
            long_id = next_long_id();

            if (!from_server) {
                address = Utils.NEString(jsonObject.optString("text", null));
                description = Utils.NEString(jsonObject.optString("place_name", null));

                // The MapBox center is read as [longitude, latitude]. Any other array length
                // leaves both coordinates null, and is_valid then rejects the item.
                JSONArray coord = jsonObject.optJSONArray("center");
                if (coord != null && coord.length() == 2) {
                    lon = coord.optDouble(0, Double.NaN);
                    lat = coord.optDouble(1, Double.NaN);

                    if (Double.isNaN(lat))
                        lat = null;
                    if (Double.isNaN(lon))
                        lon = null;
                }

                relevance = jsonObject.optDouble("relevance", Double.NaN);
                if (Double.isNaN(relevance))
                    relevance = null;

//                удалить 'Россия' и 'Город Москва'
                if (description != null) {
                    //ищем упоминания ненужных полей
                    String ss[] = description.split(",");
                    List<String> desc_pieces = new ArrayList<>();
                    for (String s : ss) {
                        s = s.trim();
                        // A piece is dropped only when its trimmed text matches case-insensitively.
                        // The remaining trimmed pieces are rejoined with ", ".
                        if (!s.equalsIgnoreCase("russia") && !s.equalsIgnoreCase("город москва")) {
                            desc_pieces.add(s);
                        }
                    }

                    description = TextUtils.join(", ", desc_pieces);

                }

            } else {

                address = Utils.NEString(jsonObject.optString("name", ""));
                description = Utils.NEString(jsonObject.optString("description", ""));

                // A missing or non-numeric coordinate comes back as NaN. If either one is NaN,
                // both are cleared together, so the item has no half position.
                lat = jsonObject.optDouble("lat", Double.NaN);
                lon = jsonObject.optDouble("lon", Double.NaN);

                if (Double.isNaN(lat) || Double.isNaN(lon)) {
                    lat = null;
                    lon = null;
                }

                // Server suggestions carry no relevance, so a fixed 0.95 is set. This lets them
                // pass the 0.9 cutoff in set_data.
                relevance = 0.95;

            }

        }

        /**
         * The description is not required, and relevance is checked separately by set_data.
         */
        public boolean is_valid() {
            return lat != null && lon != null && address != null;
        }

        public Double getLat() {
            return lat;
        }

        public Double getLon() {
            return lon;
        }

        public String getAddress() {
            return address;
        }

        public String getDescription() {
            return description;
        }

        public Double getRelevance() {
            return relevance;
        }

        public long getLong_id() {
            return long_id;
        }

        /**
         * Fields are read in exactly the order writeToParcel writes them: lat, lon, address,
         * description, relevance, long_id. Changing one side without the other mixes up the
         * fields.
         */
        protected SearchItem(Parcel in) {
            lat = in.readDouble();
            lon = in.readDouble();
            address = in.readString();
            description = in.readString();
            relevance = in.readDouble();
            long_id = in.readLong();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(lat);
            dest.writeDouble(lon);
            dest.writeString(address);
            dest.writeString(description);
            dest.writeDouble(relevance);
            dest.writeLong(long_id);
        }
    }

    public interface callback {

        void address_search_adapter_state_changed();

    }

    /**
     * The declaration order matters: getItem encodes a placeholder row as -(ordinal + 1), and
     * getView decodes it back.
     */
    public enum states {
        STATE_READY,
        STATE_LOADING,
        STATE_DISPLAY,
        STATE_ERROR,
        STATE_NONE_FOUND
    }

    private WeakReference<Context> context;
    /**
     * Id of the latest request. MapBox responses are compared with it as a number, and server
     * responses as its decimal string against the request tag.
     */
    private long xrequest_id = 0;
    private String last_error = null;
    private List<SearchItem> items = new ArrayList<>();
    private List<callback> callbacks = new ArrayList<>();
    private states state = states.STATE_READY;

    public AddressSearchAdapter(Context context) {
        this.context = new WeakReference<>(context);
    }

    /**
     * READY shows no rows. LOADING, ERROR and NONE_FOUND each show a single placeholder row, and
     * DISPLAY shows one row per kept item.
     */
    @Override
    public int getCount() {

        if (state == states.STATE_ERROR)
            return 1;

        if (state == states.STATE_LOADING)
            return 1;

        if (state == states.STATE_READY)
            return 0;

        if (state == states.STATE_NONE_FOUND)
            return 1;

        return items.size();
    }

    @Override
    public Object getItem(int position) {

        // Outside DISPLAY, the state itself is returned as a negative Integer. LOADING (ordinal 1)
        // gives -2 and ERROR (ordinal 3) gives -4. The +1 makes even READY negative, so it can't
        // be mistaken for a position.
        if (state != states.STATE_DISPLAY) {
            return (state.ordinal() + 1) * -1;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A placeholder row uses its negative state code as its id. Real rows use the item's
        // long_id, so ids stay stable when the list is re-sorted.
        Object tmp = getItem(position);
        if (tmp instanceof Integer) {
            return (int) tmp;
        }
        return items.get(position).getLong_id();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Object item_obj = getItem(position);

        if (item_obj instanceof SearchItem) {

            View view = convertView;

            // A recycled view is reused only when its id matches the row kind needed here.
            // Otherwise a fresh row is inflated, because placeholder and address rows share the
            // list.
            if (view == null || view.getId() != R.id.lib_mgp_blind_address_search_item) {
                LayoutInflater inflater = (LayoutInflater) context.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.lib_mgp_blind_activity_onground_search_item, parent, false);
            }

            SearchItem item = (SearchItem) item_obj;

            ((TextView) view.findViewById(R.id.lib_mgp_blind_text)).setText(item.getAddress());
            ((TextView) view.findViewById(R.id.lib_mgp_blind_subtext)).setText(item.getDescription());

            // Accessibility text is the address alone when there is no description, else
            // "address,description".
            view.setContentDescription(item.getDescription() == null ? item.getAddress() : String.format("%s,%s", item.getAddress(), item.getDescription()));

            return view;
        } else {

            // This reverses getItem's encoding: -4 * -1 - 1 = 3, which is STATE_ERROR's ordinal.
            int state_auto = (int) item_obj * -1 - 1;

            View view = convertView;

            if (states.STATE_NONE_FOUND.ordinal() == state_auto) {
                if (view == null || view.getId() != R.id.lib_mgp_blind_address_search_item_none_found) {
                    LayoutInflater inflater = (LayoutInflater) context.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflater.inflate(R.layout.lib_mgp_blind_activity_onground_search_item_none_found, parent, false);
                }
            } else if (states.STATE_LOADING.ordinal() == state_auto) {
                if (view == null || view.getId() != R.id.lib_mgp_blind_address_search_item_loading) {
                    LayoutInflater inflater = (LayoutInflater) context.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflater.inflate(R.layout.lib_mgp_blind_activity_onground_search_item_loading, parent, false);
                }
            } else if (states.STATE_ERROR.ordinal() == state_auto) {
                if (view == null || view.getId() != R.id.lib_mgp_blind_address_search_item_error) {
                    LayoutInflater inflater = (LayoutInflater) context.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflater.inflate(R.layout.lib_mgp_blind_activity_onground_search_item_error, parent, false);
                }

                String error_text;

                // A non-empty message from the failed request is shown. Otherwise the default
                // error string resource is used, for example after load() cleared last_error on an
                // exception.
                if (Utils.isNEString(last_error)) {
                    error_text = last_error;
                } else {
                    error_text = context.get().getString(R.string.lib_mgp_blind_address_search_default_error);
                }

                ((TextView) view.findViewById(R.id.lib_mgp_blind_text)).setText(error_text);
                view.setContentDescription(String.format("Ошибка: %s", error_text));

            } else {
                // Any other decoded state falls through to the ready row.
                if (view == null || view.getId() != R.id.lib_mgp_blind_address_search_item_ready) {
                    LayoutInflater inflater = (LayoutInflater) context.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflater.inflate(R.layout.lib_mgp_blind_activity_onground_search_item_ready, parent, false);
                }
            }

            return view;
        }

    }

    public void set_data(JSONObject result) {
        set_data(result, false);
    }

    /**
     * Both paths clear the previous items first and keep only valid entries with relevance of at
     * least 0.9. Server results stay in the order they arrive. MapBox results are then sorted by
     * relevance in ascending order. The final state depends on whether anything survived.
     */
    public synchronized void set_data(JSONObject result, boolean from_server) {

        if (from_server) {

            JSONArray data = result.optJSONArray("data");
            items.clear();
            for (int i = 0; i < data.length(); i++) {
                SearchItem next = new SearchItem(data.optJSONObject(i), true);
                if (next.is_valid() && next.getRelevance() != null && next.getRelevance() >= 0.9)
                    items.add(next);
            }

        } else {

            JSONArray data = result.optJSONArray("features");
            items.clear();
            for (int i = 0; i < data.length(); i++) {
                SearchItem next = new SearchItem(data.optJSONObject(i));
                if (next.is_valid() && next.getRelevance() != null && next.getRelevance() >= 0.9)
                    items.add(next);
            }

            Collections.sort(items, new Comparator<SearchItem>() {
                @Override
                public int compare(SearchItem o1, SearchItem o2) {
                    return o1.getRelevance().compareTo(o2.getRelevance());
                }
            });
        }

        // An empty result still counts as a finished search: the adapter shows the "none found"
        // row instead of staying in LOADING.
        if (items.isEmpty()) {
            //nothing found
            setState(states.STATE_NONE_FOUND);
        } else {
            setState(states.STATE_DISPLAY);
        }
    }

    /**
     * Listeners run one after another on the thread that calls this, while the adapter's lock is
     * held.
     */
    public synchronized void setState(states new_state) {
        state = new_state;
        for (callback c : callbacks) {
            c.address_search_adapter_state_changed();
        }
    }

    /**
     * null and listeners already registered are ignored. The adapter is returned so calls can be
     * chained.
     */
    public synchronized AddressSearchAdapter on(callback cb) {

        if (cb != null && !callbacks.contains(cb))
            callbacks.add(cb);

        return this;
    }

    public synchronized AddressSearchAdapter off(callback cb) {

        if (cb != null && callbacks.contains(cb))
            callbacks.remove(cb);

        return this;
    }

    public synchronized void load(String query) {

        // Queries shorter than 3 characters after trimming start no request and leave no rows. For
        // example, "  ab " trims to "ab" (length 2) and gives READY.
        if (query == null || query.trim().length() < 3) {
            setState(states.STATE_READY);
            return;
        }

        // LOADING is set before the request starts, so the list shows the loading row at once.
        setState(states.STATE_LOADING);

        try {

            if (config.F().GEO_PROVIDER.equalsIgnoreCase("mapbox")) {

                xrequest_id = -100;

                // The MapBox query is prefixed with the city name, so a bare street is searched
                // within that city.
                MapBoxRequest request = new MapBoxRequest(String.format("Москва, %s", query).trim(), this);
                xrequest_id = request.getId();

                request.run();
            } else {

                // The query is URI-encoded and appended to the server's street suggestion path.
                // Caching is allowed, and the request runs on its own thread.
                jsonRequest request = new jsonRequest(String.format("%ssearch-new/suggest/street?query=%s", config.F().main_host, Uri.encode(query.trim())), this);
                request.setAllow_cache(true);
                // The counter is bumped before it becomes the tag, so every server request gets a
                // new tag and answers with older tags are dropped.
                request.setTag(Long.toString(++xrequest_id));

                new Thread(request).start();

            }

        } catch (Exception ex) {

            // Clearing last_error makes the error row fall back to the default message, not a
            // message left over from an earlier request.
            last_error = null;
            setState(states.STATE_ERROR);
        }

    }

    @Override
    public void on_mapbox_request_start() {
    }

    @Override
    public void on_mapbox_request_end() {
    }

    @Override
    public void on_mapbox_request_success(MapBoxRequest request) {
        // A MapBox answer whose id differs from xrequest_id belongs to a superseded request and is
        // ignored.
        if (request.getId() == xrequest_id) {
            this.set_data(request.getRequest().getResult());
        }
    }

    @Override
    public void on_mapbox_request_fail(MapBoxRequest request) {
        if (request.getId() == xrequest_id) {
            last_error = request.getRequest().getError();
            setState(states.STATE_ERROR);
        }
    }

    @Override
    public void on_request_start(jsonRequest request) {

    }

    @Override
    public void on_success(jsonRequest request) {

        // The tag is compared with the current counter value. A slow answer to an older query
        // therefore can't replace newer results or set an error.
        if (Long.toString(xrequest_id).equalsIgnoreCase(request.getTag())) {
            this.set_data(request.getResult(), true);
        }

    }

    @Override
    public void on_failure(jsonRequest request) {

        if (Long.toString(xrequest_id).equalsIgnoreCase(request.getTag())) {
            last_error = request.getError();
            setState(states.STATE_ERROR);
        }

    }

    @Override
    public void on_request_end(jsonRequest request) {

    }
}
