/*
 * Lists stops found near the user, optionally ordered by distance. set_items parses a JSON array
 * into FoundStopsAdapterItem objects and drops invalid ones. When a location has been stored
 * through set_last_location, it also gives each item a distance and sorts the list nearest first.
 * The finished list goes to the inherited set_items. Each row is a StopViewListItem bound to its
 * item in update_view, and the stored location is kept across calls until it is replaced.
 */
package pw.eldelio.eve.mgp_lib.onground.adapters;

import android.content.Context;
import android.location.Location;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.adapters.AbstractAdapter;
import pw.eldelio.eve.mgp_lib.adapters.IAbstractAdapterItem;
import pw.eldelio.eve.mgp_lib.onground.views.StopViewListItem;

public class FoundStopsAdapter extends AbstractAdapter {

    private Double last_lat = null;
    private Double last_lon = null;

    public FoundStopsAdapter(Context context) {
        super(context);
    }

    @Override
    public int get_layout_id() {
        return R.layout.lib_mgp_blind_activity_onground_list_item;
    }

    /**
     * The casts rely on the row layout inflating a StopViewListItem and on set_items adding only
     * FoundStopsAdapterItem objects.
     */
    @Override
    protected void update_view(View view, IAbstractAdapterItem data) {
        ((StopViewListItem) view).setItem((FoundStopsAdapterItem) data);
    }

    public void set_items(JSONArray array) {

        List<IAbstractAdapterItem> items = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {
            FoundStopsAdapterItem ni = new FoundStopsAdapterItem(array.optJSONObject(i));
            if (ni.is_valid()) {
                // A distance is computed only when a longitude is known. Otherwise the item keeps
                // a null distance and the list is not sorted.
                if (last_lon != null) {
                    ni.set_distance(last_lat, last_lon);
                }
                items.add(ni);
            }
        }

        // signum reduces the distance difference to -1, 0 or 1 before the int cast. A plain cast
        // of 0.3 would give 0 and treat two different distances as equal.
        if (last_lon != null) Collections.sort(items, new Comparator<IAbstractAdapterItem>() {
            @Override
            public int compare(IAbstractAdapterItem lhs, IAbstractAdapterItem rhs) {
                return (int) Math.signum(((FoundStopsAdapterItem) lhs).getDist() - ((FoundStopsAdapterItem) rhs).getDist());
            }
        });

        // The assembled list replaces the current one through the inherited overload.
        set_items(items);
    }

    public void set_last_location(Location lastKnownLocation) {
        // A null location is ignored, so an earlier position stays in use.
        if (lastKnownLocation != null) {
            last_lat = lastKnownLocation.getLatitude();
            last_lon = lastKnownLocation.getLongitude();
        }
    }

    public void set_last_location(Double lat, Double lon) {
        // Only the latitude is checked. A null longitude passed with a latitude is still stored
        // and then turns off distance sorting in set_items.
        if (lat != null) {
            last_lat = lat;
            last_lon = lon;
        }
    }

    public void clear() {
        // Empties the inherited item list and tells the list view to redraw it with no rows.
        items.clear();
        notifyDataSetChanged();
    }
}
