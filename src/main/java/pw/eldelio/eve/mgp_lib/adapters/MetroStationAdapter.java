/*
 * Shows stations in the row layout and narrows them by a text filter. set_items keeps the given
 * list as the shown rows and a private copy as the source for filtering. Each filtering pass
 * builds a new list from that copy and swaps it in as the shown rows, so after the first filter
 * the caller's list is no longer shown. set_items must be called before filtering.
 */
package pw.eldelio.eve.mgp_lib.adapters;

import android.content.Context;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

import pw.eldelio.eve.mgp_lib.MetroMapV2.Station;
import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.views.MetroStationListView;

/**
 * A list of stations with name filtering. internal_items keeps the complete set; items holds the
 * rows currently shown.
 */
public class MetroStationAdapter extends AbstractAdapter implements Filterable {
    private List<IAbstractAdapterItem> internal_items;
    private Filter filter;

    public MetroStationAdapter(Context context) {
        super(context);
    }

    @Override
    public int get_layout_id() {
        return R.layout.lib_mgp_blind_metro_station_item;
    }

    /**
     * Each row's root view must be a MetroStationListView and each item a Station, or the casts
     * throw.
     */
    @Override
    protected void update_view(View v, IAbstractAdapterItem item) {
        ((MetroStationListView) v).SetItem((Station) item);
    }

    @Override
    public void set_items(List<IAbstractAdapterItem> items) {
        super.set_items(items);
        internal_items = new ArrayList<>(items);
    }

    @Override
    public Filter getFilter() {
        // Created on the first request and then reused, so every caller shares one filter.
        if (filter == null)
            filter = new ValueFilter();
        return filter;
    }

    private class ValueFilter extends Filter {
        /**
         * Matches a case-insensitive substring of the station name; an empty constraint shows all.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            List<IAbstractAdapterItem> data = new ArrayList<>();
            // The constraint " park " becomes "PARK" and matches a station named "Gorky Park". An
            // empty query matches every name, since every string contains the empty string.
            String query = constraint == null ? "" : constraint.toString().trim().toUpperCase();
            for (IAbstractAdapterItem item : internal_items) {
                if (((Station) item).getName().toUpperCase().contains(query))
                    data.add(item);
            }
            result.count = data.size();
            result.values = data;
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter calls this on the main thread. internal_items is left untouched, so a later
            // query still searches all stations.
            items = (List<IAbstractAdapterItem>) results.values;
            notifyDataSetChanged();
        }
    }
}
