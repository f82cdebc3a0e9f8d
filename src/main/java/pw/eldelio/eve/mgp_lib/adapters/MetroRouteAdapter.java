/*
 * Turns a computed Route into rows, one per route item, and marks the first, last and line-change
 * stations; each row also gets the colour of the leg before it.
 */
package pw.eldelio.eve.mgp_lib.adapters;

import android.content.Context;
import android.view.View;

import pw.eldelio.eve.mgp_lib.MetroMapV2.MetroGraph.IRouteItem;
import pw.eldelio.eve.mgp_lib.MetroMapV2.MetroGraph.Route;
import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.views.MetroLineDisplayRouteItem;

public class MetroRouteAdapter extends AbstractAdapter
{
    public MetroRouteAdapter(Context context) {
        super(context);
    }

    @Override
    public int get_layout_id() {
        return R.layout.lib_mgp_blind_metro_route_item;
    }

    @Override
    protected void update_view(View v, IAbstractAdapterItem item)
    {
        // Items or views of other types, including null, are skipped and the row is left
        // unchanged.
        if(item != null &&
                item instanceof MetroRouteAdapterItem)
        {
            if(v != null && v instanceof MetroLineDisplayRouteItem)
            {
                MetroLineDisplayRouteItem li = ((MetroLineDisplayRouteItem) v);
                li.SetItem((MetroRouteAdapterItem) item);
            }
        }
    }

    public void set_route(Route route)
    {
        items.clear();
        String prev_line_id = null;
        int color = 0;
        for(int i = 0; i < route.getItems().size(); i++)
        {
            boolean exchange = false;
            if(prev_line_id != null)
            {
                // A change of line is found by comparing line ids with the previous item, so the
                // first item is never an exchange.
                exchange = !prev_line_id.
                        equals(route.getItems().get(i).get_line().
                                        getMgp_id()
                        );
            }
            items.add(new MetroRouteAdapterItem(route.getItems().get(i),
                    exchange, i==0,
                    i==route.getItems().size()-1, color));
            prev_line_id = route.getItems().get(i).get_line().
                    getMgp_id();
            color = route.getItems().get(i).get_line().getColor();
        }
        notifyDataSetChanged();
    }
}
