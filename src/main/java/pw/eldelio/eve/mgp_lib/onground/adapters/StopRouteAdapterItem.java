/*
 * Parses one route served at a stop from JSON. It reads the id, routePathId, number and
 * lastStopName strings through Utils.NEString, maps "type" through TransportTypeMap.F(), and keeps
 * only non-negative integers from "timeArrivalSecond". It also keeps the raw JSON text. Each
 * instance gets a sequential local id from a static counter shared by all instances.
 */
package pw.eldelio.eve.mgp_lib.onground.adapters;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.U.Utils;
import pw.eldelio.eve.mgp_lib.adapters.IAbstractAdapterItem;
import pw.eldelio.eve.mgp_lib.onground.TransportType;
import pw.eldelio.eve.mgp_lib.onground.TransportTypeMap;

public class StopRouteAdapterItem implements IAbstractAdapterItem
{
    private static long counter = 0;
    private long l_id;
    private String src_json;
    private String mgp_id;
    private String mgp_route_path_id;
    private TransportType type;
    private String number;
    private List<Integer> time_arrival;

    public String getLast_stop ()
    {
        return last_stop;
    }

    private String last_stop;

    public StopRouteAdapterItem ( JSONObject data )
    {
        this.l_id = ++counter;
        // Stores the full JSON text as it was received, so the route can be passed on or parsed
        // again later.
        this.src_json = data.toString();
        this.mgp_id = Utils.NEString( data.optString( "id", null ) );
        this.mgp_route_path_id = Utils.NEString( data.optString( "routePathId", null ) );
        // The type can end up null, for example when "type" is absent or has no mapping, and
        // is_valid rejects such items.
        this.type = TransportTypeMap.F().get( data.optString( "type", null ) );
        this.number = Utils.NEString( data.optString( "number", null ) );

        final JSONArray time_arrival_json = data.optJSONArray( "timeArrivalSecond" );

        this.time_arrival = new ArrayList<>();

        // The list is always created, so getTime_arrival is never null but may be empty.
        if ( time_arrival_json != null && time_arrival_json.length() > 0 )
        {
            for ( int I = 0; I < time_arrival_json.length(); I++ )
            {
                // Non-numeric entries fall back to -1 and are skipped with real negatives, so
                // [120, "x", -5, 300] becomes [120, 300]. Order is kept as given.
                final Integer ti = time_arrival_json.optInt( I, -1 );

                if ( ti != null && ti >= 0 )
                {
                    this.time_arrival.add( ti );
                }
            }
        }

        this.last_stop = Utils.NEString( data.optString( "lastStopName", null ) );
    }

    /**
     * Requires id, routePathId and number to pass Utils.isNEString and a mapped type. The last
     * stop name and arrival times are not required.
     */
    public boolean is_valid ()
    {
        return Utils.isNEString( this.mgp_id )
            && Utils.isNEString( this.mgp_route_path_id )
            && Utils.isNEString( this.number )
            && this.type != null;
    }

    @Override
    public String get_content_description ()
    {
        return null;
    }

    @Override
    public long get_long_id ()
    {
        return l_id;
    }

    public String getSrc_json ()
    {
        return src_json;
    }

    public String getMgp_id ()
    {
        return mgp_id;
    }

    public String getMgp_route_path_id ()
    {
        return mgp_route_path_id;
    }

    public TransportType getType ()
    {
        return type;
    }

    public String getNumber ()
    {
        return number;
    }

    public List<Integer> getTime_arrival ()
    {
        return time_arrival;
    }
}
