/*
 * Four Robolectric tests of comments, each starting from RuntimeEnvironment's application. Three
 * switch to the local backend, open the answered main screen and start the social tab from the
 * intent its tab tap gives. From there they exercise the list's first row: opening its photo in
 * the gallery, liking it across a reload, and reporting it as spam, read back from the backend's
 * state. The fourth starts from a view link instead and checks the map's comment card. firstItem
 * finds a row by a depth-first walk of the window, and card narrows the map's current card to a
 * comment card.
 */
package ru.garratra.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import ru.garratra.AppRun;
import ru.garratra.OnScreen;
import ru.garratra.R;
import ru.garratra.card.view.message.MessageCardView;
import ru.garratra.main.MainActivity;
import ru.garratra.main.MainScreenTest;
import ru.garratra.utils.MapHelpersKit;

/**
 * Comments: the social tab lists them, and the opened comment's photo, shown, opens in the gallery; a row's like stays
 * after the list reloads; a report is kept with its reason; the event link opens the map's comment card.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoScrollTest {
    @Test
    public void aCommentsPhotoOpensInTheGallery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        MainActivity main = MainScreenTest.openAnsweredMainScreen(app);
        // The social screen is not reached by navigation inside main; the intent returned by
        // tapping the tab is started as its own activity.
        Activity social = AppRun.start(app, MainScreenTest.tapTab(main, R.id.main___bottom_navigation__social));

        AppRun.settleUntil(() -> firstItem(social.getWindow().getDecorView()) != null);
        // Clicking the first row opens that comment in the fullscreen container looked up next.
        firstItem(social.getWindow().getDecorView()).performClick();
        // The comment opens over the list, its photo on screen; the photo opens the gallery, which pages it.
        View opened = social.findViewById(R.id.fullscreen_fragment_container);
        // The wait needs the image view and a loaded drawable, because the view can exist before
        // its picture arrives.
        AppRun.settleUntil(() -> opened.findViewById(R.id.conversation_info_image) != null
                && ((ImageView) opened.findViewById(R.id.conversation_info_image)).getDrawable() != null);
        ImageView photo = opened.findViewById(R.id.conversation_info_image);
        assertNotNull(photo.getDrawable());
        assertNotNull(OnScreen.whole(opened.findViewById(R.id.messageAndCommentsRV)));
        assertNotNull(OnScreen.scrolledTo(photo));
        OnScreen.tap(photo);
        // The gallery is whichever activity the photo tap asked to start, taken from the shadow
        // application's queue of started intents.
        Activity gallery = AppRun.start(app, shadowOf(app).getNextStartedActivity());

        ViewPager2 pager = gallery.findViewById(R.id.tabsViewPager);
        AppRun.settleUntil(() -> pager.findViewById(R.id.backgroundImage) != null
                && ((ImageView) pager.findViewById(R.id.backgroundImage)).getDrawable() != null);
        // The gallery's pager must hold exactly one item.
        assertEquals(1, pager.getAdapter().getItemCount());
        ImageView page = pager.findViewById(R.id.backgroundImage);
        assertNotNull(page);
        assertNotNull(page.getDrawable());
        assertNotNull(OnScreen.whole(pager));
        // The back arrow must be fully on screen and have its icon drawn.
        ImageView back = gallery.findViewById(R.id.arrow);
        assertNotNull(OnScreen.whole(back));
        assertNotNull(back.getDrawable());
    }

    @Test
    public void aLikedCommentStaysLikedAfterTheListReloads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        MainActivity main = MainScreenTest.openAnsweredMainScreen(app);
        Activity social = AppRun.start(app, MainScreenTest.tapTab(main, R.id.main___bottom_navigation__social));
        AppRun.settleUntil(() -> firstItem(social.getWindow().getDecorView()) != null);
        TextView likes = firstItem(social.getWindow().getDecorView()).findViewById(R.id.txt_message_likes);
        assertEquals("3", likes.getText().toString()); // the seed's comment, liked by three others

        // One tap should raise the count from 3 to 4, which the wait below checks on the same
        // TextView.
        OnScreen.tap(likes);
        AppRun.settleUntil(() -> "4".contentEquals(likes.getText()));
        assertEquals("4", likes.getText().toString());
        // Going back to main and starting the social tab again gives a new activity, so the next
        // row is loaded afresh rather than reused, which is what makes this a reload test.
        AppRun.backTo(main);
        Activity again = AppRun.start(app, MainScreenTest.tapTab(main, R.id.main___bottom_navigation__social));
        AppRun.settleUntil(() -> firstItem(again.getWindow().getDecorView()) != null);

        TextView reloaded = firstItem(again.getWindow().getDecorView()).findViewById(R.id.txt_message_likes);
        assertEquals("4", reloaded.getText().toString());
        // Besides the count, the reloaded row's text color must be tomato; the same color is
        // checked after a like on the map card below.
        assertEquals(ContextCompat.getColor(app, R.color.tomato), reloaded.getCurrentTextColor());
    }

    @Test
    public void aReportedCommentIsKeptWithItsReason() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        MainActivity main = MainScreenTest.openAnsweredMainScreen(app);
        Activity social = AppRun.start(app, MainScreenTest.tapTab(main, R.id.main___bottom_navigation__social));
        AppRun.settleUntil(() -> firstItem(social.getWindow().getDecorView()) != null);

        View report = firstItem(social.getWindow().getDecorView()).findViewById(R.id.reportMessageButton);
        OnScreen.tap(report);
        // The wait needs both a dialog and its spam option, since the latest dialog may exist
        // before its content is inflated.
        AppRun.settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.complaintSpam) != null);
        OnScreen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.complaintSpam));
        // A toast appearing is the signal that the report finished; its text is compared next.
        AppRun.settleUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals(app.getString(R.string.complaint_added), ShadowToast.getTextOfLatestToast());
        @SuppressWarnings("unchecked")
        List<JsonObject> complaints = (List<JsonObject>) AppRun.backend.state.get("commentComplaints");
        // Exactly one complaint is expected, so any repeat send from the single tap fails here.
        assertEquals(1, complaints.size());
        // The comment id "msg-1" is the seed's first comment, the same id the view link in the
        // last test opens.
        assertEquals("msg-1", complaints.get(0).get("commentId").getAsString());
        assertEquals(2, complaints.get(0).get("type").getAsInt()); // ComplainType.SPAM
    }

    @Test
    public void theEventLinkOpensTheMapsCommentCardWithItsAuthorTextAndLikes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A first start is run and finished before the link is opened.
        AppRun.firstStart(app).finish();
        // A plain ACTION_VIEW intent whose id parameter names the comment stands in for the user
        // opening a link.
        AppRun.start(app, new Intent(Intent.ACTION_VIEW, Uri.parse("https://moscowapp.mos.ru/event?id=msg-1")));
        // The link's activity hands off by starting another; the cast fails if that next activity
        // is not MainActivity.
        MainActivity main = (MainActivity) AppRun.start(app, shadowOf(app).getNextStartedActivity());
        // The wait needs the current card to be a comment card that already shows the expected
        // author, so card() may be null for a while.
        AppRun.settleUntil(() -> card() != null && "Anna".contentEquals(((TextView) card().findViewById(R.id.conversation_info_profile_name)).getText()));
        AppRun.settle(2000); // the card comes to rest, collapsed

        View card = card();
        assertEquals("Tram stop moved across the square", ((TextView) card.findViewById(R.id.conversation_info_text)).getText().toString());
        // Each of the six parts must be wholly on screen even though the card rests collapsed.
        for (int id : new int[] {R.id.conversation_info_profile_name, R.id.conversation_info_text, R.id.txt_message_likes,
                R.id.reportMessageButton, R.id.event_route, R.id.event_share}) {
            // The resource entry name is the failure message, so a failing check names the view
            // that was cut off.
            assertNotNull(card.getResources().getResourceEntryName(id), OnScreen.whole(card.findViewById(id)));
        }
        TextView likes = card.findViewById(R.id.txt_message_likes);
        // The map card shows the same seeded count of 3 and counts a tap the same way as the
        // social list's row.
        assertEquals("3", likes.getText().toString());
        OnScreen.tap(likes);
        AppRun.settleUntil(() -> "4".contentEquals(likes.getText()));
        assertEquals(ContextCompat.getColor(app, R.color.tomato), likes.getCurrentTextColor());
    }

    /** The map's card shown now when it is a comment's, else null. */
    private static View card() {
        Object card = MapHelpersKit.INSTANCE.cardManagerOf().currentCardOf();
        // Any current card that is not a MessageCardView, including none, reads as null.
        return card instanceof MessageCardView ? (View) card : null;
    }

    /** The first row of the first list on screen that has one. */
    private static View firstItem(View view) {
        // A RecyclerView counts only once it has at least one child; an empty one falls through,
        // and having no children, it yields nothing.
        if (view instanceof RecyclerView && ((RecyclerView) view).getChildCount() > 0) {
            return ((RecyclerView) view).getChildAt(0);
        }
        // Recurses in child order, so the result is the first row found in a pre-order walk of the
        // tree, not necessarily the topmost list on screen.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = firstItem(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached for leaf views and for subtrees with no non-empty list.
        return null;
    }
}
