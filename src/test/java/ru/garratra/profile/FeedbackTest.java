package ru.garratra.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import ru.garratra.AppRun;
import ru.garratra.R;
import ru.garratra.ui.ecoo.ui.EcooActivity;

/** Feedback (issue 8, job 4; issue 22, job 7): city appeals and the chat bot, from the profile. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Test
    public void aVerifiedUserSeesTheCityAppealsUnderTheirStatusFilters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity profile = ProfileTest.openProfile(app);
        profile.findViewById(R.id.infoContainer).performClick();
        AppRun.settle(500);

        profile.findViewById(R.id.ecoo_btn).performClick();
        AppRun.settleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirmButton) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirmButton).performClick(); // the service's offer
        Activity appeals = PhoneSignIn.next(app);

        assertTrue(appeals instanceof EcooActivity);
        RecyclerView list = appeals.findViewById(R.id.ecooRequestsListRecyclerView);
        AppRun.settleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 + 2);
        assertEquals(1 + 2, list.getAdapter().getItemCount());
    }

    @Test
    public void theSupportChatRowOpensTheChatScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity profile = ProfileTest.openProfile(app);

        profile.findViewById(R.id.chatContainer).performClick();

        assertEquals("im.threads.ui.activities.ChatActivity", PhoneSignIn.next(app).getClass().getName());
    }
}
