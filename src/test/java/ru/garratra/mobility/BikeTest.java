package ru.garratra.mobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.databinding.ActivityBikeUserCreateBinding;
import ru.garratra.main.onboarding.TutorialActivity;
import ru.garratra.ui.bike.buy_ticket.ticket_info.BikeTicketInfoActivity;
import ru.garratra.ui.bike.buy_ticket.ticket_list.BikeBuyTicketActivity;
import ru.garratra.ui.bike.buy_ticket.ticket_pay.BikeTicketPayActivity;
import ru.garratra.ui.bike.profile.BikeProfileActivity;
import ru.garratra.ui.bike.user_create.BikeUserCreateActivity;

/**
 * Bikes: the bike profile link asks for the bike offer, leads a new rider through the sign-up and its tutorial, then shows the
 * profile, whose subscription leads through the contracts and one's terms to the bank's payment form.
 */
@RunWith(RobolectricTestRunner.class)
public class BikeTest {
    @Test
    public void theBikeProfileLinkLeadsANewRiderThroughTheSignUpToTheProfileWhoseSubscriptionReachesThePaymentForm() throws Exception {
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

        // The profile offers a subscription: the service's contracts, the terms of one, and the bank's payment form for it.
        ServiceRun.tap(profile.getWindow().getDecorView(), profile.getString(R.string.velobike_buy_title));
        Activity contracts = AppRun.start(app, ServiceRun.started(app, BikeBuyTicketActivity.class.getName()));
        AppRun.settleUntil(() -> ServiceRun.tap(contracts.findViewById(R.id.bikeTicketRV), "Month"));
        ShadowActivity.IntentForResult terms = ServiceRun.startedForResult(contracts, BikeTicketInfoActivity.class.getName());
        Activity info = AppRun.start(app, terms.intent);
        AppRun.settleUntil(() -> info.findViewById(R.id.bikePayTicket).isEnabled());
        ServiceRun.tap(info.getWindow().getDecorView(), info.getString(R.string.velobike_pay_ticket));
        Activity payment = AppRun.start(app, ServiceRun.startedForResult(info, BikeTicketPayActivity.class.getName()).intent);
        WebView page = payment.findViewById(R.id.payWebView);
        AppRun.settleUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        String order = AppRun.backend.<JsonObject>store("bikePaymentOrders").keySet().iterator().next();
        assertEquals(2, AppRun.backend.<JsonObject>store("bikePaymentOrders").get(order).get("tariff").getAsInt());
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("velobike/pay/form/" + order));
    }
}
