/*
 * Exercises the profile screen end to end under Robolectric. Each test signs in through
 * openProfile, then taps through the edit dialog, the achievements banner and its shop and
 * exchange, the photo sheet or the ride history. It checks both what the screen shows and what the
 * backend stores hold. Dialogs and sheets are found by fragment tag (edit_user, dialog), by
 * fragment class (TutorialDialogFragment, ChangeUserPhotoCardFragment) or through
 * ShadowDialog.getLatestDialog. Before each next tap, AppRun.settleUntil waits for the visible
 * result of the last one.
 */
package ru.garratra.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;
import com.google.gson.JsonObject;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import ru.garratra.AppRun;
import ru.garratra.OnScreen;
import ru.garratra.R;
import ru.garratra.feature__tutorial.ui.TutorialDialogFragment;
import ru.garratra.main.MainActivity;
import ru.garratra.mobility.ServiceRun;
import ru.garratra.profile.ui.achievement.AchievementActivity;
import ru.garratra.profile.ui.main_profile.MainProfileActivity;
import ru.garratra.profile.ui.main_profile.dialogs.ChangeUserPhotoCardFragment;
import ru.garratra.profile.ui.ride_history.RideHistoryActivity;
import ru.garratra.profile.ui.ride_history.RideHistoryItemActivity;

