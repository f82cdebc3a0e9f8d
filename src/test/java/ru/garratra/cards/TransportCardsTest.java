package ru.garratra.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import android.content.pm.PackageInfo;
import com.google.android.gms.wallet.PaymentsClient;
import com.samsung.android.sdk.samsungpay.v2.SamsungPay;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.card.Card;
import com.samsung.android.sdk.samsungpay.v2.card.CardManager;
import com.samsung.android.sdk.samsungpay.v2.card.GetCardListener;
import ru.garratra.AppRun;
import ru.garratra.OnScreen;
import ru.garratra.feature__transport_cards.R;
import ru.garratra.feature__transport_cards.ui.TransportCardsActivity;
import standin.nfc.TransportCardTag;

/** Transport cards: the viewer of linked cards with its card actions and history, and binding a card. */
@RunWith(RobolectricTestRunner.class)
public class TransportCardsTest {
    /** The transport key of the stand-in's cards (seed transportCards.nfcKey). */
    static final byte[] KEY = {(byte) 0xA0, (byte) 0xA1, (byte) 0xA2, (byte) 0xA3, (byte) 0xA4, (byte) 0xA5};
    /**
     * Set anew for every test in setUp; helpers that reach the system or the backend read it from
     * here.
     */
    private Application app;
    /**
     * The controller of the last TransportCardsActivity followed, kept so an NFC intent can be
     * delivered to that same running screen through newIntent.
     */
    private ActivityController<TransportCardsActivity> controller;
    /**
     * The screen the helpers type into and read from. follow() replaces it, and one test assigns
     * it directly from AppRun.start.
     */
    private Activity activity;
    /**
     * Null until profile() first runs in a test, so the launcher walk and sign-in happen once per
     * test and later visits reuse this main screen.
     */
    private Activity main;
    /** The phone the rider signs in with: the seed's cards are this rider's. */
    private String phone = "9161234567";

    @Before
    public void setUp() {
        // Each test starts with a fresh local backend, so seed data changed by one test (renamed,
        // unbound or topped-up cards) does not reach the next.
        app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
    }

    @After
    public void tearDown() {
        // The wallet status and payment readiness are set through static calls. Without this
        // reset, a test that turns them on would leave them on for every test after it.
        SamsungPay.setStatus(SpaySdk.SPAY_NOT_SUPPORTED);
        PaymentsClient.setReady(false);
    }

    /** The signed-in rider's profile, reached from the launcher by taps (signing in on the first visit), with its cards shown. */
    private Activity profile() throws Exception {
        // Only the first call signs in. The phone field is read at that moment, so a test that
        // changes it must do so before its first profile visit.
        if (main == null) {
            main = Rider.mainScreen(app);
            Rider.signIn(main, phone);
        }
        // Rider.profile presses back until the main screen is resumed, so this also works when a
        // transport-cards screen is still on top.
        Activity profile = Rider.profile(main);
        RecyclerView cards = profile.findViewById(ru.garratra.R.id.profile___transport_cards__items__container);
        // The list counts more than one item only once at least one card sits before its trailing
        // add entry. The empty block stands for a rider with no cards, so the wait ends on either
        // layout.
        AppRun.settleUntil(() -> cards.isShown() && cards.getAdapter().getItemCount() > 1
                || profile.findViewById(ru.garratra.R.id.profile___transport_cards__empty__container).isShown());
        return profile;
    }

    /** The transport cards screen that the profile opened. */
    private void follow() {
        controller = Rider.follow(app, TransportCardsActivity.class);
        activity = controller.get();
    }

    /** The card carousel at the card with this index, as the profile's card list opens it. */
    private void openViewer(int position) throws Exception {
        // Each call goes through the profile again, so opening a second card inside one test
        // leaves the current viewer by back first.
        RecyclerView cards = profile().findViewById(ru.garratra.R.id.profile___transport_cards__items__container);
        cards.scrollToPosition(position);
        // scrollToPosition only asks for the scroll. The view holder exists only after a layout
        // pass, so without this wait the tap below would get null.
        AppRun.settleUntil(() -> cards.findViewHolderForAdapterPosition(position) != null);
        tap(cards.findViewHolderForAdapterPosition(position).itemView);
        follow();
        // The viewer counts as open only once the card name is filled in, since the name arrives
        // after the screen is already shown.
        AppRun.settleUntil(() -> activity.findViewById(R.id.transport_cards___viewer__name) != null && !text(R.id.transport_cards___viewer__name).isEmpty());
    }

