package ru.garratra.mobility;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.MGPApplication;
import ru.garratra.ui.bike.user_create.BikeUserCreateActivity;

/** Bikes: the bike profile link asks for the bike offer, then leads a user with no bike account to the sign-up. */
@RunWith(RobolectricTestRunner.class)
public class BikeTest {
    @Test
    public void theBikeProfileLinkLeadsANewRiderToTheSignUpAfterTheOffer() throws Exception {
        MGPApplication app = MobilityRun.signedIn();
        MobilityRun.follow(app, "moscowtransport://profile/velobike");

        assertTrue(MobilityRun.acceptOffer(app).contains(BikeUserCreateActivity.class.getName()));
    }
}
