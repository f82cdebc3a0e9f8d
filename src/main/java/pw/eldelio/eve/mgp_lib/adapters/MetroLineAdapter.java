/*
 * Adapter over Line objects that shows each line's name, coloured icon and end stations, and that
 * filters by name. set_items keeps a full copy in internal_items. The filter builds its matches
 * from that copy off the UI thread, and publishResults replaces the visible list. Rows must be
 * MetroLineListView instances because update_view casts the view.
 */
package pw.eldelio.eve.mgp_lib.adapters;

import android.content.Context;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pw.eldelio.eve.mgp_lib.MetroMapV2.Line;
import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.views.MetroLineListView;

public class MetroLineAdapter extends AbstractAdapter implements Filterable{
    /**
     * Unfiltered source for the filter, refilled by every set_items call.
     */
    private List<IAbstractAdapterItem> internal_items;

    public MetroLineAdapter(Context context) {
        super(context);
    }


    @Override
    public int get_layout_id() {
        return R.layout.lib_mgp_blind_metro_line_item;
    }

    @Override
    protected void update_view(View v, IAbstractAdapterItem item)
    {
        TextView line_view = (TextView)v.findViewById(R.id.lib_mgp_blind_name);
        Line l = (Line)item;
        line_view.setText(l.getName());
        ((MetroLineListView) v).setIconDrawColor(l.getColor());
        String ep1name = l.get_first_station_name();
        String ep2name = l.get_last_station_name();

        // Endpoints are shown only when both names are non-blank. A line whose first station is A
        // and last is B shows "A - B" and speaks the full template; otherwise the endpoint text is
        // hidden and only the line name is spoken.
        if(ep1name != null && ep1name.trim().length() > 0 && ep2name != null && ep2name.trim().length() > 0)
        {
            ((TextView) v.findViewById(R.id.lib_mgp_blind_endpoints)).setText(String.format("%s - %s", ep1name, ep2name));
            // The template receives the line name, the first station and the last station, in that
            // order.
            v.setContentDescription(String.format(context.getString(
                            R.string.lib_mgp_blind_line_pronounce_full_template),
                    l.getName(), ep1name, ep2name
            ));
            v.findViewById(R.id.lib_mgp_blind_endpoints).setVisibility(View.VISIBLE);
        }
        else
        {
            v.setContentDescription(l.getName());
            v.findViewById(R.id.lib_mgp_blind_endpoints).setVisibility(View.GONE);
        }
    }

    @Override
    public void set_items(List<IAbstractAdapterItem> items)
    {
        // Clears the visible list first so that the new items replace the old ones instead of
        // being appended to them.
        this.items.clear();
        super.set_items(items);
        if(internal_items == null)
        {
            internal_items = new ArrayList<>();
        }
        internal_items.clear();
        internal_items.addAll(items);
    }

    private Filter filter;

    @Override
    public Filter getFilter() {
        if(filter == null)
            filter = new ValueFilter();
        return filter;
    }

    private class ValueFilter extends Filter
    {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            // Null or empty text restores the whole list. Matching is a case-insensitive substring
            // test on the line name, so "cir" matches "Circle".
            if(constraint != null && constraint.length() > 0)
            {
                ArrayList<IAbstractAdapterItem> data = new ArrayList<>();
                for(int i = 0; i < internal_items.size(); i++)
                {
                    if(((Line)internal_items.get(i)).getName().
                            toUpperCase().contains(constraint.toString().toUpperCase()))
                    {
                        data.add(internal_items.get(i));
                    }
                }
                result.count = data.size();
                result.values = data;
            }
            else
            {
                result.count = internal_items.size();
                result.values = internal_items;
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; values is the list built in performFiltering, or
            // internal_items itself when there was no constraint.
            items = (ArrayList<IAbstractAdapterItem>) results.values;
            notifyDataSetChanged();
        }
    }
}
