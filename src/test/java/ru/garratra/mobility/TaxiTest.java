package ru.garratra.mobility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import com.yandex.authsdk.YandexAuthToken;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kodein.di.DIAwareKt;
import org.kodein.type.TypeTokensJVMKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.base.router.YaTaxiRouter;
import ru.garratra.main.MainActivity;
import ru.garratra.profile.PhoneSignIn;
import ru.garratra.ui.auth.yandex.AuthYandexActivity;
import ru.garratra.ui.yandex_taxi.ui.activity.YaTaxiTurboAppActivity;

/** Taxi: the taxi service asks a signed-in user for the Yandex sign-in, and once it is granted the main screen opens the embedded taxi app. */
@RunWith(RobolectricTestRunner.class)
public class TaxiTest {
    @Test
    public void theTaxiAppOpensOnceTheYandexSignInIsGranted() throws Exception {
        MGPApplication app = MobilityRun.signedIn();
        PhoneSignIn.run(app, "9160000006");
        MainActivity main = MobilityRun.mainScreen(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        YaTaxiRouter taxi = DIAwareKt.getDirect(app).Instance(TypeTokensJVMKt.erased(YaTaxiRouter.class), null);
        taxi.openYaTaxiProfile(main, null, false, YaTaxiRouter.ENTRY_POINT_TYPE.PROFILE); // as the user services card does

        ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AuthYandexActivity.class.getName(), signIn.intent.getComponent().getClassName());
        Activity auth = Robolectric.buildActivity(AuthYandexActivity.class, signIn.intent).setup().get();
        Intent sdkLogin = shadowOf(auth).getNextStartedActivityForResult().intent;
        // The outside sign-in grants a token only here, by the test's own call.
        shadowOf(auth).receiveResult(sdkLogin, Activity.RESULT_OK, new Intent().putExtra("com.yandex.authsdk.EXTRA_TOKEN", new YandexAuthToken("ya-token", 3600)));
        shadowOf(main).receiveResult(signIn.intent, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        AppRun.settle(2000);

        Intent turboApp = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(YaTaxiTurboAppActivity.class.getName(), turboApp.getComponent().getClassName());
    }
}
