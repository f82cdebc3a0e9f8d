package ru.garratra.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.R;
import ru.garratra.ui.cppk_payment.ui.cppk_payment_status.CppkPaymentStatusActivity;

/** Train tickets (issue 8, job 7): the payment status screen. */
@RunWith(RobolectricTestRunner.class)
public class TrainTicketsTest {
    @Test
    public void aSuccessfulPaymentLeadsOnToTheTicket() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        Activity status = AppRun.start(app, new Intent(app, CppkPaymentStatusActivity.class)
                .putExtra("CPPK_PAYMENT_STATUS", "SUCCESS"));

        assertEquals("Оплата прошла успешно",
                ((TextView) status.findViewById(R.id.payment__cppk__general_status__text)).getText().toString());
        status.findViewById(R.id.cppk__payment__close__button).performClick();

        assertTrue(status.isFinishing());
        assertTrue(shadowOf(status).getResultIntent().getBooleanExtra(CppkPaymentStatusActivity.CPPK_REDIRECT_TO_TICKET, false));
    }
}
