package ru.garratra.mobility;

import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.main.MainActivity;
import ru.garratra.main.MainViewModel;
import ru.garratra.main.data.CardType;
import ru.garratra.main.data.MainCardsState;
import ru.garratra.profile.PhoneSignIn;

/** Social taxi: its link, opened by a signed-in user, asks the main screen for the order list card. */
@RunWith(RobolectricTestRunner.class)
public class SocialTaxiTest {
    @Test
    public void theSocialTaxiLinkAsksTheMainScreenForTheOrderList() throws Exception {
        MGPApplication app = MobilityRun.signedIn();
        PhoneSignIn.run(app, "9160000007");

        MainActivity main = (MainActivity) AppRun.start(app, MobilityRun.follow(app, "moscowtransport://social-taxi"));

        MainCardsState shown = new ViewModelProvider(main).get(MainViewModel.class).getCardsState().getValue();
        assertTrue(((MainCardsState.ShowCard) shown).getCardType() instanceof CardType.ListTaxiFragment);
    }
}
