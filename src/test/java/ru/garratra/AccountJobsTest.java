package ru.garratra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kodein.di.DIAwareKt;
import org.kodein.type.TypeTokensJVMKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import ru.garratra.base.core.account.AccountManager;
import ru.garratra.base.core.settings.SettingsManager;
import ru.garratra.base.data.repository.ApplicationRepository;
import ru.garratra.base.payment.PaymentItem;
import ru.garratra.base.payment.PaymentManager;
import ru.garratra.base.ui.auth.AuthPhoneAction;
import ru.garratra.base.ui.auth.AuthPhoneState;
import ru.garratra.base.ui.auth.AuthPhoneViewModel;
import ru.garratra.base.ui.payment.ManageCardAction;
import ru.garratra.base.ui.payment.ManageCardViewModel;
import ru.garratra.core__android.di.LazyViewModelFactory;
import ru.garratra.ui.payment.AddPaymentActivity;

/**
 * Phone sign-in and managing a payment card. Nothing opens their screens (AuthPhoneFragment, ManageCardFragment, which
 * is Compose) in a way a test can drive: their view models come from the factory those screens use, with the app's DI.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
    }

    private <T> T instance(Class<T> type) {
        return DIAwareKt.getDirect((MGPApplication) app).Instance(TypeTokensJVMKt.erased(type), null);
    }

    @Test
    public void phoneSignInWithTheSmsCodeThenLogoutLeavesAGuest() {
        AuthPhoneViewModel auth = new LazyViewModelFactory(((MGPApplication) app).getDi()).create(AuthPhoneViewModel.class);
        auth.dispatchAction(new AuthPhoneAction.InputPhone("+79991234567"));
        auth.dispatchAction(AuthPhoneAction.CheckAgreement.INSTANCE);
        auth.dispatchAction(AuthPhoneAction.ConfirmPhone.INSTANCE);
        AppRun.settleUntil(() -> auth.getState().getValue() instanceof AuthPhoneState.InputCodeState);
        auth.dispatchAction(new AuthPhoneAction.InputCode("4567")); // the stand-in's code: the phone's last 4 digits
        AppRun.settleUntil(() -> auth.getState().getValue() == AuthPhoneState.AuthSuccessState.INSTANCE);

        assertSame(AuthPhoneState.AuthSuccessState.INSTANCE, auth.getState().getValue());
        AccountManager accounts = instance(AccountManager.class);
        assertTrue(accounts.isAuthorized());
        assertEquals("79991234567", ((MGPApplication) app).getUserDao().getUser().getPhone());

        instance(ApplicationRepository.class).logout().blockingAwait();
        assertFalse(accounts.isAuthorized());
        assertNotNull(instance(SettingsManager.class).getGuestToken());
    }

    @Test
    public void aCardDeletedFromItsManageScreenLeavesTheCardList() {
        Intent open = new Intent(app, AddPaymentActivity.class).putExtra(AddPaymentActivity.SECTOR, "mt_app")
                .putExtra("PAYMENT_PROCESSING", PaymentManager.PaymentProcessing.B2P);
        ActivityController<AddPaymentActivity> page = Robolectric.buildActivity(AddPaymentActivity.class, open).setup();
        AppRun.settleUntil(() -> shadowOf((WebView) page.get().findViewById(R.id.paymentWebView)).getLastLoadedUrl() != null);
        Uri link = Uri.parse(shadowOf((WebView) page.get().findViewById(R.id.paymentWebView)).getLastLoadedUrl());
        page.newIntent(new Intent(open).putExtra("B2P_OPERATION_INFO_KEY",
                new AddPaymentActivity.B2POperationInfo(link.getQueryParameter("id"), "card", "1234")));
        AppRun.settleUntil(() -> page.get().isFinishing());
        PaymentManager payments = instance(PaymentManager.class);
        payments.getPaymentList(() -> kotlin.Unit.INSTANCE);
        AppRun.settleUntil(() -> payments.getPaymentList().get(PaymentManager.PaymentProcessing.B2P).getValue() != null
                && !payments.getPaymentList().get(PaymentManager.PaymentProcessing.B2P).getValue().isEmpty());
        PaymentItem card = payments.getPaymentList().get(PaymentManager.PaymentProcessing.B2P).getValue().get(0);

        ManageCardViewModel manage = new LazyViewModelFactory(((MGPApplication) app).getDi()).create(ManageCardViewModel.class);
        manage.dispatchAction(new ManageCardAction.DeletePaymentItem(card));
        AppRun.settleUntil(() -> payments.getPaymentList().get(PaymentManager.PaymentProcessing.B2P).getValue().isEmpty()
                && !manage.getState().getValue().getDeletePaymentItemInProgress());

        List<PaymentItem> left = payments.getPaymentList().get(PaymentManager.PaymentProcessing.B2P).getValue();
        assertTrue(left.isEmpty());
        assertFalse(manage.getState().getValue().getDeletePaymentItemInProgress());
    }
}
