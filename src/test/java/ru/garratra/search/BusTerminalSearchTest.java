package ru.garratra.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.R;
import ru.garratra.search.busterminals.BusTerminalsSearchActivity;

/** The bus terminal card's search: the arrival station is found by name, then the races between the two are listed. */
@RunWith(RobolectricTestRunner.class)
public class BusTerminalSearchTest {
    @Test
    public void arrivalStationSearchListsTheRacesBetweenTheStations() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        BusTerminalsSearchActivity.startActivity(card, "st-1", "Central bus terminal");
        Activity search = AppRun.start(app, shadowOf(card).getNextStartedActivity());

        SearchView arrival = search.findViewById(R.id.pointB);
        arrival.requestFocus();
        arrival.setQuery("tv", false);
        RecyclerView stations = search.findViewById(R.id.searchRecycler);
        AppRun.settleUntil(() -> stations.getAdapter() != null && stations.getAdapter().getItemCount() == 1);
        assertEquals(1, stations.getAdapter().getItemCount());
        stations.measure(0, 0);
        stations.layout(0, 0, 1000, 1000);
        stations.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppRun.settleUntil(() -> ((RecyclerView) search.findViewById(R.id.racesRecycler)).getAdapter() != null
                && ((RecyclerView) search.findViewById(R.id.racesRecycler)).getAdapter().getItemCount() == 2);

        assertEquals(2, ((RecyclerView) search.findViewById(R.id.racesRecycler)).getAdapter().getItemCount());
    }
}
