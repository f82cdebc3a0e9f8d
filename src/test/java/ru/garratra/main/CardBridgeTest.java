/*
 * Checks that a search card opened from the main map hands its result back to the map. It opens
 * the answered main screen on the local backend and taps the first entry of the
 * search-and-favorites bar. It then waits for a MainSearchFragment to be added and types a query
 * into it. The result list is polled until a search-result row appears; that row is tapped. The
 * map camera's target is then polled until it comes within 5 metres of a seeded coordinate.
 */
package ru.garratra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.mapbox.mapboxsdk.geometry.LatLng;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.feature__main.ui.search.MainSearchCardAdapter;
import ru.garratra.feature__main.ui.search.MainSearchFragment;

/** The newer cards open inside the main screen through MainNewCardBridgeFragment, and their results come back to the map. */
@RunWith(RobolectricTestRunner.class)
public class CardBridgeTest {
    @Test
    public void theSearchFieldOpensTheSearchCardAndThePickedPlaceComesBackToTheMap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        MainActivity main = MainScreenTest.openAnsweredMainScreen(app);

        RecyclerView bar = main.findViewById(R.id.main__map___search_and_favorites);
        // Position 0 of the bar is assumed to be the search field; the holder must already be laid
        // out for this lookup to return it.
        bar.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppRun.settleUntil(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof MainSearchFragment && fragment.isAdded()));

        // Keeps the last added MainSearchFragment found, so if more than one is present, the later
        // one in the manager's list is used.
        MainSearchFragment card = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            card = fragment instanceof MainSearchFragment && fragment.isAdded() ? (MainSearchFragment) fragment : card;
        }
        assertTrue(card != null);

        ((EditText) card.getView().findViewById(R.id.main__search_card__short_content__text_input)).setText("teatral");
        RecyclerView results = card.getView().findViewById(R.id.main__search_card___search_results);
        RecyclerView.ViewHolder found = null;
        // Polls up to 120 rounds of settle(500) and stops at the first round that finds a result
        // row.
        for (int waited = 0; waited < 120 && found == null; waited++) {
            AppRun.settle(500);
            for (int i = 0; i < results.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = results.getChildViewHolder(results.getChildAt(i));
                // Only SearchResult holders count; other row types in the list are skipped, and
                // the last matching visible row wins.
                found = holder instanceof MainSearchCardAdapter.ViewHolder.SearchResult ? holder : found;
            }
        }
        found.itemView.performClick();

        LatLng stop = new LatLng(55.7601, 37.6187); // Teatralnaya Square in the seed
        LatLng camera = null;
        // Mapbox's distanceTo is in metres; polling ends once the target is within 5 m or after
        // 120 rounds.
        for (int waited = 0; waited < 120 && (camera == null || camera.distanceTo(stop) > 5); waited++) {
            AppRun.settle(500);
            camera = ((MGPApplication) app).getMap().getCameraPosition().target;
        }
        // The 5 m delta matches the loop's stop rule, so this passes exactly when the loop ended
        // by reaching the stop.
        assertEquals(0, camera.distanceTo(stop), 5);
    }
}
