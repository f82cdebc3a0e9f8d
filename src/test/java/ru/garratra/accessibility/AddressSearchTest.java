package ru.garratra.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.onground.adapters.AddressSearchAdapter;
import ru.garratra.AppRun;

/** A street found by the server's suggest lists the stops near it instead of those near the device. */
@RunWith(RobolectricTestRunner.class)
public class AddressSearchTest {
    @Test
    public void aChosenStreetListsTheStopsNearIt() {
        Activity onground = SurfaceTransportTest.nearby();
        onground.findViewById(R.id.lib_mgp_blind_adress_button).performClick();
        AppRun.settle(100);
        Activity search = Screens.next(onground);
        ((SearchView) search.findViewById(R.id.lib_mgp_blind_search)).setQuery("парков", false);
        ListView found = search.findViewById(R.id.lib_mgp_blind_list);
        // The suggestions come only after the looper runs, so the test waits until row 0 is a
        // SearchItem; the instanceof check lets the wait pass over any other kind of row shown
        // first.
        AppRun.settleUntil(() -> found.getAdapter().getCount() > 0 && found.getAdapter().getItem(0) instanceof AddressSearchAdapter.SearchItem);
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("Парковая улица", ((AddressSearchAdapter.SearchItem) found.getAdapter().getItem(0)).getAddress());

        found.performItemClick(null, 0, 0);
        // The two activities were built apart, so the search screen's result code and intent are
        // handed to onground by hand, keyed by the intent that started the search; without this
        // the nearby screen never sees the chosen street.
        shadowOf(onground).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        ViewGroup stops = onground.findViewById(R.id.lib_mgp_blind_found);
        // The null check on the name view keeps the wait from failing on a first row that has no
        // name view.
        AppRun.settleUntil(() -> stops.getChildCount() > 0 && stops.getChildAt(0).findViewById(R.id.lib_mgp_blind_name) != null
                && "Парк".contentEquals(((TextView) stops.getChildAt(0).findViewById(R.id.lib_mgp_blind_name)).getText()));
        ((ViewGroup) onground.findViewById(R.id.lib_mgp_blind_found)).getChildAt(0).performClick();
        // Matching the name with its quotes ties it to a whole string value inside the extra's
        // text, not to part of a longer name.
        assertTrue(shadowOf(onground).getNextStartedActivity().getStringExtra("stop_item").contains("\"Парк\""));
    }
}
