package ru.garratra.accessibility;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import pw.eldelio.eve.mgp_lib.R;
import ru.garratra.AppRun;

/** The news and services screen, its news feed and a post read in full. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    @Test
    public void theServicesLeadToTheFeedWhoseLongPostOpensInFull() {
        Activity services = Screens.menu(Screens.home(), 2);
        ViewGroup elements = services.findViewById(R.id.lib_mgp_blind_list);
        // The elements are plain children of the view group, not adapter rows.
        assertEquals(2, elements.getChildCount());

        elements.getChildAt(0).performClick();
        Activity feed = Screens.next(services);
        ListView posts = feed.findViewById(R.id.lib_mgp_blind_list);
        AppRun.settleUntil(() -> posts.getAdapter() != null && posts.getAdapter().getCount() == 2);
        assertEquals(2, posts.getAdapter().getCount());

        Activity post = Screens.tap(feed, R.id.lib_mgp_blind_list, 0);
        TextView text = post.findViewById(R.id.lib_mgp_blind_text);
        // The description joins title, category and date with newlines; String.valueOf turns a
        // still-missing description into "null", so the wait keeps polling instead of throwing.
        AppRun.settleUntil(() -> "Изменение маршрута 15.\nТранспорт.\n02 мая".contentEquals(String.valueOf(text.getContentDescription())));
        assertEquals("Изменение маршрута 15.\nТранспорт.\n02 мая",
                ((TextView) post.findViewById(R.id.lib_mgp_blind_text)).getContentDescription().toString());
    }
}
