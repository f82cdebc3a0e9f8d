package ru.garratra.mobility;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.MGPApplication;
import ru.garratra.microtransit.profile.MicrotransitProfileActivity;

/** Microtransit: the microtransit link asks for the service offer, then opens the microtransit profile. */
@RunWith(RobolectricTestRunner.class)
public class MicrotransitTest {
    @Test
    public void theMicrotransitLinkOpensTheProfileAfterTheOffer() throws Exception {
        MGPApplication app = MobilityRun.signedIn();
        MobilityRun.follow(app, "moscowtransport://microtransit");

        assertTrue(MobilityRun.acceptOffer(app, MicrotransitProfileActivity.class.getName()).contains(MicrotransitProfileActivity.class.getName()));
    }
}
