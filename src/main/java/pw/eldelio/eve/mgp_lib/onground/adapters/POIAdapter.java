/*
 * Binds point-of-interest entries into rows for the shared AbstractAdapter: it names the row
 * layout and fills in the name, the distance rounded to tens of metres and the short description.
 */
package pw.eldelio.eve.mgp_lib.onground.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.adapters.AbstractAdapter;
import pw.eldelio.eve.mgp_lib.adapters.IAbstractAdapterItem;

public class POIAdapter extends AbstractAdapter{
    public POIAdapter(Context context) {
        super(context);
    }

    @Override
    public int get_layout_id() {
        return R.layout.lib_mgp_blind_activity_onground_transport_stop_poi_list_item;
    }

    @Override
    protected void update_view(View view, IAbstractAdapterItem item) {
        // Each item in this adapter must be a POIAdapterItem with its distance already set, since
        // both the cast and get_rounded_distance depend on that.
        POIAdapterItem poi_item = (POIAdapterItem)item;
        ((TextView)view.findViewById(R.id.lib_mgp_blind_name)).setText(poi_item.getName());
        ((TextView)view.findViewById(R.id.lib_mgp_blind_distance)).setText(String.format("Расстояние %d метров",poi_item.get_rounded_distance()));
        ((TextView)view.findViewById(R.id.lib_mgp_blind_info)).setText(poi_item.getShort_description());
        // The whole row gets one content description that joins the three texts, so accessibility
        // services read it as a single announcement.
        view.setContentDescription(
                String.format(
                        "%s.\nРасстояние %d метров.\n%s",
                        poi_item.getName(),
                        poi_item.get_rounded_distance(),
                        poi_item.getShort_description()
                )
        );
    }
}
