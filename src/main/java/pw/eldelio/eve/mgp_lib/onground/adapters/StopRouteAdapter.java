/*
 * Binds one route row for a transport stop. The row shows the route label, built from the
 * transport type name and the number, a direction line naming the last stop, and, when any arrival
 * time exists, the first arrival formatted as hours and minutes. It also sets the row's content
 * description from a full or short template passed through PronounceImprover.improve_string, so a
 * screen reader announces the whole row at once. Items must be OnGroundStopMonitorDataRouteItem
 * instances.
 */
package pw.eldelio.eve.mgp_lib.onground.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.adapters.AbstractAdapter;
import pw.eldelio.eve.mgp_lib.adapters.IAbstractAdapterItem;
import pw.eldelio.eve.mgp_lib.onground.monitor.OnGroundStopMonitorDataRouteItem;

public class StopRouteAdapter extends AbstractAdapter
{
    public StopRouteAdapter ( final Context context )
    {
        super( context );
    }

    @Override
    public int get_layout_id ()
    {
        return R.layout.lib_mgp_blind_activity_onground_transport_stop_route_list_item;
    }

    /**
     * Takes a count of seconds. 3725 becomes 3725/60 = 62 by integer division, then 62/60.0 floors
     * to 1 hour, and (3725-3600)/60.0 floors to 2 minutes, giving "1 ч. 2 мин". Values under an
     * hour give only minutes, and anything under 60 seconds gives "0 мин".
     */
    private String format_interval ( final int time_interval )
    {
        final int hours = ( int ) Math.floor( time_interval / 60 / 60.0f );
        final int minutes = ( int ) Math.floor( ( time_interval - 3600 * hours ) / 60.0f );

        return hours > 0 ? String.format( "%s ч. %s мин", hours, minutes ) : String.format( "%s мин", minutes );
    }

    @Override
    protected void update_view ( final View root_view, final IAbstractAdapterItem item )
    {
        final OnGroundStopMonitorDataRouteItem data = ( OnGroundStopMonitorDataRouteItem ) item;

        ( ( TextView ) root_view.findViewById( R.id.lib_mgp_blind_route ) ).setText(
            String.format(
                context.getResources().getString( R.string.lib_mgp_blind_route_template ),
                data.getType().getName(), data.getNumber()
            )
        );

        ( ( TextView ) root_view.findViewById( R.id.lib_mgp_blind_dir ) ).setText(
            String.format(
                "В направлении %s",
                data.getLast_stop_name()
            )
        );

        // The first arrival entry is taken as the closest one. An empty list gives null, which
        // hides the time row.
        final Integer min_time = data.getTime_arrival().size() > 0 ? data.getTime_arrival().get( 0 ) : null;

        if ( min_time != null )
        {
            final String time = String.format(
                context.getString( R.string.lib_mgp_blind_stop_closest_template ),
                format_interval( min_time )
            );

            ( ( TextView ) root_view.findViewById( R.id.lib_mgp_blind_time ) ).setText( time );
            root_view.findViewById( R.id.lib_mgp_blind_time ).setVisibility( View.VISIBLE );

            root_view.setContentDescription(
                PronounceImprover.improve_string( String.format(
                    context.getString( R.string.lib_mgp_blind_stop_pronounce_template_full ),
                    data.getType().getName(),
                    data.getNumber(),
                    data.getLast_stop_name(),
                    format_interval( min_time )
                ) )
            );
        }
        else
        {
            // GONE, unlike INVISIBLE, also frees the row's space; the short template then omits
            // the time.
            root_view.findViewById( R.id.lib_mgp_blind_time ).setVisibility( View.GONE );

            root_view.setContentDescription(
                PronounceImprover.improve_string( String.format(
                    context.getString( R.string.lib_mgp_blind_stop_pronounce_template_short ),
                    data.getType().getName(),
                    data.getNumber(),
                    data.getLast_stop_name()
                ) )
            );
        }
    }
}
