package ru.garratra.feature__main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.AppRun;
import ru.garratra.OnScreen;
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

        // The stops' tabs read their words at the card's top; Favorites turns the stops to the favourite ones, which a
        // guest has none of: drawn up, the card says so above its buttons.
        View card = dashboard.getView();
        assertEquals("Nearby", ((TextView) card.findViewById(R.id.main__map___dashboard__item__stops__near_text)).getText().toString());
        assertNotNull(OnScreen.whole(card.findViewById(R.id.main__map___dashboard__item__stops__near_text)));
        OnScreen.tap(card.findViewById(R.id.main__map___dashboard__item__stops__favorites));
        AppRun.settle(1000);
        assertEquals(1, ((ViewPager2) card.findViewById(R.id.main__map___dashboard__item__stops__pager)).getCurrentItem());
        AppRun.drawUp(card);
        View empty = AppRun.byWords(card, "No favorite stops yet");
        Rect none = empty == null ? null : OnScreen.whole(empty);
        Rect buttons = OnScreen.whole(card.findViewById(R.id.common___cards_bottom_sheet__buttons_container));
        assertTrue(none + " " + buttons, none != null && buttons != null && none.bottom <= buttons.top);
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
