package ru.garratra.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kodein.di.DIAware;
import org.kodein.di.DIAwareKt;
import org.kodein.type.TypeTokensJVMKt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.OnScreen;
import ru.garratra.R;
import ru.garratra.ui.cppk_payment.api.CppkPaymentApi;
import ru.garratra.ui.cppk_payment.data.model.dto.CppkPaymentRequestBody;
import ru.garratra.ui.cppk_payment.ui.cppk_payment_status.CppkPaymentActivity;
import ru.garratra.ui.cppk_payment.ui.cppk_payment_status.CppkPaymentStatusActivity;

/** Train tickets: the bank's return link leads to the payment's status and on to the ticket. */
@RunWith(RobolectricTestRunner.class)
public class TrainTicketsTest {
    @Test
    public void aPaidTicketsReturnLinkShowsTheSuccessAndLeadsOnToTheTicket() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PhoneSignIn.run(app, "9165550104");
        CppkPaymentApi api = DIAwareKt.getDirect((DIAware) app).Instance(TypeTokensJVMKt.erased(CppkPaymentApi.class), null);
        // what the fare screen sends for the fare the user picked
        String id = api.getCppkPaymentData(new CppkPaymentRequestBody("20300101", "fare-ow-full", "kaz", "lyu")).blockingGet().getTransactionId();
        AppRun.backend.<String>store("trainPayments").put(id, "success"); // the bank's stand-in, paid by this test's own call

        PhoneSignIn.openLink(app, "https://moscowtransport.app/payment/" + id, CppkPaymentActivity.class);
        Activity status = PhoneSignIn.started(app, CppkPaymentStatusActivity.class);

        assertEquals("Оплата прошла успешно",
                ((TextView) status.findViewById(R.id.payment__cppk__general_status__text)).getText().toString());
        // Top to bottom and whole: the status, the card's words and the way on to the ticket; no support button or attention.
        int above = 0;
        for (int line : new int[] {R.id.payment__cppk__general_status__text, R.id.payment__cppk__attention__body, R.id.cppk__payment__close__button}) {
            android.graphics.Rect seen = OnScreen.whole(status.findViewById(line));
            assertTrue(above + " " + seen, seen != null && seen.top >= above);
            above = seen.bottom;
        }
        for (int kept : new int[] {R.id.payment__cppk__attention__header, R.id.cppk__payment__write_to_support__button,
                R.id.cppk__payment__write_to_support__button_bottom, R.id.cppk__payment__go_back_to_card}) {
            assertFalse(status.findViewById(kept).isShown());
        }
        OnScreen.tap(status.findViewById(R.id.cppk__payment__close__button));
        assertTrue(shadowOf(status).getResultIntent().getBooleanExtra(CppkPaymentStatusActivity.CPPK_REDIRECT_TO_TICKET, false));
    }
}
