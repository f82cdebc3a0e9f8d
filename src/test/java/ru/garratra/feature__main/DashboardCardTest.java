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
        String items = AppRun.listed(dashboard.getView());
        assertTrue(items, items.contains("Teatralnaya Square"));
        assertFalse(items.contains("Far Depot"));
    }

    @Test
    public void dashboardSectionsOpenTheStoryTheMessageAndAllServices() throws Exception {
        MainActivity main = MainCards.openMainScreen();
        Fragment dashboard = main.getSupportFragmentManager().findFragmentByTag("MainDashboardCardFragment");
        RecyclerView sections = dashboard.getView().findViewById(R.id.main__dashboard___content);

        tapInSection(sections, "Museum night", "Museum night");
        MainCards.showing(main, MainMapStoriesViewerFragment.class, "Museums stay open until midnight.").dismiss();

        tapInSection(sections, "Route 15 diverted", "Route 15 diverted");
        MainCards.showing(main, MainMapTransportMessageDetailsFragment.class, "Route 15 runs via Park Street");
        MainCards.back(main);

        tapInSection(sections, "Electric charging", "Show more");
        RecyclerView all = MainCards.showing(main, MainUserServicesCardFragment.class, "").getView().findViewById(R.id.services);
        AppRun.settleUntil(() -> {
            for (int at = 0; all.getAdapter() != null && at < all.getAdapter().getItemCount(); at++) {
                all.scrollToPosition(at);
                AppRun.settle(100);
                if (AppRun.shown(all).contains("Parking")) {
                    return true;
                }
            }
            return false;
        });
        assertTrue(AppRun.shown(all), AppRun.shown(all).contains("Parking"));
    }

    /** Scrolls the dashboard to the section that shows the first text and taps the second there. */
    private static void tapInSection(RecyclerView sections, String section, String text) {
        AppRun.settleUntil(() -> {
            for (int at = 0; at < sections.getAdapter().getItemCount(); at++) {
                sections.scrollToPosition(at);
                AppRun.settle(100);
                for (int i = 0; i < sections.getChildCount(); i++) {
                    if (AppRun.shown(sections.getChildAt(i)).contains(section) && AppRun.tap(sections.getChildAt(i), text)) {
                        return true;
                    }
                }
            }
            return false;
        });
    }
}
