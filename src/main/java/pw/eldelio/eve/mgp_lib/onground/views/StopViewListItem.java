/*
 * Shows one nearby stop as a row with its name, approximate distance and direction, plus one
 * spoken description that combines all three. The child TextViews are found by get_child_views.
 * The constructors call it, but children inflated from XML are only added after the constructor
 * runs, so setItem repeats the lookup before filling the fields.
 */
package pw.eldelio.eve.mgp_lib.onground.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.onground.adapters.FoundStopsAdapterItem;
import pw.eldelio.eve.mgp_lib.onground.adapters.PronounceImprover;

/**
 * Вид для отображения отдельной остановки в строковом списке с расстоянием и направлением.
 */

public class StopViewListItem extends RelativeLayout {

    private TextView tx_name;
    private TextView tx_distance;
    private TextView tx_dir;

    public StopViewListItem(Context context) {
        super(context);
        get_child_views();
    }

    public StopViewListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        get_child_views();
    }

    public StopViewListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        get_child_views();
    }

    public StopViewListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        get_child_views();
    }

    private void get_child_views() {
        // Only tx_name is checked as the "already found" marker; once it is non-null, none of the
        // three views are looked up again.
        if(tx_name == null) {
            tx_name = (TextView) findViewById(R.id.lib_mgp_blind_name);
            tx_distance = (TextView) findViewById(R.id.lib_mgp_blind_distance);
            tx_dir = (TextView) findViewById(R.id.lib_mgp_blind_dir);
        }
    }

    /**
     * Зааполним вид содержимым...
     * @param item
     */
    public void setItem(FoundStopsAdapterItem item) {
        get_child_views();
        tx_name.setText(item.getName());
        // The distance string resource is a format template filled with the item's rounded
        // distance; the direction line works the same way with the directions text.
        tx_distance.setText(String.format(getContext().getString(R.string.lib_mgp_blind_approximate_distance_int), item.get_rounded_distance()));
        tx_dir.setText(String.format(getContext().getString(R.string.lib_mgp_blind_in_direction_of), item.getDirections()));
        // The spoken template receives its arguments in the order name, directions, distance, so
        // its placeholders must follow that order.
        setContentDescription(
                PronounceImprover.improve_string(String.format(getContext().getString(R.string.lib_mgp_blind_stop_view_item_pronounce),
                item.getName(),
                item.getDirections(),
                item.get_rounded_distance()))
        );
    }


}
