/*
 * Shows geocoding search results in a list, built from a JSON object whose "features" array holds
 * one entry per place. set_data clears the list and refills it with entries that are valid and
 * have relevance of at least 0.9. If a position was stored earlier through set_last_position, it
 * also gives each entry its distance from that position and sorts the list nearest first, so the
 * position must be set before set_data for this to happen. The filter never narrows the list: it
 * only decides whether to refresh or invalidate the view.
 */
package pw.eldelio.eve.mgp_lib.onground.adapters;

import android.content.Context;
import android.location.Location;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.adapters.AbstractAdapter;
import pw.eldelio.eve.mgp_lib.adapters.IAbstractAdapterItem;

public class SearchAdapter extends AbstractAdapter implements Filterable
{
    /**
     * Both stay null until a position is stored, and only last_lat is checked to decide whether
     * distances are computed.
     */
    private Double last_lat = null;
    private Double last_lon = null;

    public SearchAdapter (final Context context)
    {
        super( context );
    }

    @Override
    public Filter getFilter ()
    {
        return new Filter()
        {
            @Override
            protected FilterResults performFiltering ( final CharSequence constraint )
            {
                final FilterResults res = new FilterResults();

                // A null constraint leaves count at 0, so publishResults invalidates the list
                // instead of refreshing it.
                if ( constraint != null )
                {
                    res.values = SearchAdapter.this.items;
                    res.count = SearchAdapter.this.items.size();
                }

                return res;
            }

            @Override
            protected void publishResults ( final CharSequence constraint,
                                            final FilterResults results )
            {
                // An empty item list also ends up here with count 0 and invalidates the view.
                if ( results != null && results.count > 0 )
                {
                    SearchAdapter.this.notifyDataSetChanged();
                }
                else
                {
                    SearchAdapter.this.notifyDataSetInvalidated();
                }
            }
        };
    }

    @Override
    public int get_layout_id ()
    {
        return R.layout.lib_mgp_blind_activity_onground_search_item;
    }

    @Override
    protected void update_view (final View root_view, final IAbstractAdapterItem item)
    {
        // The cast relies on set_data adding only SearchAdapterItem instances.
        final SearchAdapterItem data = ( SearchAdapterItem ) item;

        ( ( TextView ) root_view.findViewById( R.id.lib_mgp_blind_text ) ).setText( data.getAddress() );
        ( ( TextView ) root_view.findViewById( R.id.lib_mgp_blind_subtext ) ).setText( data.getR1() );

        // Distance is null when no position was stored before set_data ran, and then the distance
        // row is hidden.
        if ( data.getDistance() != null )
        {
            ( ( TextView ) root_view.findViewById( R.id.lib_mgp_blind_distance ) ).setText( String.format( context.getResources().getString( R.string.lib_mgp_blind_search_distance ), data.getDistance() ) );
            root_view.findViewById( R.id.lib_mgp_blind_distance ).setVisibility( View.VISIBLE );
        }
        else
        {
            root_view.findViewById( R.id.lib_mgp_blind_distance ).setVisibility( View.GONE );
        }
    }

    public void set_data (final JSONObject geocode_data)
    {
        // The input must contain a "features" array, because its length is read below without a
        // null check.
        final JSONArray geocode_array = geocode_data.optJSONArray( "features" );

        items.clear();

        for ( int I = 0; I < geocode_array.length(); I++ )
        {
            final SearchAdapterItem item = new SearchAdapterItem( geocode_array.optJSONObject( I ) );

            // Entries below the 0.9 relevance threshold are dropped, so 0.85 is rejected and 0.9
            // is kept, as are entries missing coordinates, a name or any relevance.
            if ( item.is_valid() && item.getRelevance() != null && item.getRelevance() >= 0.9 )
            {
                items.add( item );
            }
        }

        if ( last_lat != null )
        {
            for ( final IAbstractAdapterItem ai : items )
            {
                if ( ai instanceof SearchAdapterItem )
                {
                    ( ( SearchAdapterItem ) ai ).set_distance( last_lat, last_lon );
                }
            }

            // Sorting is ascending by distance, so the nearest place comes first.
            Collections.sort( items, new Comparator<IAbstractAdapterItem>()
            {
                @Override
                public int compare ( final IAbstractAdapterItem lhs, final IAbstractAdapterItem rhs )
                {
                    // signum turns the double difference into -1, 0 or 1 before the cast;
                    // distances 0.4 and 0.7 give -0.3, which a plain int cast would turn into 0
                    // (equal), while signum gives -1.
                    return ( int ) Math.signum(
                        ( ( SearchAdapterItem ) lhs ).getDistance()
                            - ( ( SearchAdapterItem ) rhs ).getDistance() );
                }
            } );
        }
    }

    /**
     * A null location is ignored and the previous position is kept.
     */
    public void set_last_position ( final Location location )
    {
        if ( location != null )
        {
            this.last_lat = location.getLatitude();
            this.last_lon = location.getLongitude();
        }
    }

    /**
     * Only lat is checked, so lon may be stored as null.
     */
    public void set_last_position ( final Double lat, final Double lon )
    {
        if ( lat != null )
        {
            this.last_lat = lat;
            this.last_lon = lon;
        }
    }
}
