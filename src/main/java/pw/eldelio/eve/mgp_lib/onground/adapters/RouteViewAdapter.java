/*
 * Binds route stations to list rows whose view is an OngroundStationItemView, which draws path
 * segments above and below each station icon. set_items hands the list to the base adapter and
 * then marks which items are first and last. update_view reads those flags, hiding the top segment
 * for the first stop and the bottom segment for the last.
 */
package pw.eldelio.eve.mgp_lib.onground.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.adapters.AbstractAdapter;
import pw.eldelio.eve.mgp_lib.adapters.IAbstractAdapterItem;
import pw.eldelio.eve.mgp_lib.onground.views.OngroundStationItemView;

public class RouteViewAdapter extends AbstractAdapter {

    /**
     * This colour is applied to a row's icon in update_view, so it only reaches rows bound after
     * setIcon_draw_color is called. It stays 0 until that call.
     */
    private int icon_draw_color;

    public RouteViewAdapter(Context context) {
        super(context);
        icon_draw_color = 0;
    }

    public void setIcon_draw_color(int icon_draw_color) {
        this.icon_draw_color = icon_draw_color;
    }

    @Override
    public int get_layout_id() {
        return R.layout.lib_mgp_blind_display_onground_route_station_item;
    }

    @Override
    protected void update_view(View v, IAbstractAdapterItem item) {
        RouteViewAdapterItem i = (RouteViewAdapterItem) item;

        OngroundStationItemView stationItemView = (OngroundStationItemView) v;

        stationItemView.setIconDrawColor(icon_draw_color);
        // Example: in a one-station route the item is both first and last, so neither segment is
        // drawn.
        stationItemView.setDraw_top_path(!i.isFirst());
        stationItemView.setDraw_bottom_path(!i.isLast());

        TextView tmp = (TextView) v.findViewById(R.id.lib_mgp_blind_name);
        tmp.setText(i.getName());
        // The visible text stays abbreviated. The accessibility description gets the expanded form
        // from PronounceImprover.
        v.setContentDescription(PronounceImprover.improve_string(i.getName()));
    }

    @Override
    public void set_items(List<IAbstractAdapterItem> items) {
        // Every item must be a RouteViewAdapterItem, or the casts below throw ClassCastException.
        // With 1 item it is both first and last. With 3 items, item 0 is first, item 2 is last and
        // item 1 is neither. An empty list skips the loop.
        super.set_items(items);
        // Делаем флаги первого и последнего на визуализации
        int count = this.items.size();
        for (int i = 0; i < count; i++) {
            if (i == 0) {
                ((RouteViewAdapterItem) this.items.get(i)).setFirst(true);
                ((RouteViewAdapterItem) this.items.get(i)).setLast(count == 1);
            } else if (i == count - 1) {
                ((RouteViewAdapterItem) this.items.get(i)).setFirst(false);
                ((RouteViewAdapterItem) this.items.get(i)).setLast(true);
            } else {
                ((RouteViewAdapterItem) this.items.get(i)).setFirst(false);
                ((RouteViewAdapterItem) this.items.get(i)).setLast(false);
            }
        }
    }
}