    /** The profile's add-a-card sheet, opened by the card list's last item (or, with no cards yet, by the empty block). */
    private Activity addCardSheet() throws Exception {
        Activity profile = profile();
        RecyclerView cards = profile.findViewById(ru.garratra.R.id.profile___transport_cards__items__container);
        if (cards.isShown()) {
            // The add entry is the list's last item, so with five cards and the add entry the
            // count is 6 and the tap goes to position 5.
            int add = cards.getAdapter().getItemCount() - 1;
            cards.scrollToPosition(add);
            AppRun.settleUntil(() -> cards.findViewHolderForAdapterPosition(add) != null);
            tap(cards.findViewHolderForAdapterPosition(add).itemView);
        } else {
            // A rider with no plastic card is first told once about transfers; the sheet's Close takes it away.
            tap(waitFor(profile, R.id.transport_cards___transfer_message__close));
            // The transfer message is a dialog of its own. The empty block below is tapped only
            // after that dialog closes, so the tap does not land while it still covers the
            // profile.
            AppRun.settleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            tap(profile.findViewById(ru.garratra.R.id.profile___transport_cards__empty__container));
        }
        // The regular-card row appears inside the sheet's dialog, so the lookup goes through find,
        // which falls back to the latest dialog.
        AppRun.settleUntil(() -> find(profile, ru.garratra.R.id.profile___transport_cards__add__troika__container) != null
                && find(profile, ru.garratra.R.id.profile___transport_cards__add__troika__container).isShown());
        List<String> titles = new ArrayList<>();
        // Collects every view with the sheet-title id in the dialog's window. Exactly one such
        // title is expected, so a stacked second sheet would fail the check below.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ru.garratra.R.id.common___bottom_sheet__new__title, titles);
        assertEquals(List.of("Add a card"), titles);
        return profile;
    }

    /** Tops the card up by 300 with the payment method at this position of the picker, for the rider's e-mail. */
    private void payTopUp(int paymentMethod) {
        // The amount is typed in whole currency units. After payment a card's stored balance grows
        // by a hundred times this, for example 12000 to 42000 for 300.
        type(R.id.transport_cards___troika__top_up__price, "300");
        type(R.id.transport_cards___troika__top_up__email, "rider@example.com");
        click(R.id.transport_cards___troika__top_up__pay_type__add);
        // Positions depend on what the picker offers in that test. With a Google Pay package
        // installed and ready, position 1 leads to its payment form, while without it position 1
        // opens the bank's pay link.
        pick(R.id.common___single_select_dialog__list, paymentMethod);
        click(R.id.transport_cards___troika__top_up__next);
    }

