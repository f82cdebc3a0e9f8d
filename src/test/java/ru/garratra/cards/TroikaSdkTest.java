package ru.garratra.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.garratra.cards.TransportCardsTest.find;
import static ru.garratra.cards.TransportCardsTest.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.nfc.NfcAdapter;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import ru.garratra.AppRun;
import ru.garratra.OnScreen;
import ru.prilania.garratra.R;
import ru.garratra.ui.troika.TroikaMenuActivity;
import ru.garratra.ui.troika.TroikaVTBActivity;
import ru.prilania.garratra.managers.MerchantApiActivationManager;
import ru.prilania.garratra.managers.PaymentManager;
import ru.prilania.garratra.managers.settings.ExternalSettingsManager;
import ru.prilania.garratra.screens.dialogs.impl.FullScreenDialog;
import ru.prilania.garratra.screens.fragments.PaymentWebViewFragment;
import standin.nfc.TransportCardTag;

/** The card top-up SDK's own flow, as the app opens it from its top-up menu: read the card, choose a top-up, pay, write it, report it. */
@RunWith(RobolectricTestRunner.class)
public class TroikaSdkTest {
    private Application app;
    private ActivityController<TroikaVTBActivity> controller;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(app.getPackageManager()).setSystemFeature("com.nxp.mifare", true);
        // The SDK's settings point it at the stand-in.
        ExternalSettingsManager.setValue(ExternalSettingsManager.MOBILE_SETTINGS_JSON, AppRun.backend.baseUrl() + "troika-sdk/settings.json");
        ExternalSettingsManager.setValue(ExternalSettingsManager.MERCHANT_API_URL_KEY, AppRun.backend.baseUrl() + "merchant_api/");
        ExternalSettingsManager.setValue(ExternalSettingsManager.MULTICARD_CRYPTOGRAMM_URL_KEY, AppRun.backend.baseUrl() + "troika-sdk/pay");
        // A new install: the SDK keeps its registration in memory as well, which a new process would start without.
        MerchantApiActivationManager.resetActivation(app);
    }

    /** The rider leaves the SDK: its screen ends, and with it the payment polling and the SDK's objects. */
    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private void click(int id) {
        OnScreen.tap(waitFor(activity, id));
        AppRun.settle(1500);
    }

    private static String shown(FragmentActivity activity) {
        StringBuilder names = new StringBuilder();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            names.append(fragment.getClass().getSimpleName()).append('[');
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) names.append(child.getClass().getSimpleName()).append(' ');
            names.append(']');
        }
        return names.toString();
    }

    @Test
    public void aTopUpChosenForTheCardReadInTheSdkIsPaidWrittenToTheCardAndReportedToTheApp() {
        TransportCardTag card = readCard();
        chooseTariff(0);
        WebView form = payWithNewCard("150");
        // The number read from the card and the registration e-mail filled the payment form.
        assertEquals("0001 234 567", ((EditText) find(activity, R.id.edtPrintedNumber)).getText().toString());
        assertEquals("rider@example.com", ((EditText) find(activity, R.id.edtFiscalEmail)).getText().toString());

        // The bank refuses the first payment: the SDK says so, and the rider pays again.
        bankAnswers(form, "CANCELED");
        closeResult("Warning", "The payment was cancelled.");
        chooseTariff(0);
        form = payWithNewCard("150");

        // The bank's form hands back to the SDK, which asks the rider to wait until the bank answers; once paid, the card held again gets the sum written.
        bankAnswers(form, "SUCCEED");
        closeResult("Payment received", "Hold the card to the back of the phone to write the sum to it.");
        controller.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, card.tag()));
        AppRun.settleUntil(() -> card.balance() != 10000);
        assertEquals(25000, card.balance());
        closeResult("The card is topped up", "The card's wallet has been topped up by 150 roubles.");
        AppRun.settleUntil(() -> PreferenceManager.getDefaultSharedPreferences(app).getBoolean("RATING_SHOW", false));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("RATING_SHOW", false));

        // The card's pages are tabs under the title bar, over the page shown: its history lists the payment.
        TabLayout tabs = (TabLayout) waitFor(activity, R.id.sliding_tabs);
        assertTrue(OnScreen.whole(tabs).bottom <= OnScreen.whole(find(activity, R.id.vpCardRoot)).top);
        TabLayout.Tab history = tabs.getTabAt(1);
        assertEquals("History", String.valueOf(history.getText()));
        assertTrue(history.view.getHeight() >= 48 * app.getResources().getDisplayMetrics().density);
        OnScreen.tap(history.view);
        ViewPager pages = (ViewPager) find(activity, R.id.vpCardRoot);
        assertEquals(1, pages.getCurrentItem());
        // The pager slides to the page as the screen draws its frames; the test's screen draws none, so each wait lets it slide on.
        RecyclerView payments = (RecyclerView) waitFor(activity, R.id.rvHistory);
        AppRun.settleUntil(() -> {
            pages.computeScroll();
            return payments.getChildCount() > 0 && OnScreen.whole(payments.getChildAt(0).findViewById(R.id.tvStatus)) != null;
        });
        View payment = payments.getChildAt(0);
        assertEquals("150 ₽", ((TextView) payment.findViewById(R.id.tvPrice)).getText().toString());
        assertNotNull(OnScreen.whole(payment.findViewById(R.id.tvPrice)));
        assertNotNull(OnScreen.whole(payment.findViewById(R.id.tvStatus)));
        // A tap on the payment opens its menu, which offers to save its receipt.
        OnScreen.tap(payment);
        AppRun.settle(1000);
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu != null && menu.isShowing());
        View save = AppRun.byWords(menu.getContentView(), "Save the receipt");
        assertNotNull(AppRun.shown(menu.getContentView()), save);
        assertNotNull(OnScreen.whole(save));
        // Saving it asks for the phone's storage; allowed, the receipt is written as a picture and the SDK says where.
        View row = save;
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        ListView items = (ListView) row.getParent();
        assertNotNull(OnScreen.whole(row));
        int position = items.getPositionForView(row);
        items.performItemClick(row, position, items.getItemIdAtPosition(position));
        AppRun.answerPermissions(activity, true);
        AppRun.settleUntil(() -> AppRun.byWords(activity, "Receipt") != null);
        TextView saved = (TextView) AppRun.byWords(activity, "Receipt").getRootView().findViewById(android.R.id.message);
        assertTrue(String.valueOf(saved), saved != null && saved.getText().toString().startsWith("The receipt has been saved:\n"));
        File receipt = new File(saved.getText().toString().substring("The receipt has been saved:\n".length()));
        assertTrue(receipt + "", receipt.getName().startsWith("payment_") && receipt.length() > 0);
        assertNotNull(BitmapFactory.decodeFile(receipt.getPath()));
    }

    @Test
    public void aTicketBoughtForTheCardReadIsPaidAndTheSdkAsksToHoldTheCardWhileTheWriteTimeRunsDown() throws IOException {
        readCard();
        chooseTariff(1);
        WebView form = payWithNewCard(null);
        assertEquals("55", ((EditText) find(activity, R.id.edtSum)).getText().toString());
        // The bank takes the payment on its card page, which then sends the web view to the return link the SDK gave with the ticket.
        String payment = PaymentManager.loadLastPayment().getPaymentId();
        AppRun.backend.<String>store("troikaSdkPayments").put(payment, "SUCCEED");
        shadowOf(form).getWebViewClient().shouldOverrideUrlLoading(form, bankPageSendsBack(payment));
        AppRun.settleUntil(() -> result("Payment received") != null);
        View result = result("Payment received");
        assertNotNull(shown(controller.get()), result);
        TextView text = result.findViewById(R.id.tvMessage);
        assertEquals("Hold the card to the back of the phone to write the ticket to it.", text.getText().toString());
        assertNotNull(OnScreen.whole(text));
        TextView timer = result.findViewById(R.id.tvTimerMessage);
        assertTrue(timer.getText().toString(), timer.getText().toString().matches("The payment is cancelled in (599|600) s"));
        assertNotNull(OnScreen.whole(timer));
        OnScreen.tap(result.findViewById(R.id.ivClose));
        AppRun.settleUntil(() -> result("Payment received") == null);
        assertNull(result("Payment received"));
    }

    @Test
    public void aTicketPaymentTheBankRefusesOnItsPageEndsCancelledInTheSdksWords() throws IOException {
        readCard();
        chooseTariff(1);
        WebView form = payWithNewCard(null);
        // The bank refuses the payment on its card page, which then sends the web view to the fail link the SDK gave with the ticket.
        String payment = PaymentManager.loadLastPayment().getPaymentId();
        AppRun.backend.<String>store("troikaSdkPayments").put(payment, "CANCELED");
        shadowOf(form).getWebViewClient().shouldOverrideUrlLoading(form, bankPageSendsBack(payment));
        closeResult("Warning", "The payment was cancelled.");
    }

    @Test
    public void onAPhoneThatCannotWriteTheCardATopUpIsPaidAndTheSdkSendsTheRiderToAYellowTerminal() {
        shadowOf(app.getPackageManager()).setSystemFeature("com.nxp.mifare", false);
        openSdk();
        AppRun.settleUntil(() -> shown(controller.get()).endsWith("YellowTermStartFragment ]"));
        assertTrue(shown(controller.get()), shown(controller.get()).endsWith("YellowTermStartFragment ]"));
        click(R.id.btnTopUp);
        type(R.id.edtPrintedNumber, "0001234567");
        WebView form = payWithNewCard("150");
        bankAnswers(form, "SUCCEED");
        closeResult("Payment received", "This phone cannot write the card: hold it to a yellow terminal to write the top-up to it.");
    }

    @Test
    public void aCardTheSdkCannotReadLeavesItsErrorOnScreen() {
        // Another MIFARE card held to the phone (a pass locked with its own key): the SDK's keys open none of its sectors.
        readCard(new TransportCardTag(new byte[] {4, 7, 7, 7}, new byte[] {1, 2, 3, 4, 5, 6}, "0007770001", 0));
        TextView title = (TextView) waitFor(activity, R.id.tvErrorTitle);
        assertEquals("Error", title.getText().toString());
        assertNotNull(OnScreen.whole(title));
        TextView text = (TextView) find(activity, R.id.tvErrorDsc);
        assertEquals("Failed to read the card", text.getText().toString());
        assertNotNull(OnScreen.whole(text));
    }

    /** From the app's top-up menu into the SDK, registered by e-mail and the offer accepted. */
    private void openSdk() {
        Activity menu = Robolectric.buildActivity(TroikaMenuActivity.class).setup().get();
        menu.findViewById(ru.garratra.R.id.bankCard).performClick();
        Intent sdk;
        do sdk = shadowOf(menu).getNextStartedActivity(); while (sdk != null && !TroikaVTBActivity.class.getName().equals(sdk.getComponent().getClassName()));
        assertNotNull(sdk);
        controller = Robolectric.buildActivity(TroikaVTBActivity.class, sdk).setup();
        activity = controller.get();
        AppRun.settle(2000);

        ((EditText) waitFor(activity, ru.garratra.R.id.emailEditText)).setText("rider@example.com");
        click(ru.garratra.R.id.sendEmailButton);
        ((CheckBox) waitFor(activity, R.id.offer_check_box)).setChecked(true);
        click(R.id.btnOfferContinue);
    }

    /** The SDK opened, and the card held to the phone and read. */
    private TransportCardTag readCard() {
        return readCard(new TransportCardTag(new byte[] {4, 1, 2, 3}, TransportCardsTest.KEY, "0001234567", 10000));
    }

    /** The SDK opened, and this card held to the phone for it to read. */
    private TransportCardTag readCard(TransportCardTag card) {
        openSdk();
        AppRun.settleUntil(() -> shown(controller.get()).equals("TroikaFragment[NfcTutorFragment ]"));
        assertEquals("TroikaFragment[NfcTutorFragment ]", shown(controller.get()));

        controller.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, card.tag()));
        AppRun.settle(2000);
        return card;
    }

    /** Top-up on the card read, and the tariff at this place in the list. */
    private void chooseTariff(int tariff) {
        click(R.id.btnTopUp);
        ListView tariffs = (ListView) waitFor(activity, R.id.lvTariffs);
        View row = tariffs.getChildAt(tariff - tariffs.getFirstVisiblePosition());
        assertNotNull(OnScreen.whole(row));
        tariffs.performItemClick(row, tariff, tariff);
        AppRun.settle(2000);
    }

    /** On the payment form, the sum when the tariff leaves it open and a new bank card: the bank's form that opens. */
    private WebView payWithNewCard(String sum) {
        waitFor(activity, R.id.edtPrintedNumber);
        if (sum != null) type(R.id.edtSum, sum);
        ListView payItems = (ListView) waitFor(activity, R.id.lvPayItems);
        OnScreen.tap(payItems.getChildAt(payItems.getAdapter().getCount() - 1 - payItems.getFirstVisiblePosition()).findViewById(R.id.layoutNewCard));
        AppRun.settleUntil(() -> shown(controller.get()).endsWith("AddNewBankCardFragment ]"));
        // Typed into the form on top: the pay list beneath holds a saved card's CVV field of the same id.
        type(R.id.edtPan, "4111111111111111");
        type(R.id.edtCardholder, "CARD HOLDER");
        type(R.id.edtExpDate, "1230");
        type(R.id.edtCvv, "123");
        click(R.id.btnPayContinue);
        return (WebView) waitFor(activity, R.id.wv_payment);
    }

    /** The bank's form hands back to the SDK, which waits for the bank's answer with its progress screen; then the bank answers so. */
    private void bankAnswers(WebView form, String status) {
        shadowOf(form).getWebViewClient().shouldOverrideUrlLoading(form, PaymentWebViewFragment.MOBI_CALLBACK_URL);
        AppRun.settle(1500);
        AppRun.settleUntil(() -> progress() != null);
        View progress = progress();
        assertNotNull(shown(controller.get()), progress);
        assertNotNull(OnScreen.whole(progress.findViewById(R.id.tvMessage)));
        AppRun.backend.<String>store("troikaSdkPayments").replaceAll((payment, was) -> status);
        AppRun.settleUntil(PaymentManager::isLastPaymentFinal);
    }

    /** Where the bank's card page sends the web view once the SDK's form has posted it this order (the SDK's multicard page setting). */
    private static String bankPageSendsBack(String payment) throws IOException {
        HttpURLConnection page = (HttpURLConnection) new URL(ExternalSettingsManager.getStringValue(ExternalSettingsManager.MULTICARD_CRYPTOGRAMM_URL_KEY)).openConnection();
        page.setInstanceFollowRedirects(false);
        page.setDoOutput(true);
        try (OutputStream body = page.getOutputStream()) {
            body.write(("orderId=" + payment + "&").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, page.getResponseCode());
        return page.getHeaderField("Location");
    }

    /** The SDK's result message with this title, whole on screen with its words, closed by its button as a user does. */
    private void closeResult(String title, String message) {
        AppRun.settleUntil(() -> result(title) != null);
        View result = result(title);
        assertNotNull(shown(controller.get()), result);
        assertNotNull(OnScreen.whole(result.findViewById(R.id.tvTitle)));
        TextView text = result.findViewById(R.id.tvMessage);
        assertEquals(message, text.getText().toString());
        assertNotNull(OnScreen.whole(text));
        OnScreen.tap(result.findViewById(R.id.btnAction));
        AppRun.settleUntil(() -> result(title) == null);
        assertNull(result(title));
    }

    /** The view of the SDK's full-screen dialog open with this title, or null. */
    private View result(String title) {
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            TextView shownTitle = fragment instanceof FullScreenDialog && fragment.getView() != null ? fragment.getView().findViewById(R.id.tvTitle) : null;
            if (shownTitle != null && title.equals(shownTitle.getText().toString())) return fragment.getView();
        }
        return null;
    }

    /** The view of the SDK's progress screen while it is open, or null. */
    private View progress() {
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            TextView message = fragment instanceof FullScreenDialog && fragment.getView() != null ? fragment.getView().findViewById(R.id.tvMessage) : null;
            if (message != null && "Please wait…".equals(message.getText().toString())) return fragment.getView();
        }
        return null;
    }

    /** Types into the screen on top. */
    private void type(int id, String text) {
        List<Fragment> screens = controller.get().getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments();
        ((EditText) screens.get(screens.size() - 1).requireView().findViewById(id)).setText(text);
        AppRun.settle(1000);
    }
}
