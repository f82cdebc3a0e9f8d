/*
 * Three tests on the profile's feedback entries. The city appeals list opens after its offer
 * dialog is confirmed. A support appeal is reached from the scooter profile: a message is sent,
 * its layout is checked, the appeal is listed, and the department link opens a page. The chat row
 * opens ChatActivity in im.threads. Layout is read through OnScreen.whole, which returns a Rect
 * for a view or null, and every asynchronous load is awaited with AppRun.settleUntil.
 */
package ru.garratra.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import ru.garratra.AppRun;
import ru.garratra.OnScreen;
import ru.garratra.R;
import ru.garratra.ui.ecoo.ui.EcooActivity;
import ru.garratra.mobility.ServiceRun;
import ru.garratra.ui.feedback.FeedbackActivity;
import ru.garratra.ui.scooters.urent.profile.ScooterUrentProfileActivity;

/** Feedback: city appeals and the chat bot, from the profile. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Test
    public void aVerifiedUserSeesTheCityAppealsUnderTheirStatusFilters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity profile = ProfileTest.openProfile(app);
        profile.findViewById(R.id.infoContainer).performClick();
        // The information page must be opened first, since it holds the appeals button.
        AppRun.settle(500);

        profile.findViewById(R.id.ecoo_btn).performClick();
        // Before the offer dialog appears, the latest dialog may be null or lack a confirm button,
        // so both are checked.
        AppRun.settleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirmButton) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirmButton).performClick(); // the service's offer
        // Confirming the offer starts the appeals screen, taken as the next started activity.
        Activity appeals = PhoneSignIn.next(app);

        assertTrue(appeals instanceof EcooActivity);
        RecyclerView list = appeals.findViewById(R.id.ecooRequestsListRecyclerView);
        // 1 + 2 counts the status filter row at position 0 plus two appeals.
        AppRun.settleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 + 2);
        assertEquals(1 + 2, list.getAdapter().getItemCount());
        // The status filters take one row, and the first appeal shows whole under it.
        AppRun.settleUntil(() -> list.getLayoutManager().findViewByPosition(1) != null
                && OnScreen.whole(list.getLayoutManager().findViewByPosition(1)) != null);
        // Position 1 is the first appeal, right after the filter row.
        View first = list.getLayoutManager().findViewByPosition(1);
        // A null row gives a null argument, so the assertion fails cleanly instead of throwing
        // inside OnScreen.whole.
        assertNotNull(first == null ? null : OnScreen.whole(first));
    }

    /**
     * A message typed in a new appeal (the scooter profile's "write to support" opens one) goes by the appeals' socket to
     * the server and back into its chat; the appeals' list then holds the appeal.
     */
    @Test
    public void aMessageTypedInANewAppealArrivesAndTheAppealIsListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user starts signed out and signs in from the scooter link, so there is no profile to
        // open here.
        AppRun.firstStart(app);
        Activity entry = AppRun.start(app, new Intent(Intent.ACTION_VIEW, Uri.parse("moscowtransport://dashboard/urent")).setPackage(app.getPackageName()));
        ServiceRun.signIn(app, entry, "9160000031");
        ServiceRun.acceptOffer();
        Activity urent = AppRun.start(app, AppRun.started(app, ScooterUrentProfileActivity.class.getName()));
        // The support button is missing or hidden until the scooter profile has loaded.
        AppRun.settleUntil(() -> urent.findViewById(R.id.writeToEmailButton) != null && urent.findViewById(R.id.writeToEmailButton).isShown());
        urent.findViewById(R.id.writeToEmailButton).performClick();
        Activity feedback = AppRun.start(app, AppRun.started(app, FeedbackActivity.class.getName()));
        // The empty-list view being shown means the server's appeals list has loaded.
        AppRun.settleUntil(() -> feedback.findViewById(R.id.notFeedback).isShown()); // the server's list: no appeals yet
        AppRun.settleUntil(() -> feedback.findViewById(R.id.feedbackCurrentAppealInput) != null);
        ((EditText) feedback.findViewById(R.id.feedbackCurrentAppealInput)).setText("The stop's timetable is wrong");
        OnScreen.tap(feedback.findViewById(R.id.feedbackCurrentAppealSend));
        RecyclerView chat = feedback.findViewById(R.id.feedbackCurrentAppealRecycler);
        AppRun.settleUntil(() -> chat.getAdapter().getItemCount() > 0);
        // Exactly one chat item: the sent message, back from the server.
        assertEquals(1, chat.getAdapter().getItemCount());
        // The message reads whole in the chat, above the input row (attach | field | send), which keeps the bottom.
        AppRun.settleUntil(() -> AppRun.byWords(chat, "The stop's timetable is wrong") != null
                && OnScreen.whole(AppRun.byWords(chat, "The stop's timetable is wrong")) != null);
        Rect message = OnScreen.whole(AppRun.byWords(chat, "The stop's timetable is wrong"));
        Rect field = OnScreen.whole(feedback.findViewById(R.id.feedbackCurrentAppealInput));
        Rect attach = OnScreen.whole(feedback.findViewById(R.id.feedbackCurrentAppealAttach));
        Rect send = OnScreen.whole(feedback.findViewById(R.id.feedbackCurrentAppealSend));
        Rect screen = OnScreen.whole(feedback.findViewById(android.R.id.content));
        // The message lies above the field, and attach, field and send run left to right:
        // attach.right 80 and field.left 96 pass.
        assertTrue(message.bottom <= field.top && attach.right <= field.left && field.right <= send.left);
        // The gap under send is less than its height, so the row is at the bottom: content bottom
        // 1920, send bottom 1880 and height 48 give 40 < 48.
        assertTrue(screen.bottom - send.bottom < send.height());

        // The back arrow leaves the chat for the appeals list.
        OnScreen.tap(feedback.findViewById(R.id.arrowBackDialog));
        RecyclerView list = feedback.findViewById(R.id.feedbackMainRecyclerView);
        // The list now holds the one appeal just created.
        AppRun.settleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        AppRun.settleUntil(() -> list.findViewHolderForAdapterPosition(0) != null && OnScreen.whole(list.findViewHolderForAdapterPosition(0).itemView) != null);
        assertTrue(OnScreen.whole(list.findViewHolderForAdapterPosition(0).itemView) != null);

        // A new appeal to the Department of Transport opens the stand-in's department page in a browser.
        AppRun.settleUntil(() -> AppRun.byWords(feedback, "New appeal") != null);
        OnScreen.tap(AppRun.byWords(feedback, "New appeal"));
        AppRun.settleUntil(() -> AppRun.byWords(feedback, "Appeal to the Department of Transport") != null);
        // The row is scrolled into view and given a pause before the tap, since it may lie below
        // the visible area.
        OnScreen.scrolledTo(AppRun.byWords(feedback, "Appeal to the Department of Transport"));
        AppRun.settle(200);
        OnScreen.tap(AppRun.byWords(feedback, "Appeal to the Department of Transport"));
        Intent page = shadowOf(app).getNextStartedActivity();
        while (page != null && !Intent.ACTION_VIEW.equals(page.getAction())) page = shadowOf(app).getNextStartedActivity();
        // The page is served on localhost at AppRun.BACKEND_PORT.
        assertEquals("http://localhost:" + AppRun.BACKEND_PORT + "/deptrans/appeal", page.getDataString());
    }

    @Test
    public void theSupportChatRowOpensTheChatScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity profile = ProfileTest.openProfile(app);

        // Clicking the chat row starts the next activity, read through PhoneSignIn.next.
        profile.findViewById(R.id.chatContainer).performClick();

        // The class is compared by name as a string, so the test needs no import of ChatActivity.
        assertEquals("im.threads.ui.activities.ChatActivity", PhoneSignIn.next(app).getClass().getName());
    }
}
