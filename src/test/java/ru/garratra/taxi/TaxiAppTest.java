package ru.garratra.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import androidx.lifecycle.Lifecycle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.garratra.AppRun;
import ru.garratra.OnScreen;
import ru.garratra.R;
import ru.garratra.main.MainActivity;
import ru.garratra.mobility.ServiceRun;
import ru.garratra.ui.auth.yandex.AuthYandexActivity;

/** The taxi web app opens from the dashboard's taxi service, on its start page or on the ride history. */
@RunWith(RobolectricTestRunner.class)
public class TaxiAppTest {
    static int webViews(android.view.View view) {
        int count = view instanceof WebView ? 1 : 0;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) count += webViews(group.getChildAt(i));
        }
        return count;
    }

    @Test
    public void theRoutesGoTaxiTariffOpensTheAppOnTheDriveAfterBothSignIns() throws Exception {
        MainActivity main = TaxiRun.mainScreen();
        androidx.fragment.app.Fragment taxi = TaxiRun.taxiCard(main);
        TaxiRun.tapOperator(taxi, 2); // Go Taxi, the seed's third service
        AppRun.settleUntil(() -> AppRun.shown(taxi.requireView()).contains("Econom\n"));
        AppRun.tap(taxi.requireView(), "Econom");
        AppRun.settle(500);
        taxi.requireView().findViewById(R.id.main__taxi_route_card___button_layout__trip).performClick();
        ServiceRun.signIn(main.getApplication(), main, "9160000018");
        TaxiRun.grantYandexSignIn(main);

        Uri url = Uri.parse(shadowOf(TaxiRun.open(main)).getLastLoadedUrl());
        // the drive from the device's place to the stop, in the tapped tariff
        assertEquals("/taxi/ 55.7558,37.6173 econom", url.getPath() + " " + url.getQueryParameter("gfrom") + " " + url.getQueryParameter("tariff"));
        assertTrue(url.getQueryParameter("gto"), url.getQueryParameter("gto").startsWith("55.76"));
    }

    /** A user with no Yandex account leaves its login page: the sign-in cancels and the main screen shows again, no taxi open. */
    @Test
    public void backOutOfTheYandexLoginLeavesTheTaxiClosed() throws Exception {
        MainActivity main = TaxiRun.mainScreen();
        TaxiRun.tapService(main, "Taxi");
        ServiceRun.signIn(main.getApplication(), main, "9160000019");
        Activity sdk = TaxiRun.openYandexSignIn(main);
        AppRun.start(main.getApplication(), ServiceRun.startedForResult(sdk, "com.yandex.authsdk.internal.WebViewLoginActivity").intent);
        AppRun.pressBack();

        AppRun.settleUntil(() -> main.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED);
        assertEquals(Lifecycle.State.RESUMED, main.getLifecycle().getCurrentState());
        assertTrue(sdk.isDestroyed());
        assertNull(AuthYandexActivity.Companion.getYandexToken(main));
        for (Intent next; (next = shadowOf(main.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(next.toString(), next.getComponent() != null && next.getComponent().getClassName().endsWith("YaTaxiTurboAppActivity"));
        }
    }

    @Test
    public void aSignedInUsersTaxiServiceOpensTheProfileWhoseHistoryOpensTheRides() throws Exception {
        WebView first = TaxiRun.firstTaxiApp("9160000011");
        assertEquals("/taxi/", Uri.parse(shadowOf(first).getLastLoadedUrl()).getPath());
        MainActivity main = TaxiRun.main;
        AppRun.backTo(main);

        // With both sign-ins kept, the service opens the taxi profile, whose ride history opens the web app on the rides.
        TaxiRun.tapService(main, "Taxi");
        Activity profile = AppRun.start(main.getApplication(), AppRun.started(main.getApplication(), "ru.garratra.ui.yandex_taxi.ui.activity.YandexTaxiProfileActivity"));
        AppRun.settleUntil(() -> AppRun.shown(profile.getWindow().getDecorView()).contains("Ride history"));
        for (int view : new int[] {R.id.yandex_taxi_profile__go_back_button, R.id.yandex_taxi_profile__logo, R.id.yandex_taxi_profile__top_bar__title, R.id.yandex_taxi_profile_bottom_fragment__need_help__bunner}) {
            assertNotNull(profile.getResources().getResourceEntryName(view), OnScreen.whole(profile.findViewById(view)));
        }
        // The service is on, so its switch shows on where the user taps to turn it off.
        assertNotNull(OnScreen.scrolledTo(profile.findViewById(R.id.yandex_taxi_profile_bottom_fragment__offer__container)));
        assertTrue(((android.widget.Checkable) profile.findViewById(R.id.yandexTaxiProfileOfferSwitch)).isChecked());
        // Ride history is a row a finger's height, scrolled to whole.
        android.graphics.Rect history = OnScreen.scrolledTo(profile.findViewById(R.id.yandex_taxi_profile_bottom_fragment__ride_history__container));
        assertTrue(history + "", history != null && history.height() >= 48 * profile.getResources().getDisplayMetrics().density);
        OnScreen.tap(profile.findViewById(R.id.yandex_taxi_profile_bottom_fragment__ride_history__container));
        WebView rides = TaxiRun.open(profile);
        assertEquals("history", Uri.parse(shadowOf(rides).getLastLoadedUrl()).getQueryParameter("show"));

        // Back on the profile, the offer switch turns the service off: the sheet says so in words on screen.
        AppRun.backTo(profile);
        OnScreen.scrolledTo(profile.findViewById(R.id.yandex_taxi_profile_bottom_fragment__offer__container));
        OnScreen.tap(profile.findViewById(R.id.yandex_taxi_profile_bottom_fragment__offer__container));
        AppRun.settleUntil(() -> AppRun.byWords(profile, "The taxi service is off") != null);
        assertNotNull(OnScreen.whole(profile.findViewById(R.id.yandex_taxi_profile_disabled_offer__header)));
    }
}
