package ru.garratra.mobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import androidx.lifecycle.ViewModelProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.main.MainActivity;
import ru.garratra.main.MainViewModel;
import ru.garratra.main.data.CardType;
import ru.garratra.main.data.MainCardsState;
import ru.garratra.profile.PhoneSignIn;
import ru.garratra.ui.social_taxi.ListSocialTaxiFragment;
import ru.garratra.ui.social_taxi.OrderSocialTaxiFragment;

/** Social taxi: its link, opened by a signed-in user, shows the order list sheet, which asks for the offer and leads on to a new order. */
@RunWith(RobolectricTestRunner.class)
public class SocialTaxiTest {
    @Test
    public void theSocialTaxiLinkShowsTheOrderListWhichLeadsToANewOrder() throws Exception {
        MGPApplication app = MobilityRun.signedIn();
        PhoneSignIn.run(app, "9160000007");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION); // the cards' bridge opens once the user answers

        MainActivity main = (MainActivity) AppRun.start(app, MobilityRun.follow(app, "moscowtransport://social-taxi"));

        MainCardsState shown = new ViewModelProvider(main).get(MainViewModel.class).getCardsState().getValue();
        assertTrue(((MainCardsState.ShowCard) shown).getCardType() instanceof CardType.ListTaxiFragment);
        View list = MobilityRun.shown(main, ListSocialTaxiFragment.class).requireView();
        MobilityRun.acceptOffer(app);
        AppRun.settleUntil(() -> list.findViewById(R.id.shimmer_container).getVisibility() == View.GONE);
        assertEquals(View.GONE, list.findViewById(R.id.shimmer_container).getVisibility()); // the orders have arrived
        list.findViewById(R.id.go_next_button).performClick();
        AppRun.settleUntil(() -> MobilityRun.find(main.getSupportFragmentManager(), OrderSocialTaxiFragment.class) != null);
        MobilityRun.shown(main, OrderSocialTaxiFragment.class);
    }
}
