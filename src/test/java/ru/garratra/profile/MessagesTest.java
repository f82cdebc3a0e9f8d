/*
 * Checks that two lists reached from the signed-in profile fill with the backend's items. One is
 * the messages screen opened by the profile's message button. The other is the news screen opened
 * from the info container, whose second tab holds a separate posts list. Every wait uses
 * AppRun.settleUntil on the exact count of 2, and an assertion then repeats that count.
 */
package ru.garratra.profile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.R;

/** Messages and news, from the profile. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Test
    public void theTransportMessagesTabListsTheServicesMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity profile = ProfileTest.openProfile(app);
        profile.findViewById(R.id.profile__message).performClick();
        Activity messages = PhoneSignIn.next(app);

        RecyclerView list = messages.findViewById(R.id.recyclerMessage);
        // The adapter can still be null when the list first exists, so it is tested before its
        // count is read.
        AppRun.settleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void theNewsPageListsTheDepartmentsNewsThenTheChannelsPosts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity profile = ProfileTest.openProfile(app);
        profile.findViewById(R.id.infoContainer).performClick();
        // Lets the tap on the info container take effect before news_btn1 is looked up in the
        // profile.
        AppRun.settle(500);
        profile.findViewById(R.id.news_btn1).performClick();
        Activity news = PhoneSignIn.next(app);

        RecyclerView department = news.findViewById(R.id.recycleView);
        AppRun.settleUntil(() -> department.getAdapter() != null && department.getAdapter().getItemCount() == 2);
        assertEquals(2, department.getAdapter().getItemCount());
        ((TabLayout) news.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // news_list_view is looked up again on every check, and tested for null, because the
        // second tab's list may not exist until the tab is selected.
        AppRun.settleUntil(() -> news.findViewById(R.id.news_list_view) != null
                && ((RecyclerView) news.findViewById(R.id.news_list_view)).getAdapter().getItemCount() == 2);
        assertEquals(2, ((RecyclerView) news.findViewById(R.id.news_list_view)).getAdapter().getItemCount());
    }
}
