/*
 * Shared base for payment screens. It fills a list with saved cards and a new-card entry, then
 * adds Google Pay and Samsung Pay entries once their availability checks report support. It also
 * turns a Google Pay activity result into a merchant payment or an error, posted to the payment
 * helper's result live data. Subclasses pass payment observables to addPaymentObserver, whose
 * error path hands the throwable to handlePaymentException, which picks and shows an error dialog.
 * lvPayItems and btnTopUp are never assigned here, so a subclass must set them before initPayItems
 * runs or an activity result arrives.
 */
package ru.prilania.garratra.screens.fragments.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONObject;

import ru.prilania.garratra.MgpApplication;
import ru.prilania.garratra.R;
import ru.prilania.garratra.adapters.PayItemAdapter;
import ru.prilania.garratra.data.Payment;
import ru.prilania.garratra.data.Replenishment;
import ru.prilania.garratra.data.merchapi.LinkedCard;
import ru.prilania.garratra.data.merchapi.ticket.PayType;
import ru.prilania.garratra.data.merchapi.ticket.Tariff;
import ru.prilania.garratra.data.merchapi.ticket.Ticket;
import ru.prilania.garratra.data.pay.NewBankCard;
import ru.prilania.garratra.data.pay.PayItem;
import ru.prilania.garratra.exceptions.MerchantAPIException;
import ru.prilania.garratra.exceptions.TechnicalException;
import ru.prilania.garratra.exceptions.XPayException;
import ru.prilania.garratra.managers.LinkedCardManager;
import ru.prilania.garratra.managers.LogManager;
import ru.prilania.garratra.managers.PaymentManager;
import ru.prilania.garratra.managers.ReplenishmentManager;
import ru.prilania.garratra.managers.UIHelper;
import ru.prilania.garratra.pays.PayHelper;
import ru.prilania.garratra.pays.PayToken;
import ru.prilania.garratra.pays.XPaysViewModel;
import ru.prilania.garratra.pays.XPaysViewModel.SpayLiveDataStatus;
import ru.prilania.garratra.pays.google.GooglePayHelper;
import ru.prilania.garratra.pays.samsung.SamsungPayHelper;
import ru.prilania.garratra.pays.samsung.XpayPaymentResult;
import ru.prilania.garratra.utils.NfcUtil;
import ru.prilania.garratra.utils.cards.CardSession;

public abstract class AbsPaymentFragment extends BaseFragment {
    /**
     * onActivityResult handles only results carrying this request code, so the Google Pay load
     * flow has to be started with it.
     */
    public static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 991;

    protected ListView lvPayItems;
    /**
     * Holds the payment subscriptions so that onDestroy can dispose all of them at once.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    protected XPaysViewModel mXPaysViewModel;
    protected PayItemAdapter piAdapter;
    protected Button btnTopUp;
    protected PayType payType;
    /**
     * Snapshot of the application's current tariff and ticket, read once in onCreate and not
     * refreshed afterwards.
     */
    protected Tariff currentTariff;
    protected Ticket currentTicket;
    protected PayItem currentPayItem;
    /**
     * Created in onCreate from the hosting activity; it supplies the current payment and the
     * result live data that onActivityResult posts to.
     */
    protected PayHelper paymentHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so both availability live data objects live
        // as long as the fragment does.
        mXPaysViewModel = ViewModelProviders.of(this).get(XPaysViewModel.class);
        currentTicket = MgpApplication.app.getCurrentTicket();
        currentTariff = MgpApplication.app.getCurrentTariff();
        paymentHelper = new PayHelper(getTroikaActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels any payment still running, so its callbacks cannot reach the views of
        // a destroyed fragment.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }
    }

