/*
 * Hosts the payment and card top-up flow: on creation it picks the first child screen from the
 * activation state, the offer acceptance and the launching intent, and it loads server data on
 * background threads. A lifecycle-bound observer on the payment live data reacts to each payment
 * status by toggling NFC handling, showing dialogs, clearing the card session and sending callback
 * events to the host application. Error and cancel share one cleanup path, and success may
 * schedule a delayed cancel of the written ticket data. Incoming NFC intents are routed to a card
 * screen, which is created or reused depending on what is on the child back stack.
 */
package ru.prilania.garratra.screens.fragments;

import static ru.prilania.garratra.MgpApplication.app;
import static ru.prilania.garratra.MgpApplication.get;
import static ru.prilania.garratra.MgpApplication.injectObject;
import static ru.prilania.garratra.MgpApplication.sendCallBackEvent;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import ru.prilania.garratra.MgpApplication.TroikaSdkCallback;
import ru.prilania.garratra.R;
import ru.prilania.garratra.activities.TroikaActivity;
import ru.prilania.garratra.data.Payment;
import ru.prilania.garratra.data.Replenishment;
import ru.prilania.garratra.exceptions.ExtRegisterDataException;
import ru.prilania.garratra.exceptions.TechnicalException;
import ru.prilania.garratra.managers.LocaleManager;
import ru.prilania.garratra.managers.LogManager;
import ru.prilania.garratra.managers.MerchantApiActivationManager;
import ru.prilania.garratra.managers.PaymentManager;
import ru.prilania.garratra.managers.Properties;
import ru.prilania.garratra.managers.ReplenishmentManager;
import ru.prilania.garratra.managers.UIHelper;
import ru.prilania.garratra.managers.settings.ExternalSettingsManager;
import ru.prilania.garratra.screens.dialogs.AppModalDialog;
import ru.prilania.garratra.screens.fragments.base.BaseFragment;
import ru.prilania.garratra.utils.AppUtil;
import ru.prilania.garratra.utils.NfcUtil;
import ru.prilania.garratra.utils.cards.CardSession;

public class TroikaFragment extends Fragment {

