package ru.garratra.mobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.databinding.DataBindingUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.databinding.ActivityBikeUserCreateBinding;
import ru.garratra.main.onboarding.TutorialActivity;
import ru.garratra.ui.bike.user_create.BikeUserCreateActivity;

/** Bikes: the bike profile link asks for the bike offer, then leads a user with no bike account through the sign-up. */
@RunWith(RobolectricTestRunner.class)
public class BikeTest {
    @Test
    public void theBikeProfileLinkLeadsANewRiderThroughTheSignUpAfterTheOffer() throws Exception {
        MGPApplication app = MobilityRun.signedIn();
        MobilityRun.follow(app, "moscowtransport://profile/velobike");
        assertTrue(MobilityRun.acceptOffer(app, BikeUserCreateActivity.class.getName()).contains(BikeUserCreateActivity.class.getName()));

        Activity signUp = AppRun.start(app, new Intent(app, BikeUserCreateActivity.class).putExtra(BikeUserCreateActivity.IS_NEXT_SCREEN_PROFILE, true));
        ViewGroup form = (ViewGroup) ((ViewGroup) signUp.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("Ivan"); // first name, last name and e-mail: the form's fields in order
        ((EditText) form.getChildAt(2)).setText("Petrov");
        ((EditText) form.getChildAt(4)).setText("ivan@mail.example");
        DataBindingUtil.<ActivityBikeUserCreateBinding>findBinding(form).createProfileButton.performClick();
        AppRun.settleUntil(() -> shadowOf(app).peekNextStartedActivity() != null && shadowOf(app).peekNextStartedActivity().getComponent() != null
                && TutorialActivity.class.getName().equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName()));

        assertEquals(TutorialActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