    /**
     * Loads MOBI cards for the MOBI source and multicard cards otherwise, then starts both wallet
     * checks; payTypes decides whether a supported wallet actually gets an entry. It must run
     * after the view exists, because both observers use the view lifecycle owner.
     */
    protected void initPayItems(List<PayType> payTypes, LinkedCard.Source source) {
        List<PayItem> items;
        if (source == LinkedCard.Source.MOBI) {
            items = LinkedCardManager.loadMobiCards(MgpApplication.app);
        } else {
            items = LinkedCardManager.loadMulticardCards(MgpApplication.app);
        }
        // The manager's list must be mutable, because the new-card entry is appended to it; this
        // entry also keeps the adapter from ever being empty.
        items.add(new NewBankCard());
        piAdapter = new PayItemAdapter(MgpApplication.app, items, 0);
        updateLv();

        MutableLiveData<Boolean> gpaySupportedLiveData = mXPaysViewModel.getGpaySupportedLiveData();
        // The check starts before the observer is attached; if an answer is posted first, LiveData
        // still delivers the latest value when observing begins.
        GooglePayHelper.checkGooglePayStatus(gpaySupportedLiveData);
        gpaySupportedLiveData.observe(getViewLifecycleOwner(), (Observer<Boolean>) isSupported -> {
            // A null or false answer leaves the list as it is.
            if (isSupported == null || !isSupported) {
                return;
            }
            // A Google Pay item is added only when some pay type has the id gpay; the return stops
            // the loop at the first match, so at most one item is added.
            for (PayType currentPayType : payTypes) {
                switch (currentPayType.getId()) {
                    case "gpay":
                        PayItem item = new PayItem(PayItem.Type.GPAY, 3);
                        item.setCorrect(true);
                        piAdapter.addPayItem(item);
                        updateLv();
                        return;
                    default:
                        continue;
                }
            }
        });

        MutableLiveData<SpayLiveDataStatus> spaySupportedLiveData = mXPaysViewModel.getSpaySupportedLiveData();
        // INIT marks the first check, whose answer may add the Samsung Pay item; later checks
        // started by updateSpayStatus use UPDATE.
        SamsungPayHelper.checkSpayStatus(mContext, spaySupportedLiveData, SpayLiveDataStatus.Mode.INIT);
        spaySupportedLiveData.observe(getViewLifecycleOwner(), (Observer<SpayLiveDataStatus>) status -> {
            if (status != null && status.isSupport()) {
                if (status.getMode() == SpayLiveDataStatus.Mode.INIT) {
                    // As with Google Pay, at most one Samsung Pay item is added, and only if
                    // payTypes contains spay; it carries the status code reported by the check.
                    for (PayType currentPayType : payTypes) {
                        switch (currentPayType.getId()) {
                            case "spay":
                                PayItem item = new PayItem(PayItem.Type.SPAY, 2);
                                item.setSpayStatus(status.getSpayStatusCode());
                                item.setCorrect(true);
                                piAdapter.addPayItem(item);
                                updateLv();

                                return;
                            default:
                                continue;
                        }
                    }
                } else if (status.getMode() == SpayLiveDataStatus.Mode.UPDATE) {
                    // UPDATE only refreshes the status code of an item that is already listed;
                    // with no such item nothing changes, and the list is not remeasured.
                    PayItem spayPi = piAdapter.findXpayItem(PayItem.Type.SPAY);
                    if (spayPi != null) {
                        spayPi.setSpayStatus(status.getSpayStatusCode());
                    }
                }
            }
        });
    }

    /**
     * Reruns the Samsung Pay check in UPDATE mode only when the live data already holds a value,
     * so a refresh never comes before a first answer.
     */
    protected void updateSpayStatus() {
        MutableLiveData<SpayLiveDataStatus> spaySupportedLiveData = mXPaysViewModel.getSpaySupportedLiveData();
        SpayLiveDataStatus statusLiveDataStatus = spaySupportedLiveData.getValue();
        if (statusLiveDataStatus != null) {
            SamsungPayHelper.checkSpayStatus(mContext, spaySupportedLiveData, SpayLiveDataStatus.Mode.UPDATE);
        }
    }