    /**
     * Set in onAttach, which runs before onCreate, so it is non-null when onCreate and
     * showRequiredFragment read the token and activation state.
     */
    private MerchantApiActivationManager mAppActAppManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the container's layout params are not
        // applied to the root view.
        return inflater.inflate(R.layout.fragment_troika, null, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registers this instance so that static lookups elsewhere can reach it; onResume
        // re-registers it if a lookup fails.
        injectObject(TroikaFragment.class, this);
        mAppActAppManager = MerchantApiActivationManager.getInstance(getActivity());
        // Obtains the payment singleton on attach; onDestroy releases it with
        // PaymentManager.destroy.
        PaymentManager.getInstance();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PaymentManager.destroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogManager.addRecord("Troika Fragment onActivityForResult. RequestCode = " + requestCode + "ResultCode = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setRegInfo(MerchantApiActivationManager.RegistrationType regType, String regValue) throws ExtRegisterDataException {
        // TextUtils.isEmpty treats both null and "" as empty, so either value rejects the data
        // before anything is stored.
        if(regType == null || TextUtils.isEmpty(regValue)) {
            throw new ExtRegisterDataException("Empty registration data from main application");
        }

        // Both values are saved only after both pass the check, so stored properties never hold a
        // type without a value.
        Properties.setKeyExtRegType(app, regType);
        Properties.setKeyExtRegValue(app, regValue);
    }

    public static void setExternalLocale(String extenalLocaleLang) {
        LocaleManager.setNewLocale(app, extenalLocaleLang);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If either lookup throws, both the fragment and its activity are registered again before
        // the locale is applied.
        try {
            get(TroikaActivity.class);
            get(TroikaFragment.class);
        } catch (Exception e) {
            LogManager.addRecord(this, e.toString());
            injectObject(TroikaFragment.class, this);
            injectObject(TroikaActivity.class, (TroikaActivity) getActivity());
        }
        LocaleManager.setLocale(app);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Load menu, settings and linked cards in parallel off the main thread
        new SimpleExecutor().execute(() -> {
            List<Callable<Integer>> l = new ArrayList<>();
            // The menu request is added only when an activation token exists, so the list holds
            // two or three tasks.
            if(!TextUtils.isEmpty(mAppActAppManager.getToken())) {
                l.add(() -> {
                    ExternalSettingsManager.getMerchantApiGetMenuFromServer();
                    return 0;
                });
            }
            l.add(() -> {
                ExternalSettingsManager.getServerSettings();
                return 0;
            });
            l.add(() -> {
                ExternalSettingsManager.getLinkedCardsFromServer();
                return 0;
            });
            // The pool is sized to the task count, so all two or three requests run at once.
            ExecutorService execService = Executors.newFixedThreadPool(l.size());
            try {
                // invokeAll blocks this background thread until every task has finished; an
                // exception inside a task is kept in its future and never rethrown here.
                execService.invokeAll(l);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            execService.shutdown();
        });
        showRequiredFragment(getActivity().getIntent());
    }

    /**
     * Each execute call starts a new thread and keeps no reference to it.
     */
    private static class SimpleExecutor implements Executor {
        public void execute(Runnable r) {
            new Thread(r).start();
        }
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The observer is bound to this fragment's lifecycle, so updates stop after the fragment
        // is destroyed; a null result is ignored.
        PaymentManager.getInstance().getPaymentMutableLiveData().observe(this, result -> {
            if (result != null) {
                if (result.getException() == null) {
                    Payment.Status status = result.getStatus();
                    switch (status) {
                        case IN_PROGRESS:
                            // NFC actions are disabled while the payment runs, so
                            // showRequiredFragment ignores new tag intents until a final status
                            // re-enables them.
                            NfcUtil.disableNfcAction();
                            UIHelper.showProgressDialog(getString(R.string.sdk_dialog_please_waiting_message),
                                    AppModalDialog.CancelableType.NON_CANCELABLE);
                            break;
                        case SUCCEED:
                            PaymentManager.stopPolling();
                            NfcUtil.enableNfcAction();
                            UIHelper.showResulSuccessPaymentTicketDialog(ReplenishmentManager.getInstance().getReplenishment());
                            sendSuccessPaymentCallBackEvent();
                            // The delayed bitmap cancel is scheduled only when the last card
                            // session was a ticket session.
                            if (CardSession.isLastSessionTicket()) {
                                cancelAfterExpiredWriteTimeout(ReplenishmentManager.getInstance().getReplenishment());
                            }
                            updatePayTypeFragment();
                            // The payment record is deleted only after the dialog and callbacks
                            // have used the replenishment data.
                            PaymentManager.deleteLastPayment();
                            break;
                        case ERROR:
                            LogManager.addRecord(this, "Payment ERROR");
                            UIHelper.closeDialog();
                            handleErrorAndCancelStatus();
                            break;
                        case CANCELED:
                            LogManager.addRecord(this, "Payment CANCELED");
                            UIHelper.closeDialog();
                            UIHelper.showErrorDialog(getString(R.string.sdk_dialog_title_warning),
                                    getString(R.string.sdk_payment_canceled),
                                    getString(android.R.string.ok)
                            );
                            handleErrorAndCancelStatus();
                            break;
                    }
                } else {
                    // A result carrying an exception gets the same reset as a failed payment, but
                    // sends no ticket-specific callback and leaves the pay type screen unchanged.
                    PaymentManager.stopPolling();
                    NfcUtil.enableNfcAction();
                    UIHelper.closeDialog();
                    UIHelper.getTroikaActivity().showErrorDialog(app.getString(R.string.sdk_payment_title_dialog),
                            app.getString(R.string.sdk_dialog_error_message_payment_error),
                            app.getString(android.R.string.ok));
                    CardSession.clearCardSession();
                    PaymentManager.deleteLastPayment();
                }
            }
        });
    }

    /**
     * Shared cleanup for ERROR and CANCELED: it re-enables NFC, stops polling, clears the card
     * session, drops the payment and re-enables the pay button before any callback is sent.
     */
    private void handleErrorAndCancelStatus() {
        NfcUtil.enableNfcAction();
        PaymentManager.stopPolling();
        CardSession.clearCardSession();
        PaymentManager.deleteLastPayment();
        updatePayTypeFragment();
        Replenishment replenishment = ReplenishmentManager.getInstance().getReplenishment();
        if (replenishment != null) {
            String payType = replenishment.getPayType();
            // Only this kind of replenishment returns the user to the prepaid screen; other kinds
            // stay on the current screen and get the e-wallet error event.
            if (replenishment.isMgtReplenishment()) {
                showPrepaidScreen();
                // Ticket ids: 2 unified, 4 TAT, 5 and 6 social card, 7 bus B
                switch (replenishment.getTicketId()) {
                    case 2:
                        sendCallBackEvent(TroikaSdkCallback.Event.ERROR_UNIFIED_PAYMENT.setType(payType));
                        break;
                    case 4:
                        sendCallBackEvent(TroikaSdkCallback.Event.ERROR_TAT_PAYMENT.setType(payType));
                        break;
                    case 5:
                    case 6:
                        sendCallBackEvent(TroikaSdkCallback.Event.ERROR_SOCIAL_CARD_PAYMENT.setType(payType));
                        break;
                    case 7:
                        sendCallBackEvent(TroikaSdkCallback.Event.ERROR_BUS_B_PAYMENT.setType(payType));
                        break;
                }
            } else {
                sendCallBackEvent(TroikaSdkCallback.Event.ERROR_EWALLET_PAYMENT.setType(payType));
            }
        }
    }

    /**
     * Maps the current replenishment's ticket id to a success event carrying its pay type; with no
     * replenishment nothing is sent. For example, ids 5 and 6 both send
     * SUCCESS_SOCIAL_CARD_PAYMENT.
     */
    public static void sendSuccessPaymentCallBackEvent() {
        Replenishment replenishment = ReplenishmentManager.getInstance().getReplenishment();
        if (replenishment != null) {
            String payType = replenishment.getPayType();
            // Ticket ids: 1 e-wallet, 2 unified, 4 TAT, 5 and 6 social card, 7 bus B
            switch (replenishment.getTicketId()) {
                case 1:
                    sendCallBackEvent(TroikaSdkCallback.Event.SUCCESS_EWALLET_PAYMENT.setType(payType));
                    break;
                case 2:
                    sendCallBackEvent(TroikaSdkCallback.Event.SUCCESS_UNIFIED_PAYMENT.setType(payType));
                    break;
                case 4:
                    sendCallBackEvent(TroikaSdkCallback.Event.SUCCESS_TAT_PAYMENT.setType(payType));
                    break;
                case 5:
                case 6:
                    sendCallBackEvent(TroikaSdkCallback.Event.SUCCESS_SOCIAL_CARD_PAYMENT.setType(payType));
                    break;
                case 7:
                    sendCallBackEvent(TroikaSdkCallback.Event.SUCCESS_BUS_B_PAYMENT.setType(payType));
                    break;
            }
        }
    }

    /**
     * Like the payment success mapping, but these events carry no pay type, and id 1 has no write
     * event, so it sends nothing.
     */
    public static void sendSuccessWriteCallBackEvent() {
        Replenishment replenishment = ReplenishmentManager.getInstance().getReplenishment();
        if (replenishment != null) {
            switch (replenishment.getTicketId()) {
                case 2:
                    sendCallBackEvent(TroikaSdkCallback.Event.SUCCESS_UNIFIED_WRITE);
                    break;
                case 4:
                    sendCallBackEvent(TroikaSdkCallback.Event.SUCCESS_TAT_WRITE);
                    break;
                case 5:
                case 6:
                    sendCallBackEvent(TroikaSdkCallback.Event.SUCCESS_SOCIAL_CARD_WRITE);
                    break;
                case 7:
                    sendCallBackEvent(TroikaSdkCallback.Event.SUCCESS_BUS_B_WRITE);
                    break;
            }
        }
    }

    /**
     * Runs one task after the replenishment's write timeout in milliseconds: it cancels the bitmap
     * on the ticket session and clears the session only if the cancel reached
     * SUCCESS_CANCEL_BITMAP.
     */
    private void cancelAfterExpiredWriteTimeout(Replenishment replenishment) {
        ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
        scheduler.schedule(
                () -> {
                    try {
                        CardSession cs = CardSession.getTicketCardSession();
                        cs.cancelBitmap();
                        if (cs.getState() == CardSession.State.SUCCESS_CANCEL_BITMAP) {
                            CardSession.clearSession();
                        }
                    } catch (TechnicalException e) {
                        e.printStackTrace();
                    }
                },
                replenishment.getWriteTimeout(),
                TimeUnit.MILLISECONDS
        );
        // shutdown right after scheduling stops new tasks, but the default policy of a scheduled
        // executor still runs the already delayed task before the thread ends.
        scheduler.shutdown();
    }

    private void updatePayTypeFragment() {
        PayTypeFragment fragment = (PayTypeFragment) UIHelper.findChildFmFragment(PayTypeFragment.FRAGMENT_TAG);
        // If the pay type screen is not in the child manager, nothing is refreshed.
        if(fragment != null) {
            fragment.enablePayButton();
            fragment.updateLinkedCards();
        }
    }

    /**
     * Returns true only when the child stack holds at most one entry, leaving the caller to handle
     * back. With two or more entries it pops one and returns false; a BaseFragment on top can veto
     * the pop by returning false from its own onBackPressed.
     */
    public boolean onBackPressed() {
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragments_container);
            if (fragment instanceof BaseFragment) {
                if (((BaseFragment) fragment).onBackPressed()) {
                    getChildFragmentManager().popBackStack();
                }
            } else {
                getChildFragmentManager().popBackStack();
            }
            return false;
        } else {
            Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragments_container);
            if(fragment instanceof OfferFragment) {
            }
            return true;
        }
    }

    public void showRequiredFragment(Intent intent) {
        // Has three outcomes: the offer screen when activation is not confirmed, NFC or prepaid
        // routing when the public offers are accepted, and no change when activation is confirmed
        // but the offers are not accepted.
        if (!mAppActAppManager.isActivationConfirmed()) {
            UIHelper.pushFragment(
                    new OfferFragment(),
                    R.string.sdk_app_name,
                    OfferFragment.FRAGMENT_TAG);
        } else if (Properties.isPublicOffersAccepted(app)) {
            String action = intent.getAction();
            // Only the three NFC discovery actions count as tag intents; a null action or any
            // other action opens the prepaid screen.
            if ((action != null && (action.equals(NfcAdapter.ACTION_TECH_DISCOVERED)
                    || action.equals(NfcAdapter.ACTION_TAG_DISCOVERED)
                    || action.equals(NfcAdapter.ACTION_NDEF_DISCOVERED)))) {
                if (AppUtil.isOnline(app)) {
                    // When online but NFC actions are disabled, for example while a payment is in
                    // progress, the intent is dropped without a message.
                    if (NfcUtil.isNfcActionEnabled()) {
                        processFragmentByNfc(intent);
                    }
                } else {
                    BaseFragment.showToast(app, getString(R.string.sdk_no_internet_connection), Toast.LENGTH_SHORT);
                }
            } else {
                showPrepaidScreen();
            }
        }
    }

    /**
     * Clears the whole child stack and shows the NFC tutorial only when the device has an NFC
     * adapter that supports MIFARE Classic; otherwise it shows the yellow terminal start screen.
     */
    private void showPrepaidScreen() {
        if (NfcUtil.isNfcAdapterExist(app)
                && NfcUtil.isSupportMifareClassic(getContext())) {
            UIHelper.replaceAllPreviousFragments(
                    new NfcTutorFragment(),
                    R.string.sdk_app_name,
                    NfcTutorFragment.FRAGMENT_TAG);
        } else {
            UIHelper.replaceAllPreviousFragments(
                    new YellowTermStartFragment(),
                    R.string.sdk_app_name,
                    YellowTermStartFragment.FRAGMENT_TAG);
        }
    }

    public static void processFragmentByNfc(Intent intent) {
        Fragment lastTransactionFragment = UIHelper.getLastInStackFragment();
        // When the card screen is already on top, it reuses that screen and passes the intent on
        // without creating a new one.
        if (lastTransactionFragment instanceof CardRootFragment) {
            ((CardRootFragment) lastTransactionFragment).processNfcAction(intent);
        } else {
            // A card screen deeper in the stack is replaced by a fresh one on a cleared stack,
            // only while NFC actions are enabled; this intent is not passed on.
            Fragment ticketRootFragment = UIHelper.findChildFmFragment(CardRootFragment.FRAGMENT_TAG);
            if(ticketRootFragment != null) {
                if (NfcUtil.isNfcActionEnabled()) {
                    UIHelper.replaceAllPreviousFragments(
                            new CardRootFragment(),
                            R.string.sdk_title_transport_card_top_up,
                            CardRootFragment.FRAGMENT_TAG);
                }
            }
            else if(lastTransactionFragment instanceof PayTypeFragment) {
                // From the pay type screen the card screen is pushed on top, so back returns to
                // the pay type screen.
                UIHelper.pushFragment(
                        new CardRootFragment(),
                        R.string.sdk_title_transport_card_top_up,
                        CardRootFragment.FRAGMENT_TAG);

            }
            else {
                // From any other screen the stack is cleared and the card screen becomes its only
                // entry.
                UIHelper.replaceAllPreviousFragments(
                        new CardRootFragment(),
                        R.string.sdk_title_transport_card_top_up,
                        CardRootFragment.FRAGMENT_TAG);
            }
        }
    }
}
