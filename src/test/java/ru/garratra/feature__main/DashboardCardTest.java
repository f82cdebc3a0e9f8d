package ru.garratra.feature__main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.AppRun;
import ru.garratra.R;
import ru.garratra.feature__main.ui.map.dashboard_adapter.stories.MainMapStoriesViewerFragment;
import ru.garratra.feature__main.ui.map.dashboard_adapter.transport_messages.MainMapTransportMessageDetailsFragment;
import ru.garratra.feature__main.ui.user_services.MainUserServicesCardFragment;
import ru.garratra.main.MainActivity;

/** The nearby dashboard, the card the main screen opens first. */
@RunWith(RobolectricTestRunner.class)
public class DashboardCardTest {
    @Test
    public void dashboardListsTheStopsNearTheUser() throws Exception {
        MainActivity main = MainCards.openMainScreen();

        Fragment dashboard = main.getSupportFragmentManager().findFragmentByTag("MainDashboardCardFragment");
        String items = MainCards.listed(dashboard.getView());
        assertTrue(items, items.contains("Teatralnaya Square"));
        assertFalse(items.contains("Far Depot"));
    }
}