/** The profile: opened from the main screen's profile tab once signed in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Signs in with a fixed phone and taps the main screen's profile tab. InfoTest, MessagesTest
     * and SettingsTest also start from the screen it returns.
     */
    static Activity openProfile(Application app) throws Exception {
        MainActivity main = PhoneSignIn.run(app, "9161234567");
        return PhoneSignIn.openTab(app, main, R.id.main___bottom_navigation__profile);
    }

    /** The sign-in link (moscowtransport://auth) opens a signed-in user's profile. */
    @Test
    public void theSignInLinkOpensTheProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PhoneSignIn.run(app, "9161234567");

        // The link is opened only after sign-in. started waits until the app asks for
        // MainProfileActivity, and ignores any other screen requested on the way.
        Activity profile = PhoneSignIn.openLink(app, "moscowtransport://auth", MainProfileActivity.class);
        AppRun.settleUntil(() -> profile.findViewById(R.id.profile___user_container).isShown());
        assertTrue(profile.findViewById(R.id.profile___user_container).isShown());
    }

    @Test
    public void anEditedNameIsSavedAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity profile = openProfile(app);

        profile.findViewById(R.id.profile___user_container).performClick();
        AppRun.settle(500);
        // The edit dialog is a fragment tagged edit_user in the profile's own fragment manager, so
        // its fields are reached through that fragment's view.
        View dialog = ((AppCompatActivity) profile).getSupportFragmentManager().findFragmentByTag("edit_user").getView();
        ((EditText) dialog.findViewById(R.id.profileEditFirstName)).setText("Anna");
        dialog.findViewById(R.id.profile___save_user).performClick();
        // Waits for the profile's name label to show the new name before the label and the store
        // are checked.
        AppRun.settleUntil(() -> "Anna".contentEquals(((TextView) profile.findViewById(R.id.profile__user_name)).getText()));

        assertEquals("Anna", ((TextView) profile.findViewById(R.id.profile__user_name)).getText().toString());
        // Every stored user is scanned for firstName Anna, because the test does not know which
        // key the signed-in user is stored under.
        assertTrue(AppRun.backend.<JsonObject>store("users").values().stream()
                .anyMatch(user -> user.has("firstName") && "Anna".equals(user.get("firstName").getAsString())));
    }

    /** Whether the stand-in still keeps a user who signed up with a phone. */
    private static boolean signedUpUserStays() {
        // Looks only for records that have a phone field. Records without one do not count as the
        // signed-up user.
        return AppRun.backend.<JsonObject>store("users").values().stream().anyMatch(user -> user.has("phone"));
    }

    @Test
    public void aDeletedAccountIsGoneFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity profile = openProfile(app);
        profile.findViewById(R.id.profile___user_container).performClick();
        AppRun.settle(500);

        AppRun.tap(((AppCompatActivity) profile).getSupportFragmentManager().findFragmentByTag("edit_user").getView(),
                "Delete profile"); // no ride running, so the delete screen opens
        // The delete screen is whatever the app starts next after the tap.
        Activity delete = PhoneSignIn.next(app);
        // The first skip leads to a confirmation dialog, which is waited for until its confirm
        // button exists.
        delete.findViewById(R.id.skip).performClick();
        AppRun.settleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirmButton) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirmButton).performClick();
        AppRun.settle(500);
        delete.findViewById(R.id.skip).performClick(); // keeps the metro data
        // The deletion is judged by the backend store rather than by the screen.
        AppRun.settleUntil(() -> !signedUpUserStays());

        assertFalse(signedUpUserStays());
    }

    @Test
    public void theAchievementsBannerShowsTheLoyaltyTutorialThenJoinsTheProgrammeWhoseBalanceBuysInTheShop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppCompatActivity profile = (AppCompatActivity) openProfile(app);
        // The banner is waited for until it is shown, because the tap below needs it on screen.
        AppRun.settleUntil(() -> profile.findViewById(R.id.profile___banner__achievements_button).isShown());

        profile.findViewById(R.id.profile___banner__achievements_button).performClick();
        // On the first tap the banner shows the loyalty tutorial rather than the programme. The
        // fragment is found by class, and its view is awaited too, because requireView would throw
        // before the view exists.
        AppRun.settleUntil(() -> tutorial(profile) != null && tutorial(profile).getView() != null);
        ViewPager2 pages = tutorial(profile).requireView().findViewById(R.id.tutorial___pager);
        // The tutorial has three pages. The confirm button is looked for on the last one, index 2.
        assertEquals(3, pages.getAdapter().getItemCount());
        pages.setCurrentItem(2, false); // swiped to the last page
        AppRun.settle(300);
        assertTrue(tutorial(profile).requireView().findViewById(R.id.tutorialLoyaltyProgramButtonConfirm).isShown());
        tutorial(profile).requireView().findViewById(R.id.tutorialLoyaltyProgramButtonConfirm).performClick();
        // Waiting until the tutorial fragment is gone makes the next banner tap go to the
        // programme instead.
        AppRun.settleUntil(() -> tutorial(profile) == null);

        profile.findViewById(R.id.profile___banner__achievements_button).performClick(); // the tutorial seen, on to the programme
        AppRun.settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirmButton).performClick(); // the programme's offer
        // Accepting the offer makes the app ask for AchievementActivity, which started then
        // launches.
        Activity achievements = PhoneSignIn.started(app, AchievementActivity.class);
        TextView points = achievements.findViewById(R.id.profile___achievements__mt_point);
        AppRun.settleUntil(() -> "50".contentEquals(points.getText())); // the seed's one completed achievement
        assertEquals("50", points.getText().toString());

        // The shop's coffee, bought by taps for 30 of the points, is then listed in the history.
        ((ViewPager) achievements.findViewById(R.id.profile___achievements__main__tabs_view_pager)).setCurrentItem(1, false);
        // Index 1 of the achievements pager is the shop tab. Its list fills later, so the wait is
        // for a first child row before it is tapped.
        RecyclerView shop = achievements.findViewById(R.id.main___profile__achievement__fragment_shop_rv);
        AppRun.settleUntil(() -> shop.getChildCount() > 0);
        shop.getChildAt(0).performClick();
        AppRun.settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog product = ShadowDialog.getLatestDialog();
        // AppRun.shown gives the button's shown text, which is trimmed so that spacing around the
        // label does not matter.
        assertEquals("Buy", AppRun.shown(product.findViewById(R.id.main___profile__achievement__success_shop_button)).trim());
        // Its Buy button shows whole on the screen.
        assertTrue(OnScreen.whole(product.findViewById(R.id.main___profile__achievement__success_shop_button)) != null);
        product.findViewById(R.id.main___profile__achievement__success_shop_button).performClick();
        // Buying opens a second dialog to confirm the price. Waiting for a latest dialog other
        // than product tells that dialog apart from the product one.
        AppRun.settleUntil(() -> ShadowDialog.getLatestDialog() != product && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.main___profile__achievement__success_shop_button).performClick(); // the price confirmed
        RecyclerView history = achievements.findViewById(R.id.main___profile__achievement__fragment__history_rv);
        AppRun.settleUntil(() -> listed(history).contains("Coffee"));
        // The history lists the seed's achievement first and the purchase after it, and the whole
        // list is compared in that order.
        assertEquals("[First ride, Coffee]", listed(history).toString());
    }

    @Test
    public void convertMovesTheAppPointsToThePartnersBalance() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppCompatActivity profile = (AppCompatActivity) openProfile(app);
        AppRun.settleUntil(() -> profile.findViewById(R.id.profile___banner__achievements_button).isShown());
        // The same route as the shop test: the tutorial is confirmed on its last page, then the
        // programme's offer is accepted before the achievements screen starts.
        profile.findViewById(R.id.profile___banner__achievements_button).performClick();
        AppRun.settleUntil(() -> tutorial(profile) != null && tutorial(profile).getView() != null);
        ((ViewPager2) tutorial(profile).requireView().findViewById(R.id.tutorial___pager)).setCurrentItem(2, false);
        AppRun.settle(300);
        tutorial(profile).requireView().findViewById(R.id.tutorialLoyaltyProgramButtonConfirm).performClick();
        AppRun.settleUntil(() -> tutorial(profile) == null);
        profile.findViewById(R.id.profile___banner__achievements_button).performClick();
        AppRun.settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirmButton).performClick();
        AppCompatActivity achievements = (AppCompatActivity) PhoneSignIn.started(app, AchievementActivity.class);
        TextView mt = achievements.findViewById(R.id.profile___achievements__mt_point);
        TextView ag = achievements.findViewById(R.id.profile___achievements__ag_point);
        AppRun.settleUntil(() -> "50".contentEquals(mt.getText()));
        // Before converting, the app's points read 50 and the partner's read 0.
        assertEquals("0", ag.getText().toString());

        // Convert opens the exchange, which offers the app's 50 points to Active citizen; its Convert moves them.
        achievements.findViewById(R.id.profile___achievements__convert).performClick();
        // The exchange is a fragment tagged dialog in the achievements screen. Both its presence
        // and its view are awaited, since requireView below would throw without a view.
        AppRun.settleUntil(() -> achievements.getSupportFragmentManager().findFragmentByTag("dialog") != null
                && achievements.getSupportFragmentManager().findFragmentByTag("dialog").getView() != null);
        View exchange = achievements.getSupportFragmentManager().findFragmentByTag("dialog").requireView();
        assertEquals("50", ((TextView) exchange.findViewById(R.id.profile___achievements__from_point)).getText().toString());
        exchange.findViewById(R.id.profile___achievements__convert).performClick();
        // After convert, the partner's balance reads 50 and the app's 0, so all 50 points move one
        // for one, as the result text says.
        AppRun.settleUntil(() -> "50".contentEquals(ag.getText()));
        TextView result = achievements.findViewById(R.id.result_information);
        assertEquals("You moved 50 points to Active citizen and got 50 points there", result.getText().toString());
        assertTrue(OnScreen.whole(result) != null);
        assertEquals("0", mt.getText().toString());
    }

    /** The names that the achievements history lists. */
    private static List<String> listed(RecyclerView history) {
        List<String> names = new ArrayList<>();
        // Reads only the rows that the RecyclerView currently has as children, in their on-screen
        // order. Items that are not laid out are not included.
        for (int i = 0; i < history.getChildCount(); i++) {
            names.add(((TextView) history.getChildAt(i).findViewById(R.id.main___profile__achievement__fragment__text)).getText().toString());
        }
        return names;
    }

    private static TutorialDialogFragment tutorial(AppCompatActivity screen) {
        // Returns null when no TutorialDialogFragment is attached. The waits use that to tell that
        // the tutorial was dismissed.
        return (TutorialDialogFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof TutorialDialogFragment).findFirst().orElse(null);
    }

    @Test
    public void aPhotoPickedFromTheGalleryIsUploadedAndCanThenBeDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppCompatActivity profile = (AppCompatActivity) openProfile(app);
        profile.findViewById(R.id.profile___user_container).performClick();
        AppRun.settle(500);
        View dialog = profile.getSupportFragmentManager().findFragmentByTag("edit_user").getView();
        OnScreen.tap(dialog.findViewById(R.id.profile__user_icon)); // a user without a photo sees where to set one
        AppRun.settleUntil(() -> photoSheet(profile) != null);

        // The sheet's gallery choice shows whole on the screen.
        assertTrue(OnScreen.whole(AppRun.byWords(photoSheet(profile), "Choose from gallery")) != null);
        AppRun.tap(photoSheet(profile), "Choose from gallery");
        AppRun.settle(300);
        // Choosing the gallery starts a document picker for a result. The test takes that intent
        // and answers it itself below.
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        File picked = new File(app.getCacheDir(), "picked.png");
        // Writes a blank 400 by 300 PNG into the cache, so that the Uri handed back points at a
        // real image file.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", picked);
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The upload counts as done once any stored user has an avatar field.
        AppRun.settleUntil(() -> AppRun.backend.<JsonObject>store("users").values().stream().anyMatch(user -> user.has("avatar")));
        AppRun.settleQuiet(5000); // the upload's answer reaches the app before the user taps again

        dialog.findViewById(R.id.profile__user_icon).performClick();
        AppRun.settleUntil(() -> photoSheet(profile) != null);
        // With a photo now set, the same sheet offers Delete photo.
        assertTrue(AppRun.shown(photoSheet(profile)).contains("Delete photo"));
    }

    /** The photo sheet shown, if any. */
    private static View photoSheet(AppCompatActivity screen) {
        // Only a resumed sheet counts, so a sheet that is still being dismissed is not taken for
        // the one shown.
        return screen.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof ChangeUserPhotoCardFragment && fragment.isResumed())
                .map(fragment -> fragment.getView()).findFirst().orElse(null);
    }

    @Test
    public void aRideFromTheRideHistoryOpensItsDetails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity profile = openProfile(app);
        AppRun.settleUntil(() -> profile.findViewById(R.id.profile___ride_activity__button).isShown());

        profile.findViewById(R.id.profile___ride_activity__button).performClick();
        // The ride history screen is started once the app asks for it, and its list is read from
        // that screen.
        RecyclerView rides = PhoneSignIn.started(app, RideHistoryActivity.class).findViewById(R.id.profile___ride_activity__rv);
        AppRun.settleUntil(() -> rides.getChildCount() > 0); // the seed's past ride
        rides.getChildAt(0).performClick();
        Activity ride = PhoneSignIn.started(app, RideHistoryItemActivity.class);
        // The details fill after the screen starts, so the wait is for a non-empty date label and
        // not just for the view.
        AppRun.settleUntil(() -> ride.findViewById(R.id.main__profile__ride_history__date) != null
                && ((TextView) ride.findViewById(R.id.main__profile__ride_history__date)).length() > 0);

        assertEquals("14 December 2026", ((TextView) ride.findViewById(R.id.main__profile__ride_history__date)).getText().toString());
        assertEquals(2, ((ViewGroup) ride.findViewById(R.id.main__profile__ride_history___point)).getChildCount()); // from, to
    }
}
