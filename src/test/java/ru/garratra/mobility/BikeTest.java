package ru.garratra.mobility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.databinding.ActivityBikeUserCreateBinding;
import ru.garratra.main.onboarding.TutorialActivity;
import ru.garratra.ui.bike.profile.BikeProfileActivity;
import ru.garratra.ui.bike.user_create.BikeUserCreateActivity;

/** Bikes: the bike profile link asks for the bike offer, leads a new rider through the sign-up and its tutorial, then shows the profile. */
@RunWith(RobolectricTestRunner.class)
public class BikeTest {
    @Test
    public void theBikeProfileLinkLeadsANewRiderThroughTheSignUpToTheProfile() throws Exception {
        MGPApplication app = MobilityRun.signedIn("9160000004");
        MobilityRun.follow(app, "moscowtransport://profile/velobike");
        Activity signUp = AppRun.start(app, MobilityRun.acceptOfferTo(app, BikeUserCreateActivity.class));

        ViewGroup form = (ViewGroup) ((ViewGroup) signUp.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("Ivan"); // first name, last name and e-mail: the form's fields in order
        ((EditText) form.getChildAt(2)).setText("Petrov");
        ((EditText) form.getChildAt(4)).setText("ivan@mail.example");
        DataBindingUtil.<ActivityBikeUserCreateBinding>findBinding(form).createProfileButton.performClick();
        AppRun.settleUntil(() -> shadowOf(app).peekNextStartedActivity() != null && shadowOf(app).peekNextStartedActivity().getComponent() != null
                && TutorialActivity.class.getName().equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName()));
        JsonObject account = (JsonObject) AppRun.backend.store("bikeUsers").get(MobilityRun.userId("9160000004"));
        assertEquals("Petrov", account.get("last_name").getAsString());

        // The tutorial is skipped, and its result leads the sign-up on to the profile.
        Intent tutorialIntent = shadowOf(app).getNextStartedActivity();
        Activity tutorial = AppRun.start(app, tutorialIntent);
        tutorial.findViewById(R.id.skip).performClick();
        shadowOf(signUp).receiveResult(tutorialIntent, shadowOf(tutorial).getResultCode(), shadowOf(tutorial).getResultIntent());
        AppRun.settle(500);
        Intent profileIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(BikeProfileActivity.class.getName(), profileIntent.getComponent().getClassName());
        Activity profile = AppRun.start(app, profileIntent);
        AppRun.settleUntil(() -> ((TextView) profile.findViewById(R.id.rideLogin)).getText().length() > 0);

        assertEquals(account.get("login").getAsString(), ((TextView) profile.findViewById(R.id.rideLogin)).getText().toString());
    }
}
