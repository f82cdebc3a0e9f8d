/*
 * Supplies the transport grid cell layout to the shared adapter base.
 */
package pw.eldelio.eve.mgp_lib.onground.adapters;

import android.content.Context;
import android.view.View;

import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.adapters.AbstractAdapter;
import pw.eldelio.eve.mgp_lib.adapters.IAbstractAdapterItem;

public class TransportGridAdapter extends AbstractAdapter
{
    public TransportGridAdapter ( final Context context )
    {
        super( context );
    }

    @Override
    public int get_layout_id ()
    {
        return R.layout.lib_mgp_blind_activity_onground_transport_grid_item;
    }

    /**
     * Does nothing, so each cell shows its layout exactly as inflated, whatever the item holds.
     */
    @Override
    protected void update_view ( final View root_view, final IAbstractAdapterItem item )
    {
    }
}
