package ru.garratra.mobility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.main.MainActivity;
import ru.garratra.profile.PhoneSignIn;
import ru.garratra.ui.social_taxi.ListSocialTaxiFragment;
import ru.garratra.ui.social_taxi.OrderSocialTaxiFragment;

/** Social taxi: its link opens the order list on the main screen, after the service offer; its button starts an order. */
@RunWith(RobolectricTestRunner.class)
public class SocialTaxiTest {
    @Test
    public void theSocialTaxiLinkOpensTheOrderListWhoseButtonStartsAnOrder() throws Exception {
        MGPApplication app = MobilityRun.signedIn();
        PhoneSignIn.run(app, "9160000007");
        MainActivity main = (MainActivity) AppRun.start(app, MobilityRun.follow(app, "moscowtransport://social-taxi"));
        AppRun.settle(2000);
        ListSocialTaxiFragment list = MobilityRun.shown(main, ListSocialTaxiFragment.class);
        MobilityRun.acceptOffer(app);

        list.requireView().findViewById(R.id.go_next_button).performClick();
        AppRun.settle(1500);

        MobilityRun.shown(main, OrderSocialTaxiFragment.class);
    }
}
