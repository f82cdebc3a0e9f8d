package ru.garratra.accessibility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.android.material.tabs.TabLayout;
import android.widget.ListView;
import androidx.fragment.app.FragmentActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.adapters.MetroRouteAdapterItem;
import ru.garratra.AppRun;

/** Metro lines and stations with a station's features; a route between two stations. */
@RunWith(RobolectricTestRunner.class)
public class MetroTest {
    @Test
    public void stationsAndLinesLeadToAStationWithItsFeatures() {
        // The cast is needed for getSupportFragmentManager below.
        FragmentActivity metro = (FragmentActivity) Screens.menu(Screens.home(), 0);
        // The list view and its adapter may not exist until the load settles, so each is
        // null-checked before the count is read.
        AppRun.settleUntil(() -> metro.findViewById(R.id.lib_mgp_blind_list) != null
                && ((ListView) metro.findViewById(R.id.lib_mgp_blind_list)).getAdapter() != null
                && ((ListView) metro.findViewById(R.id.lib_mgp_blind_list)).getAdapter().getCount() == 5);
        ListView stations = metro.findViewById(R.id.lib_mgp_blind_list);
        assertEquals(5, stations.getAdapter().getCount());
        // The lines list has the same id as the stations list, so it is looked up under the second
        // fragment's view; get(1) depends on the order in which the fragments were added.
        ListView lines = metro.getSupportFragmentManager().getFragments().get(1).requireView().findViewById(R.id.lib_mgp_blind_list);
        assertEquals(2, lines.getAdapter().getCount());

        // A null view and the row as its id are enough for the list's item click listener.
        lines.performItemClick(null, 0, 0);
        Activity line = Screens.next(metro);
        assertEquals(3, ((ListView) line.findViewById(R.id.lib_mgp_blind_activity_line_display_list)).getAdapter().getCount());

        // Opens the line's second station, row 1 of its three.
        Activity station = Screens.tap(line, R.id.lib_mgp_blind_activity_line_display_list, 1);
        ViewGroup features = station.findViewById(R.id.lib_mgp_blind_features_mp);
        // Each feature is one child view. The first is read through its content description, the
        // text a screen reader speaks: feature name, a colon, then availability.
        assertEquals(2, features.getChildCount());
        assertEquals(station.getString(R.string.lib_mgp_blind_feature_translation_item_elevator) + ":"
                + station.getString(R.string.lib_mgp_blind_feature_translation_feature_is_available),
                features.getChildAt(0).getContentDescription() + "");
    }

    @Test
    public void aRouteFromTheFirstLineToTheSecondChangesAtTheTransfer() {
        Activity metro = Screens.menu(Screens.home(), 0);
        // The tool button opens the route builder.
        metro.findViewById(R.id.lib_mgp_blind_toolbutton).performClick();
        Activity builder = Screens.next(metro);
        pick(builder, R.id.lib_mgp_blind_start_block, 0);
        pick(builder, R.id.lib_mgp_blind_end_block, 3);
        builder.findViewById(R.id.lib_mgp_blind_button).performClick();

        Activity route = Screens.next(builder);
        TabLayout tabs = route.findViewById(R.id.lib_mgp_blind_tabs);
        ListView steps = route.findViewById(R.id.lib_mgp_blind_list);
        // The route is ready only when all four steps and at least one tab have arrived.
        AppRun.settleUntil(() -> steps.getAdapter() != null && steps.getAdapter().getCount() == 4 && tabs.getTabCount() > 0);
        StringBuilder text = new StringBuilder();
        // Each name is followed by a space, so the expected string ends with one too.
        for (int i = 0; i < steps.getAdapter().getCount(); i++) {
            text.append(((MetroRouteAdapterItem) steps.getAdapter().getItem(i)).getStation_name()).append(' ');
        }
        assertEquals("Альфа Бета Эпсилон Дельта ", text.toString());
        // The tab's text lives in a custom view, so it is read from that view's line rather than
        // from the tab's own text.
        assertEquals("Маршрут 1, 11 мин", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.lib_mgp_blind_route_tab_line_1)).getText() + "");
    }

    /** Chooses a station for the builder's slot in the selector it opens and hands the choice back. */
    private static void pick(Activity builder, int slot, int row) {
        builder.findViewById(slot).performClick();
        Activity selector = Screens.next(builder);
        ListView choices = selector.findViewById(R.id.lib_mgp_blind_list);
        // The wait needs more rows than the index, so the row clicked next exists.
        AppRun.settleUntil(() -> choices.getAdapter() != null && choices.getAdapter().getCount() > row);
        choices.performItemClick(null, row, row);
        // The selector was built on its own, so its result is delivered to the builder manually,
        // keyed by the selector's starting intent.
        shadowOf(builder).receiveResult(selector.getIntent(), shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }
}