    /** The intent the NFC service sends when the card is held to the phone. */
    private Intent held(TransportCardTag card) {
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).setClass(app, TransportCardsActivity.class).putExtra(NfcAdapter.EXTRA_TAG, card.tag());
    }

    private void type(int id, String text) {
        ((EditText) waitFor(activity, id)).setText(text);
        // Gives the screen time to react to the text, such as a server lookup of a card number,
        // before the next step.
        AppRun.settle(500);
    }

    private void pick(int listId, int position) {
        RecyclerView list = (RecyclerView) waitFor(activity, listId);
        list.scrollToPosition(position);
        // Waits up to 120 rounds of 500 ms for the row to be bound. If it never is, the line below
        // fails with a NullPointerException rather than an assertion.
        for (int waited = 0; waited < 120 && list.findViewHolderForAdapterPosition(position) == null; waited++) AppRun.settle(500);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
        // Gives the picked row's dialog time to close and the screen behind it time to update.
        AppRun.settle(1000);
    }

    /** Taps the view as a finger does: only a shown, enabled one. */
    private static void tap(View view) {
        // performClick alone would also fire on hidden or disabled views, so these checks keep a
        // test from passing through a button the user could not press.
        assertTrue(view + " is not shown", view.isShown());
        assertTrue(view + " is not enabled", view.isEnabled());
        view.performClick();
    }

    private String text(int id) {
        // Reads only the activity's own views: an id that lives only in a dialog gives null here
        // and the cast call fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        tap(waitFor(activity, id));
        // Every click is followed by a settle of 1.5 s, so the next lookup sees the screen the
        // click led to.
        AppRun.settle(1500);
    }

    /** The view once it is shown and enabled, waiting for slow screens up to a minute. */
    static View waitFor(Activity activity, int id) {
        // Up to 120 rounds of 500 ms, about a minute. find runs up to three times per round
        // because the view can appear between calls.
        for (int waited = 0; waited < 120 && (find(activity, id) == null || !find(activity, id).isShown() || !find(activity, id).isEnabled()); waited++) AppRun.settle(500);
        // Returns the view even when it never became shown or enabled, or null when it never
        // appeared, leaving the check to the caller or to tap.
        return find(activity, id);
    }

    static View find(Activity activity, int id) {
        View view = activity.findViewById(id);
        // The activity's own view wins. The latest dialog is searched only when the activity lacks
        // the id, and null comes back when neither has it.
        return view != null || ShadowDialog.getLatestDialog() == null ? view : ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static void collect(View view, int id, List<String> texts) {
        // Any view whose id matches must be a TextView, or the cast throws.
        if (view.getId() == id) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            // Depth first in child order, so the texts come back in the order the views sit in the
            // layout, which the legend's ordered list check relies on.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, texts);
        }
    }

    /** The texts of the views with this id once there are some, waiting up to a minute. */
    private List<String> texts(int id) {
        List<String> texts = new ArrayList<>();
        // Settles before every look, so even a first round waits 500 ms. It gives up empty after
        // 120 rounds.
        for (int waited = 0; waited < 120 && texts.isEmpty(); waited++) {
            AppRun.settle(500);
            collect(activity.getWindow().getDecorView(), id, texts);
            // The dialog is searched only when the activity window held no match, so texts from
            // both are never mixed in one list.
            if (texts.isEmpty() && ShadowDialog.getLatestDialog() != null) {
                collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id, texts);
            }
        }
        return texts;
    }

    private void confirm() {
        // The latest dialog must be an androidx AlertDialog, or the cast fails. Its positive
        // button is tapped through tap, so it must be shown and enabled.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        AppRun.settle(2500);
    }

    @Test
    public void viewerShowsTheLinkedCardsWithTheirStatusTheStatusLegendAnActiveCardsTransferSliderAndAVirtualCardMovesToThisPhoneAndBuysATicket() throws Exception {
        // Both switches make the viewer treat this device as able to move a virtual card to its
        // wallet. tearDown sets the wallet status back.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        SamsungPay.setStatus(SpaySdk.SPAY_READY);
        // Position 0 of the profile's list is the seed's Work card, which the later top-up and
        // transfer tests also write to.
        openViewer(0);
        assertEquals("Work card", text(R.id.transport_cards___viewer__name));
        assertEquals("Active", text(R.id.transport_cards___viewer__status__title));
        // The card's picture and its status icon come from the stand-in.
        ImageView picture = activity.findViewById(R.id.transport_cards___viewer__card__item);
        ImageView statusIcon = activity.findViewById(R.id.transport_cards___viewer__status__icon);
        // The images load after the text, so the test waits for both drawables before asserting
        // them.
        AppRun.settleUntil(() -> picture.getDrawable() != null && statusIcon.getDrawable() != null);
        assertNotNull(picture.getDrawable());
        assertNotNull(statusIcon.getDrawable());

        click(R.id.transport_cards___viewer__status__container);
        // The legend lists every status in this order, which collect's layout-order walk
        // preserves.
        assertEquals(List.of("Active", "Blocked", "Waiting for payment"), texts(R.id.transport_cards___status_info__status__title));

        // Back from the legend, the next card of the carousel.
        activity.onBackPressed();
        ((ViewPager2) waitFor(activity, R.id.transport_cards___viewer__cards_pager)).setCurrentItem(1, false);
        AppRun.settleUntil(() -> "Spare card".equals(text(R.id.transport_cards___viewer__name)));
        assertEquals("Spare card", text(R.id.transport_cards___viewer__name));
        AppRun.tap(activity, "Transfer card");
        assertTrue(texts(R.id.tutorial___pager__item__title).contains("Transfer the balance"));

        // The virtual card that the rider's old phone holds moves to this phone's wallet.
        openViewer(4);
        assertEquals("Phone card", text(R.id.transport_cards___viewer__name));
        // The wallet count is taken before saving, so the check below asks for exactly one more
        // card, for example 3 before and 4 after.
        int held = samsungWallet().size();
        AppRun.tap(activity, "Save to Samsung Pay");
        AppRun.settleUntil(() -> samsungWallet().size() > held);
        assertEquals(held + 1, samsungWallet().size());

        // The moved card has no ticket: its Buy buys one onto it.
        click(R.id.transport_cards___viewer__ticket__buy);
        // The purchase screen shows the description that belongs to buying a ticket onto an
        // existing card.
        assertEquals(app.getString(R.string.transport_cards___virtual_troika__create__ticket_description), text(R.id.transport_cards___virtual_troika__create__description));
        buyVirtualTicket();
        // Saved, the card opened again from the profile holds the ticket.
        openViewer(4);
        assertEquals("Phone card", text(R.id.transport_cards___viewer__name));
        assertEquals(List.of("Day pass"), texts(R.id.transport_cards___viewer__tickets__item__title));
    }

    @Test
    public void renameBlockUnblockAndUnlinkTheLastCard() throws Exception {
        openViewer(2);
        assertEquals("Old card", text(R.id.transport_cards___viewer__name));

        click(R.id.transport_cards___viewer__rename);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.transport_cards___viewer__rename)).setText("Holiday card");
        AppRun.tap(activity, "Save");
        assertEquals("Holiday card", text(R.id.transport_cards___viewer__name));

        AppRun.tap(activity, "Block card");
        confirm();
        assertEquals("Blocked", text(R.id.transport_cards___viewer__status__title));
        AppRun.tap(activity, "Unblock card");
        confirm();
        assertEquals("Active", text(R.id.transport_cards___viewer__status__title));

        AppRun.tap(activity, "Unbind card");
        confirm();
        // After unbinding the carousel still holds four cards, and the page that replaced it shows
        // another card's name.
        assertEquals(4, ((ViewPager2) activity.findViewById(R.id.transport_cards___viewer__cards_pager)).getAdapter().getItemCount());
        assertFalse("Holiday card".equals(text(R.id.transport_cards___viewer__name)));
    }

    @Test
    public void tripHistoryListsTheTripsOfTheCardsChosenInTheFilters() throws Exception {
        openViewer(0);
        AppRun.tap(activity, "History");
        List<String> trips = texts(R.id.transport_cards___history__trips__item__title);
        // The trip list is passed as the assertion message, so a failure shows what the history
        // did list.
        assertTrue(trips.toString(), trips.contains("Metro, Park station"));
        click(R.id.transport_cards___history__filters);
        pick(R.id.transport_cards___history__filters__cards_list, 1);
        AppRun.tap(activity, "Apply");
        // Filtering to the card at position 1 of the filter list must change the trips shown. The
        // first, unfiltered list is kept for the comparison.
        assertNotEquals(trips, texts(R.id.transport_cards___history__trips__item__title));
    }

    @Test
    public void aWrongNumberShowsTheServersMessageAndACardIsBoundByItsNumberConfirmedByItsLastTwoStations() throws Exception {
        // The rider has a virtual card already: the sheet offers no second one.
        Activity profile = addCardSheet();
        // The seed rider already holds a virtual card, so its row is disabled and its subtitle
        // explains why.
        assertFalse(find(profile, ru.garratra.R.id.profile___transport_cards__add__virtual_troika__container).isEnabled());
        assertEquals(app.getString(R.string.transport_cards___select_card__virtual_troika__disable_message),
                ((TextView) find(profile, ru.garratra.R.id.profile___transport_cards__add__virtual_troika__subtitle)).getText().toString());
        tap(find(profile, ru.garratra.R.id.profile___transport_cards__add__troika__container));
        follow();
        type(R.id.transport_cards___troika__bind__number, "0001112223");
        // Typing the unknown number is enough to bring the server's message dialog. No button is
        // pressed in between.
        AppRun.settleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("no card with this number", message.getText().toString());
        // Dismisses the message so the number field can be typed into again.
        confirm();

        type(R.id.transport_cards___troika__bind__number, "0009990001");
        type(R.id.transport_cards___troika__bind__name, "Home card");
        click(R.id.transport_cards___troika__bind__next);
        // Chooses confirming the card by two stations, as opposed to the payment route in the
        // bind-by-payment test.
        click(R.id.transport_cards___troika__bind_confirm__stations);
        click(R.id.transport_cards___troika__bind_confirm__stops__first);
        pick(R.id.transport_cards___troika__stops_search__list, 1);
        click(R.id.transport_cards___troika__bind_confirm__stops__second);
        pick(R.id.transport_cards___troika__stops_search__list, 2);
        click(R.id.transport_cards___troika__bind_confirm__stops__next);

        // The bind ends on a screen with a Got it button, found by its words because no id is used
        // for it here.
        AppRun.settleUntil(() -> AppRun.byWords(activity, "Got it") != null);
        assertNotNull(AppRun.byWords(activity, "Got it"));
    }

    @Test
    public void topUpByGooglePaySendsThePaymentSheetsTokenAndByANewCardIsWrittenToTheCardOnlyOnceThePaymentIsPaid() throws Exception {
        PackageInfo googlePay = new PackageInfo();
        // The app checks for this package before offering Google Pay, together with PaymentsClient
        // readiness, which tearDown resets.
        googlePay.packageName = "com.google.android.apps.walletnfcrel";
        shadowOf(app.getPackageManager()).installPackage(googlePay);
        PaymentsClient.setReady(true);
        openViewer(0);
        AppRun.tap(activity, "Top up card");
        pick(R.id.common___single_select_dialog__list, 0);
        payTopUp(1);
        WebView googlePayForm = (WebView) waitFor(activity, R.id.transport_cards___pay_processing__webview);
        // The session query parameter of the form's URL is the key of the payment in the backend
        // store. It stays inProgress until a test writes success.
        assertEquals("inProgress", AppRun.backend.<String>store("troikaPayments").get(Uri.parse(shadowOf(googlePayForm).getLastLoadedUrl()).getQueryParameter("session")));

        // Back on the top-up, by a new card instead.
        activity.onBackPressed();
        // Back returns from the Google Pay form to the filled top-up screen, so payTopUp can pick
        // another method there.
        AppRun.settleUntil(() -> !googlePayForm.isShown());
        payTopUp(0);
        WebView form = (WebView) waitFor(activity, R.id.transport_cards___pay_processing__webview);
        String session = Uri.parse(shadowOf(form).getLastLoadedUrl()).getQueryParameter("session");

        // The bank's form hands back to its callback page; the stand-in still answers unpaid.
        shadowOf(form).getWebViewClient().shouldOverrideUrlLoading(form, AppRun.backend.baseUrl() + "pay/troika/success");
        AppRun.settle(4000);
        assertTrue(waitFor(activity, R.id.transport_cards___pay_processing__container).isShown());
        // Marking the session paid lets the screen's next check succeed and move to the write
        // screen.
        AppRun.backend.<String>store("troikaPayments").put(session, "success");
        assertTrue(waitFor(activity, R.id.transport_cards___troika__write_payment__main_title).isShown());

        // Held to the phone, the card gets the paid order written.
        TransportCardTag card = new TransportCardTag(new byte[] {4, 1, 2, 3}, KEY, "0001234567", 12000);
        controller.newIntent(held(card));
        // Up to a minute of polling for the balance to change from its starting value.
        for (int waited = 0; waited < 120 && card.balance() == 12000; waited++) AppRun.settle(500);
        // 12000 plus 300 typed, in hundredths, gives 12000 + 30000 = 42000.
        assertEquals(42000, card.balance());
    }

    @Test
    public void topUpByTheBanksPayLinkIsWrittenToTheCardOnceTheBankHasTheInvoicePaid() throws Exception {
        openViewer(0);
        AppRun.tap(activity, "Top up card");
        pick(R.id.common___single_select_dialog__list, 0);
        type(R.id.transport_cards___troika__top_up__price, "300");
        click(R.id.transport_cards___troika__top_up__pay_type__add);
        pick(R.id.common___single_select_dialog__list, 1);
        click(R.id.transport_cards___troika__top_up__next);
        // The bank is reached by starting an activity for a result, so it is caught through the
        // shadow rather than followed as a screen.
        AppRun.settleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent bank = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The link carries the invoice id and the amount in whole units, 300 here, not the 30000
        // written to the card.
        assertTrue(bank.getDataString(), bank.getDataString().startsWith(AppRun.backend.baseUrl() + "pay/sber?invoice="));
        assertEquals("300", bank.getData().getQueryParameter("amount"));

        // The bank's app pays the invoice and hands back.
        AppRun.backend.<String>store("troikaPayments").put(bank.getData().getQueryParameter("invoice"), "success");
        // The bank app's return is simulated with RESULT_OK and the app's own success deep link as
        // data.
        shadowOf(activity).receiveResult(bank, Activity.RESULT_OK, new Intent().setData(Uri.parse("garratra://sb-troyka-payment/success")));
        assertTrue(waitFor(activity, R.id.transport_cards___troika__write_payment__main_title).isShown());
        assertEquals("Write to the card", text(R.id.transport_cards___troika__write_payment__main_title));

        TransportCardTag card = new TransportCardTag(new byte[] {4, 1, 2, 3}, KEY, "0001234567", 12000);
        controller.newIntent(held(card));
        AppRun.settleUntil(() -> card.balance() != 12000);
        assertEquals(42000, card.balance());
    }

    @Test
    public void topUpWithoutLinkingByTheCardsNumberIsWrittenToThatCardOnceItIsPaid() throws Exception {
        Rider.mainScreen(app);
        // Starts from the transport deep link instead of the profile, so no card is linked and the
        // number is typed by hand.
        AppRun.start(app, new Intent(Intent.ACTION_VIEW, Uri.parse("moscowtransport://troyka")).setPackage(app.getPackageName()));
        follow();
        // With no NFC in the phone, its Continue is a whole 48dp button under the message.
        View next = waitFor(activity, R.id.transport_cards___troika__unbound_top_up__next);
        // The Continue button must be at least 48 dp tall, for example 96 px when density is 2.
        assertTrue(next.getHeight() >= 48 * next.getResources().getDisplayMetrics().density);
        OnScreen.tap(next);
        AppRun.settle(1500);
        type(R.id.transport_cards___troika__unbound_top_up__number, "0009990001");
        click(R.id.transport_cards___troika__unbound_top_up__number__next);
        pick(R.id.common___single_select_dialog__list, 0);
        payTopUp(0);
        WebView form = (WebView) waitFor(activity, R.id.transport_cards___pay_processing__webview);
        // The session is marked paid before the callback is replayed, so the screen goes straight
        // to the write step.
        AppRun.backend.<String>store("troikaPayments").put(Uri.parse(shadowOf(form).getLastLoadedUrl()).getQueryParameter("session"), "success");
        shadowOf(form).getWebViewClient().shouldOverrideUrlLoading(form, AppRun.backend.baseUrl() + "pay/troika/success");
        waitFor(activity, R.id.transport_cards___troika__write_payment__main_title);

        // A different tag id and the card number typed above, starting at 5000, so the write lands
        // on the unlinked card: 5000 + 30000 = 35000.
        TransportCardTag card = new TransportCardTag(new byte[] {4, 9, 9, 8}, KEY, "0009990001", 5000);
        controller.newIntent(held(card));
        AppRun.settleUntil(() -> card.balance() != 5000);
        assertEquals(35000, card.balance());
    }

    @Test
    public void aPaidTicketIsWrittenToTheCardAsThatTicketAndLeavesItsBalance() throws Exception {
        openViewer(0);
        click(R.id.transport_cards___viewer__top_up);
        // Position 1 of the top-up type picker is a ticket top-up, where 0 in the other tests tops
        // up the balance.
        pick(R.id.common___single_select_dialog__list, 1);
        // A ticket top-up opens the tickets list by itself, and the rider picks one.
        pick(R.id.common___single_select_dialog__list, 0);
        // The ticket field has not taken the focus by itself; one finger tap on it, whole on screen, opens the tickets list again.
        View ticket = waitFor(activity, R.id.transport_cards___troika__top_up__ticket);
        // The field must not have taken the focus by itself, so the tap below is what opens the
        // list.
        assertFalse(ticket.isFocused());
        assertNotNull(OnScreen.scrolledTo(ticket));
        long now = SystemClock.uptimeMillis();
        // A real down and up pair at the field's centre, in the field's own coordinates, reaches
        // its touch handling, which performClick would skip.
        ticket.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, ticket.getWidth() / 2f, ticket.getHeight() / 2f, 0));
        ticket.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, ticket.getWidth() / 2f, ticket.getHeight() / 2f, 0));
        AppRun.settle(1500);
        assertTrue(waitFor(activity, R.id.common___single_select_dialog__list).isShown());
        pick(R.id.common___single_select_dialog__list, 0);
        type(R.id.transport_cards___troika__top_up__email, "rider@example.com");
        TransportCardTag card = new TransportCardTag(new byte[] {4, 1, 2, 3}, KEY, "0001234567", 12000);
        payNewCardAndHold(card);
        AppRun.settleUntil(() -> !card.ticket().isEmpty());
        // The paid ticket is written as the ticket, and the balance stays at its starting 12000.
        assertEquals("ticket-90", card.ticket());
        assertEquals(12000, card.balance());
    }

    @Test
    public void aCardBoundByPaymentIsActiveOnceItsConfirmingSumIsPaidAndWritten() throws Exception {
        tap(find(addCardSheet(), ru.garratra.R.id.profile___transport_cards__add__troika__container));
        follow();
        type(R.id.transport_cards___troika__bind__number, "0009990001");
        type(R.id.transport_cards___troika__bind__name, "Home card");
        click(R.id.transport_cards___troika__bind__next);
        // Chooses confirming ownership by paying a small sum, as opposed to the stations route.
        click(R.id.transport_cards___troika__bind_confirm__payment);
        click(R.id.transport_cards___troika__bind_confirm__payment__next);
        type(R.id.transport_cards___troika__top_up__email, "rider@example.com");
        TransportCardTag card = new TransportCardTag(new byte[] {4, 9, 9, 8}, KEY, "0009990001", 5000);
        payNewCardAndHold(card);
        AppRun.settleUntil(() -> card.balance() != 5000);
        // The confirming payment adds 100 hundredths: 5000 + 100 = 5100.
        assertEquals(5100, card.balance());

        // The newly bound card follows the seed's five, so it sits at position 5.
        openViewer(5);
        assertEquals("Home card", text(R.id.transport_cards___viewer__name));
        // The status turns Active only once the backend has seen the confirming sum paid and
        // written.
        AppRun.settleUntil(() -> "Active".equals(text(R.id.transport_cards___viewer__status__title)));
        assertEquals("Active", text(R.id.transport_cards___viewer__status__title));
    }

    /** Pays the top-up by a new card (the only method offered), the bank paying, and holds the card to the phone for the write. */
    private void payNewCardAndHold(TransportCardTag card) {
        // Unlike payTopUp, no method is picked here, because a new card is the only method these
        // screens offer.
        click(R.id.transport_cards___troika__top_up__next);
        WebView form = (WebView) waitFor(activity, R.id.transport_cards___pay_processing__webview);
        // Marked paid before the redirect is replayed, so the write screen follows without a wait
        // for payment.
        AppRun.backend.<String>store("troikaPayments").put(Uri.parse(shadowOf(form).getLastLoadedUrl()).getQueryParameter("session"), "success");
        shadowOf(form).getWebViewClient().shouldOverrideUrlLoading(form, AppRun.backend.baseUrl() + "pay/troika/success");
        waitFor(activity, R.id.transport_cards___troika__write_payment__main_title);
        // Returns right after delivering the tag. The calling test waits for the card's balance or
        // ticket to change.
        controller.newIntent(held(card));
    }

    @Test
    public void theLostCardsBalanceMovesToTheChosenCardAndIsWrittenToItByTheViewersWrite() throws Exception {
        openViewer(3);
        assertEquals("Lost card", text(R.id.transport_cards___viewer__name));
        click(R.id.transport_cards___viewer__transfer);
        // Opens the target picker. Position 0 there is the Work card, as the check below shows.
        click(R.id.transport_cards___troika__transfer__to__container);
        pick(R.id.common___single_select_dialog__list, 0);
        assertEquals("Work card", text(R.id.transport_cards___troika__transfer__to__card_name));
        AppRun.tap(activity, "Next");

        ViewPager2 pager = (ViewPager2) waitFor(activity, R.id.transport_cards___viewer__cards_pager);
        pager.setCurrentItem(0, false);
        // After the transfer the Work card waits for the moved balance to be written onto it from
        // the viewer.
        AppRun.settleUntil(() -> "Waiting for the write".equals(text(R.id.transport_cards___viewer__status__title)));
        assertEquals("Waiting for the write", text(R.id.transport_cards___viewer__status__title));
        click(R.id.transport_cards___viewer__write_payment);
        assertEquals("Hold the card to the phone", text(R.id.transport_cards___troika__write_payment__main_title));

        TransportCardTag card = new TransportCardTag(new byte[] {4, 1, 2, 3}, KEY, "0001234567", 12000);
        controller.newIntent(held(card));
        AppRun.settleUntil(() -> card.balance() != 12000);
        // The lost card's balance of 7000 moves over: 12000 + 7000 = 19000.
        assertEquals(19000, card.balance());
        AppRun.settleUntil(() -> "Active".equals(text(R.id.transport_cards___viewer__status__title)));
        assertEquals("Active", text(R.id.transport_cards___viewer__status__title));
    }

    @Test
    public void aCardHeldToThePhoneShowsTheBalanceItHolds() throws Exception {
        // Starts the screen straight from the NFC intent, with no sign-in, as holding a card with
        // the app closed would.
        activity = AppRun.start(app, held(new TransportCardTag(new byte[] {4, 9, 9, 9}, KEY, "0009990001", 25000)));
        String balance = ((TextView) waitFor(activity, R.id.transport_cards___nfc_read__result__balance_item__sum)).getText().toString();
        // 25000 hundredths shows as 250, followed by a non-breaking space and the ruble sign.
        assertTrue(balance, balance.endsWith("250\u00A0\u20BD"));
    }

    /** The tokens of the cards in the Samsung Pay wallet. */
    private List<String> samsungWallet() {
        List<String> tokens = new ArrayList<>();
        // The list is returned as soon as getAllCards returns, so it holds the cards only if
        // onSuccess has run by then. onFail leaves it empty.
        new CardManager(app, null).getAllCards(new android.os.Bundle(), new GetCardListener() {
            @Override
            public void onSuccess(List<Card> cards) {
                cards.forEach(card -> tokens.add(card.getCardId()));
            }

            @Override
            public void onFail(int errorCode, android.os.Bundle bundle) {
            }
        });
        return tokens;
    }

    @Test
    public void aNewRiderBuysAVirtualCardWithItsTicketThatIsSavedToSamsungPay() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        SamsungPay.setStatus(SpaySdk.SPAY_READY);
        // Set before the first profile visit so sign-in uses this phone, which has no seeded
        // cards. The sheet is then reached through the empty block.
        phone = "9162223344";
        Activity profile = addCardSheet();
        tap(find(profile, ru.garratra.R.id.profile___transport_cards__add__virtual_troika__container));
        follow();
        View skip = waitFor(activity, R.id.transport_cards___virtual_troika__instructions__first__skip);
        // The skip link can sit below the fold, so it is scrolled into view before the on-screen
        // tap.
        OnScreen.scrolledTo(skip);
        OnScreen.tap(skip);
        AppRun.settle(1500);
        String session = buyVirtualTicket();
        // The wallet token is named after the payment session, which ties the saved card to this
        // purchase.
        AppRun.settleUntil(() -> samsungWallet().contains("token-" + session));
        assertTrue(samsungWallet().contains("token-" + session));

        // This rider's only card is the one just bought, so it sits at position 0.
        openViewer(0);
        assertEquals("Virtual card", text(R.id.transport_cards___viewer__name));
        assertTrue(activity.findViewById(R.id.transport_cards___viewer__tickets__container).isShown());
        assertEquals(List.of("Day pass"), texts(R.id.transport_cards___viewer__tickets__item__title));
    }

    /** Buys the first virtual-card ticket on the purchase screen, the bank paying, and saves what it bought to the wallet; the payment's session. */
    private String buyVirtualTicket() {
        // The ticket field is named by its label, whole on screen above it; the rider taps the field.
        View ticket = waitFor(activity, R.id.transport_cards___virtual_troika__create__ticket__input);
        assertEquals("Ticket", text(R.id.transport_cards___virtual_troika__create__ticket));
        // The label must be reachable on screen and not merely present in the layout.
        assertNotNull(OnScreen.scrolledTo(activity.findViewById(R.id.transport_cards___virtual_troika__create__ticket)));
        OnScreen.scrolledTo(ticket);
        OnScreen.tap(ticket);
        AppRun.settle(1500);
        // The tickets sheet's title stands whole above its list.
        View tickets = waitFor(activity, R.id.common___single_select_dialog__list);
        TextView title = ShadowDialog.getLatestDialog().findViewById(ru.garratra.R.id.common___bottom_sheet__new__title);
        assertEquals("Ticket", title.getText().toString());
        assertNotNull(OnScreen.whole(title));
        int[] titleAt = new int[2];
        int[] ticketsAt = new int[2];
        title.getLocationInWindow(titleAt);
        tickets.getLocationInWindow(ticketsAt);
        // The title's bottom must not pass the list's top: a title at y 100 with height 40 needs
        // the list to start at 140 or lower.
        assertTrue(titleAt[1] + title.getHeight() <= ticketsAt[1]);
        pick(R.id.common___single_select_dialog__list, 0);
        // The payment method's row is named, whole on screen.
        assertEquals("Payment method", text(R.id.transport_cards___virtual_troika__create__pay_type__title));
        assertNotNull(OnScreen.scrolledTo(activity.findViewById(R.id.transport_cards___virtual_troika__create__pay_type__title)));
        click(R.id.transport_cards___virtual_troika__create__next);
        WebView form = (WebView) waitFor(activity, R.id.transport_cards___pay_processing__webview);
        String session = Uri.parse(shadowOf(form).getLastLoadedUrl()).getQueryParameter("session");
        // Marked paid before the success redirect, so the screen moves on to the save step.
        AppRun.backend.<String>store("troikaPayments").put(session, "success");
        shadowOf(form).getWebViewClient().shouldOverrideUrlLoading(form, AppRun.backend.baseUrl() + "pay/troika/success");
        click(R.id.transport_cards___virtual_troika__pay_processing__success__save);
        // Callers use the session to find the wallet token or ignore it.
        return session;
    }
}