    // Resizes the list so that all pay items are shown without scrolling
    private void updateLv() {
        int totalHeight = 0;
        // Each row is measured at up to the list's current width with unbounded height, which
        // gives its natural height.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(lvPayItems.getWidth(), View.MeasureSpec.AT_MOST);
        for (int i = 0; i < piAdapter.getCount(); i++) {
            View view = piAdapter.getView(i, null, lvPayItems);
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        // Dividers fall between rows, so there are count minus one of them. For example, three
        // 100px rows with 2px dividers and 8px top and bottom padding give 300 + 4 + 16 = 320.
        totalHeight += (lvPayItems.getDividerHeight() * (piAdapter.getCount() - 1) + lvPayItems.getPaddingBottom() + lvPayItems.getPaddingTop());
        ViewGroup.LayoutParams params = lvPayItems.getLayoutParams();
        params.height = totalHeight;
        lvPayItems.setLayoutParams(params);
        lvPayItems.requestLayout();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code are ignored, including by the button re-enable
        // below.
        if (requestCode == LOAD_PAYMENT_DATA_REQUEST_CODE) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    String paymentToken;
                    try {
                        // The token is read from paymentMethodData.tokenizationData.token in the
                        // PaymentData JSON; a missing key, a parse error or a failure while
                        // building the payment call lands in the catch and is posted as an error
                        // result.
                        PaymentData fullWallet = PaymentData.getFromIntent(data);
                        JSONObject jsonObject = new JSONObject(fullWallet.toJson());
                        paymentToken = jsonObject.getJSONObject(
                                "paymentMethodData")
                                .getJSONObject("tokenizationData")
                                .get("token").toString();
                        PayToken payToken = new PayToken(PayToken.Type.GPAY, paymentToken);
                        // The payment observable is posted unsubscribed, so whoever observes the
                        // result live data decides when it runs.
                        Observable<Boolean> paymentObservable = paymentHelper.initMerchantApiPayment(payToken, null, paymentHelper.getCurrentPayment());
                        paymentHelper.getXpayPaymentResult().postValue(new XpayPaymentResult(paymentObservable));
                    } catch (Exception e) {
                        paymentHelper.getXpayPaymentResult().postValue(new XpayPaymentResult(e));
                        LogManager.addRecord(this, e.toString());
                        e.printStackTrace();
                    }
                    break;
                // A cancel posts no result; it only turns NFC handling back on.
                case Activity.RESULT_CANCELED:
                    NfcUtil.enableNfcAction();
                    break;
                case AutoResolveHelper.RESULT_ERROR:
                    Status status = AutoResolveHelper.getStatusFromIntent(data);
                    // When a status exists, an XPayException carrying the Google Pay status code
                    // is posted, the kind handlePaymentException formats with its code; without a
                    // status, a plain exception is posted instead.
                    if (status != null) {
                        LogManager.addRecord(this, "GPAY Result Error = " + status.toString());
                        XPayException googlePayException = new XPayException("\u041e\u0448\u0438\u0431\u043a\u0430 GooglePay", Payment.Type.GPAY, status.getStatusCode());
                        paymentHelper.getXpayPaymentResult().postValue(new XpayPaymentResult(googlePayException));
                        break;
                    }

                    Exception exception = new Exception("Empty Google Pay Status");
                    XpayPaymentResult xpayPaymentResult = new XpayPaymentResult(exception);
                    paymentHelper.getXpayPaymentResult().postValue(xpayPaymentResult);
                    break;
            }
            // Every result for this request code re-enables the button, including cancel and
            // error, so the user can try again.
            btnTopUp.setEnabled(true);
        }
    }

    /**
     * Runs the payment on the io scheduler and delivers outcomes on the main thread, because both
     * callbacks touch dialogs and the button. Success only closes the dialog; an error also goes
     * to handlePaymentException and re-enables btnTopUp. The subscription joins
     * mCompositeDisposable, so onDestroy cancels it.
     */
    protected void addPaymentObserver(Observable<Boolean> mPaymentObservable) {
        Disposable disposable =
                mPaymentObservable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aBoolean ->
                                        closeDialog()
                                , throwable -> {
                                    closeDialog();
                                    throwable.printStackTrace();
                                    handlePaymentException(throwable);
                                    btnTopUp.setEnabled(true);
                                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Static, so it works only through application-wide helpers: it first marks the payment as
     * ERROR for status listeners, then picks the dialog text by exception type. The
     * MerchantAPIException, TechnicalException and fallback branches turn NFC handling back on;
     * the XPayException branch does not.
     */
    protected static void handlePaymentException(Throwable t) {
        // Read up front but used only in the MerchantAPIException branch, where it must not be
        // null.
        Replenishment replenishment = ReplenishmentManager.getInstance().getReplenishment();
        PaymentManager.handlePaymentAndNotifyStatusListener(Payment.Status.ERROR);
        String errorMessage;
        if (t instanceof MerchantAPIException) {
            MerchantAPIException mgtException = (MerchantAPIException) t;
            NfcUtil.enableNfcAction();
            UIHelper.closeDialog();

            // Code 11 shows the tap-again text for MGT replenishment; otherwise it resets the card
            // session and shows the technical error. Code 8 also resets the session but keeps the
            // exception's own message.
            if (mgtException.getCode() == 11) {
                if (replenishment.isMgtReplenishment()) {
                    errorMessage = MgpApplication.app.getString(R.string.sdk_tap_card_again);
                } else {
                    CardSession
                            .resetCardSessionId();
                    errorMessage = MgpApplication.app.getString(R.string.sdk_payment_technical_error_try_later);
                }
            } else {
                if (mgtException.getCode() == 8) {
                    CardSession.resetCardSessionId();
                }
                errorMessage = mgtException.getMessage();
            }

            // An empty message, including a null one from getMessage, falls back to the generic
            // technical-error text.
            if (!TextUtils.isEmpty(errorMessage)) {
                UIHelper.getTroikaActivity()
                        .showErrorDialog(MgpApplication.app.getString(R.string.sdk_payment_title_dialog),
                                errorMessage,
                                MgpApplication.app.getString(android.R.string.ok));
            } else {
                UIHelper.getTroikaActivity()
                        .showErrorDialog(MgpApplication.app.getString(R.string.sdk_payment_title_dialog),
                                MgpApplication.app.getString(R.string.sdk_payment_technical_error_try_later),
                                MgpApplication.app.getString(android.R.string.ok));
            }
            // For MGT replenishment, a child back stack with more than one entry is popped by
            // count minus one; with 3 entries UIHelper.popBackStack receives 2, and counts of 0 or
            // 1 skip it.
            if (replenishment.isMgtReplenishment()) {
                FragmentManager childFragmentManager = UIHelper.getChildFragmentManager();
                if (childFragmentManager != null) {
                    int backStackEntryCount = childFragmentManager.getBackStackEntryCount();
                    if (backStackEntryCount > 1) {
                        UIHelper.popBackStack(backStackEntryCount - 1);
                    }
                }
            }
        } else if (t instanceof TechnicalException) {
            NfcUtil.enableNfcAction();
            TechnicalException technicalException = (TechnicalException) t;
            LogManager.addRecord(technicalException.toString());
            // Code 2 asks for another card tap; any other code shows the exception's toString as
            // the message.
            if (technicalException.getCode() == 2) {
                UIHelper.getTroikaActivity()
                        .showErrorDialog(MgpApplication.app.getString(R.string.sdk_payment_title_dialog),
                                MgpApplication.app.getString(R.string.sdk_tap_card_again),
                                MgpApplication.app.getString(android.R.string.ok));
            } else {
                UIHelper.getTroikaActivity()
                        .showErrorDialog(MgpApplication.app.getString(R.string.sdk_payment_title_dialog),
                                t.toString(),
                                MgpApplication.app.getString(android.R.string.ok));
            }
        } else if (t instanceof XPayException) {
            UIHelper.closeDialog();
            XPayException googlePayException = (XPayException) t;
            // Code -7 shows the cancelled-payment text. Other codes name the wallet, Samsung Pay
            // for SPAY and Google Pay otherwise, next to the numeric code; a GPAY error with code
            // 8 fills the x-pay error string with the Google Pay name and "8".
            if (googlePayException.getCode() == -7) {
                UIHelper.getTroikaActivity()
                        .showErrorDialog(MgpApplication.app.getString(R.string.sdk_payment_title_dialog),
                                MgpApplication.app.getString(R.string.sdk_payment_canceled),
                                MgpApplication.app.getString(android.R.string.ok));
            } else {
                String paymentTypeId = googlePayException.getType() == Payment.Type.SPAY ?
                        MgpApplication.app.getString(R.string.sdk_payment_spay) :
                        MgpApplication.app.getString(R.string.sdk_payment_gpay);
                String errorCode = String.valueOf(googlePayException.getCode());
                UIHelper.getTroikaActivity()
                        .showErrorDialog(MgpApplication.app.getString(R.string.sdk_payment_title_dialog),
                                MgpApplication.app.getString(R.string.sdk_x_pay_error, paymentTypeId, errorCode),
                                MgpApplication.app.getString(android.R.string.ok));
            }

        } else {
            // Any other throwable is logged, but the user sees only the generic technical-error
            // text, not its message.
            t.printStackTrace();
            NfcUtil.enableNfcAction();
            LogManager.addRecord(t.toString());
            UIHelper.getTroikaActivity()
                    .showErrorDialog(MgpApplication.app.getString(R.string.sdk_payment_title_dialog),
                            MgpApplication.app.getString(R.string.sdk_payment_technical_error_try_later),
                            MgpApplication.app.getString(android.R.string.ok));
        }
    }
}
