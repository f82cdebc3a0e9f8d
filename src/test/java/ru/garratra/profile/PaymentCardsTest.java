package ru.garratra.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import ru.garratra.AppRun;
import ru.garratra.R;
import ru.garratra.base.payment.PaymentManager;
import ru.garratra.ui.payment.AddPaymentActivity;

/** Payment cards (issue 8, job 6). */
@RunWith(RobolectricTestRunner.class)
public class PaymentCardsTest {
    @Test
    public void aCardAddedOnThePaymentPageComesBackAsTheNewCard() {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        Intent open = new Intent(app, AddPaymentActivity.class).putExtra(AddPaymentActivity.SECTOR, "mt_app")
                .putExtra("PAYMENT_PROCESSING", PaymentManager.PaymentProcessing.B2P);
        ActivityController<AddPaymentActivity> controller = Robolectric.buildActivity(AddPaymentActivity.class, open).setup();
        AppRun.settleUntil(() -> shadowOf((WebView) controller.get().findViewById(R.id.paymentWebView)).getLastLoadedUrl() != null);
        Activity page = controller.get();

        Uri link = Uri.parse(shadowOf((WebView) page.findViewById(R.id.paymentWebView)).getLastLoadedUrl());
        assertTrue(link.getPath().endsWith("/b2p"));
        controller.newIntent(new Intent(open).putExtra("B2P_OPERATION_INFO_KEY",
                new AddPaymentActivity.B2POperationInfo(link.getQueryParameter("id"), "card", "1234")));
        AppRun.settleUntil(page::isFinishing);

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().hasExtra(AddPaymentActivity.PAYMENT_CARD_SUCCESS_ID));
    }
}
