/*
 * Wraps one geocoding feature for the search list. It reads "text" as the main name, "place_name"
 * as the secondary line, the two-element "center" array as longitude then latitude, and
 * "relevance"; any missing or non-numeric number becomes null. The secondary line is split on
 * commas, and segments equal to "russia" or "город москва" (ignoring case) are removed before the
 * rest is joined again. Distance stays null until set_distance is called.
 */
package pw.eldelio.eve.mgp_lib.onground.adapters;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.U.Utils;
import pw.eldelio.eve.mgp_lib.adapters.IAbstractAdapterItem;

public class SearchAdapterItem implements IAbstractAdapterItem
{
    /**
     * The counter is shared by all instances, so each item gets a distinct id in creation order.
     */
    private static long counter = 0;
    private long  localId;
    private String name;
    private String last_name;
    private Double lat;
    private Double lon;
    private Double distance = null;
    private Double relevance = null;

    @SuppressWarnings ( "ConstantConditions" )
    public SearchAdapterItem ( final JSONObject data )
    {
        localId = ++counter;
        name = Utils.NEString( data.optString( "text", null ) );
        last_name = Utils.NEString( data.optString( "place_name", null ) );

        final JSONArray geocode_location_array = data.optJSONArray( "center" );

        // Any length other than exactly two leaves lat and lon null, which makes is_valid return
        // false.
        if ( geocode_location_array != null && geocode_location_array.length() == 2 )
        {
            // Longitude comes first in the center array. A non-numeric entry falls back to NaN and
            // is turned into null below.
            lon = geocode_location_array.optDouble( 0, Double.NaN );
            lat = geocode_location_array.optDouble( 1, Double.NaN );

            lat = Double.isNaN( lat ) ? null : lat;
            lon = Double.isNaN( lon ) ? null : lon;
        }

        relevance = data.optDouble( "relevance", Double.NaN );

        relevance = Double.isNaN( relevance ) ? null : relevance;

        if ( last_name != null )
        {
            // For example, "A, B, Russia" splits into "A", " B" and " Russia" and rejoins as "A,
            // B".
            final String[] last_name_parts = last_name.split( "," );
            final List<String> last_name_clear_parts = new ArrayList<>();

            for ( final String part : last_name_parts )
            {
                // parts after the first carry the space that followed the comma
                final String trimmed_part = part.trim();

                if ( !trimmed_part.equalsIgnoreCase( "russia" ) && !trimmed_part.equalsIgnoreCase( "город москва" ) )
                {
                    last_name_clear_parts.add( trimmed_part );
                }
            }

            // If every segment was removed, the result is an empty string rather than null.
            last_name = TextUtils.join( ", ", last_name_clear_parts ).trim();
        }
    }

    public Double getDistance ()
    {
        return distance;
    }

    @Override
    public String get_content_description ()
    {
        return null;
    }

    @Override
    public long get_long_id ()
    {
        return localId;
    }

    public Double getRelevance ()
    {
        return relevance;
    }

    /**
     * Relevance is not checked here; SearchAdapter checks it separately.
     */
    public boolean is_valid ()
    {
        return lat != null && lon != null && name != null;
    }

    public String getAddress ()
    {
        return name;
    }

    public Double getLat ()
    {
        return lat;
    }

    public Double getLon ()
    {
        return lon;
    }

    public String getR1 ()
    {
        return last_name;
    }

    /**
     * Stores the result of Utils.distance from the given point to this item's coordinates,
     * replacing any earlier value.
     */
    public void set_distance ( final Double last_lat, final Double last_lon )
    {
        distance = Utils.distance( last_lat, last_lon, lat, lon );
    }
}
