/*
 * Shows Station objects in rows whose layout root must be a MetroLineDisplayStationItem;
 * update_view casts both the view and the item, so any other item type or root view throws
 * ClassCastException.
 */
package pw.eldelio.eve.mgp_lib.adapters;

import android.content.Context;
import android.view.View;

import pw.eldelio.eve.mgp_lib.MetroMapV2.Station;
import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.views.MetroLineDisplayStationItem;

public class LineDisplayAdapter extends AbstractAdapter
{
    public LineDisplayAdapter(Context context)
    {
        super(context);
    }

    @Override
    public int get_layout_id()
    {
        return R.layout.lib_mgp_blind_display_metro_station_item;
    }

    @Override
    protected void update_view(View v, IAbstractAdapterItem item)
    {
        MetroLineDisplayStationItem li = ((MetroLineDisplayStationItem)v);
        li.SetItem((Station)item);
    }
}
