/*
 * Starts a payment for a card top-up or a ticket purchase and registers it with the MerchantAPI
 * server. Bank-card payments build a cryptogram and call initMerchantApiPayment directly. Token
 * payments go to Google Pay or Samsung Pay. For Samsung Pay, the sheet listener's onSuccess later
 * calls initMerchantApiPayment with the returned token and posts the unsubscribed Observable
 * through the XpayPaymentResult LiveData. mPayType and currentPayment are set by
 * startBankCardPayment or startTokenPayment and read afterwards by initMerchantApiPayment and the
 * listener, so one of those start calls must run first.
 */
package ru.prilania.garratra.pays;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.payment.CardInfo;
import com.samsung.android.sdk.samsungpay.v2.payment.CustomSheetPaymentInfo;
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager;
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.AmountBoxControl;
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet;
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.PlainTextControl;

import io.reactivex.Observable;

import java.util.ArrayList;

import java8.util.Optional;

import org.json.JSONObject;

import ru.prilania.garratra.MgpApplication;
import ru.prilania.garratra.R;
import ru.prilania.garratra.data.FiscalSendItem;
import ru.prilania.garratra.data.Payment;
import ru.prilania.garratra.data.Replenishment;
import ru.prilania.garratra.data.SumType;
import ru.prilania.garratra.data.merchapi.LinkedCard;
import ru.prilania.garratra.data.merchapi.request.InitPaymentRequest;
import ru.prilania.garratra.data.merchapi.response.InitPaymentResponse;
import ru.prilania.garratra.data.merchapi.ticket.PayType;
import ru.prilania.garratra.data.pay.NewBankCard;
import ru.prilania.garratra.data.pay.PayItem;
import ru.prilania.garratra.exceptions.CryptogramException;
import ru.prilania.garratra.exceptions.MerchantAPIException;
import ru.prilania.garratra.exceptions.XPayException;
import ru.prilania.garratra.managers.LogManager;
import ru.prilania.garratra.managers.MerchantApi;
import ru.prilania.garratra.managers.ReplenishmentManager;
import ru.prilania.garratra.managers.UIHelper;
import ru.prilania.garratra.pays.google.GooglePayHelper;
import ru.prilania.garratra.pays.google.PaymentsUtil;
import ru.prilania.garratra.pays.samsung.XpayPaymentResult;
import ru.prilania.garratra.screens.dialogs.AppModalDialog;
import ru.prilania.garratra.screens.fragments.PaymentWebViewFragment;
import ru.prilania.garratra.screens.fragments.base.AbsPaymentFragment;
import ru.prilania.garratra.utils.NfcUtil;
import ru.prilania.garratra.utils.RandomString;
import ru.prilania.garratra.utils.cards.CardSession;

/**
 * Keeps the state of one payment at a time: each start call replaces currentPayment and mPayType,
 * and later Samsung Pay callbacks act on whatever payment was started last.
 */
public class PayHelper {

    /**
     * Server pay type of the payment in progress; its id fills the request type and chooses the
     * gpay or spay branch in startTokenPayment.
     */
    private PayType mPayType;

    /**
     * Created lazily by getXpayPaymentResult and fed only by the Samsung Pay listener, with either
     * an Observable to subscribe to or an exception.
     */
    private MutableLiveData<XpayPaymentResult> mXpayPaymentResult;

    /**
     * Set up in the constructor with a mode chosen from the current ticket; used only by
     * startBankCardPayment.
     */
    private CryptogramGenerator mCryptogramGenerator;
    /**
     * Replaced on every Samsung Pay start; onCardInfoUpdated sends sheet updates through it, so it
     * must be the manager that opened the sheet.
     */
    private PaymentManager sPaymentManager;
    /**
     * Payment being started; the Samsung Pay onSuccess callback passes this object to
     * initMerchantApiPayment.
     */
    private Payment currentPayment;

    //Наименование свойств платёжной формы для отображения в СПэй
    private static final String AMOUNT_CONTROL_ID = "amountControlId";
    /**
     * Control ids inside the Samsung Pay custom sheet; the product and tax lines share the amount
     * box identified by AMOUNT_CONTROL_ID.
     */
    private static final String PLAIN_TEXT_EXAMPLE_ID = "plainTextExample";
    private static final String PRODUCT_ITEM_ID = "productItemId";
    private static final String PRODUCT_TAX_ID = "productTaxId";

    /**
     * The activity is only checked for null and is not stored. A CryptogramException from init is
     * only logged, so construction still succeeds.
     */
    public PayHelper(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("PayHelper: activity parameter must be not null");
        }
        mCryptogramGenerator = new CryptogramGenerator();
        try {
            // Режим генерации криптограммы определяется текущим билетом
            if (MgpApplication.app.getCurrentTicket().getId() == 1) {
                mCryptogramGenerator.init(CryptogramGenerator.Mode.MOBI);
            } else {
                mCryptogramGenerator.init(CryptogramGenerator.Mode.MULTICARD);
            }
        } catch (CryptogramException e) {
            LogManager.addRecord(this, e.toString());
        }
    }

    /**
     * Отправка данных об оплате на сервер MerchantAPI
     */
    public Observable<Boolean> initMerchantApiPayment(PayToken payToken, String cryptogram, Payment payment) {
        // The request is built and sent inside Observable.create, so nothing happens until
        // subscription, and each subscription sends a new init request. On success it emits a
        // single true and never calls onComplete. Any exception, including a null mPayType or
        // replenishment, reaches onError unless the subscriber has already disposed.
        return Observable.create(emitter -> {
            try {
                InitPaymentResponse response;
                // The non-cancelable dialog is closed here only just before the payment web page
                // opens.
                UIHelper.showProgressDialog(MgpApplication.app.getString(R.string.sdk_dialog_please_waiting_message), AppModalDialog.CancelableType.NON_CANCELABLE);

                Replenishment replenishment = ReplenishmentManager.getInstance().getReplenishment();
                // The presence of a token decides how the flow ends: it either polls the payment
                // status or opens a card-entry web page.
                boolean isPayWithToken = payToken != null;
                InitPaymentRequest.Builder builder;

                String printId = replenishment.getActualCardNumber();
                builder = new InitPaymentRequest.Builder()
                            .printId(printId)
                            .tariffId(replenishment.getTariff().getId())
                            .type(mPayType.getId())
                            .sum(replenishment.getSum(SumType.KOPECK))
                            .linkCard(payment.isNeedLinkCard() ? 1 : 0)
                            .fiscalItem(FiscalSendItem.getSelectedFiscalItem(MgpApplication.app));
                if (isPayWithToken) {
                    builder.payToken(payToken);
                }

                // The cryptogram and the saved card id go into the request only for e-wallet
                // top-ups. For ticket purchases the cryptogram is still handed to the web view
                // further below.
                if (cryptogram != null && !replenishment.isMgtReplenishment()) {
                    if (!TextUtils.isEmpty(payment.getBankCardId())) builder.cardId(payment.getBankCardId());
                    builder.cryptogram(cryptogram);
                }

                CardSession cs = null;

                //Если это продажа МГТ, то параметры нужно отличные от пополнения ЕВ
                if (replenishment.isMgtReplenishment()) {
                    builder.returnUrl("payment://success");
                    builder.failUrl("payment://fail");
                    cs = CardSession.getTicketCardSession();
                    builder.sessionId(cs.getCardSessionId());
                } else {
                    cs = CardSession.getEwalletCardSession();
                    // The e-wallet session id is sent only when a session with an id exists and
                    // its card number equals printId, so a session belonging to another card is
                    // never attached.
                    if (cs != null && cs.getCardSessionId() != null) {
                        if (printId.equals(cs.getCardNumber())) {
                            builder.sessionId(cs.getCardSessionId());
                        }
                    }
                }

                InitPaymentRequest initPayment = builder.build();
                response = MerchantApi.initPayment(initPayment);

                payment.setPaymentId(response.getPaymentId());
                // Overwrites any earlier sum with the tariff's maximum price, including the kopeck
                // sum set in startTokenPayment.
                payment.setSum(String.valueOf(replenishment.getTariff().getPriceMax()));

                // Для покупки билета сохраняем таймаут записи на карту
                if (replenishment.isMgtReplenishment()) {
                    // The write timeout is kept both in the card session and in the replenishment,
                    // and the replenishment is then persisted.
                    payment.setIsTicketPayment(true);
                    cs.saveTicketSessionData(response.getWriteTimeout());
                    replenishment.setWriteTimeout(response.getWriteTimeout());
                    ReplenishmentManager.saveReplenishment(replenishment);
                }

                // Saved before the token and card flows split, so the paymentId is stored before
                // polling starts or the web page opens.
                ru.prilania.garratra.managers.PaymentManager.saveLastPayment(payment);

                if (isPayWithToken) {
                    //Начинаем следить за статусом платежа
                    ru.prilania.garratra.managers.PaymentManager.startPolling();
                } else {
                    //Открываем страницу оплаты картой
                    if (response.getRedirect() == null) {
                        LogManager.addRecord(this, "Empty payment url");
                        throw new MerchantAPIException(9, MgpApplication.app.getString(R.string.sdk_technical_error));
                    }

                    String paymentUrlStr = response.getRedirect().getUrl();

                    if (paymentUrlStr == null || paymentUrlStr.length() <= 0 || !paymentUrlStr.contains("http")) {
                        LogManager.addRecord(this, "Unsafe payment url");
                        throw new MerchantAPIException(9, MgpApplication.app.getString(R.string.sdk_technical_error));
                    }

                    UIHelper.closeDialog();

                    if (!TextUtils.isEmpty(response.getRedirect().getUrl())){
                        // Posted to the activity's handler so that NFC is disabled and the
                        // fragment is pushed on that handler's thread instead of the subscription
                        // thread.
                        UIHelper.getTroikaActivity().getHandler().post(() -> {
                            NfcUtil.disableNfcAction();
                            PaymentWebViewFragment webViewFragment = PaymentWebViewFragment.newInstance(response.getRedirect());
                            webViewFragment.setMulticardCryptogram(cryptogram);
                            UIHelper.pushFragment(webViewFragment,
                                    R.string.sdk_payment_title_dialog,
                                    "payment_webview_tag");
                        });
                    }
                }
                // Emitted once the web page has been scheduled, not when the payment itself
                // completes.
                emitter.onNext(true);
            } catch (Exception e) {
                e.printStackTrace();
                if (!emitter.isDisposed())
                    emitter.onError(e);
            }
        });
    }

    /**
     * Created on first call, so the listener's postValue calls and any observers share one
     * instance.
     */
    public MutableLiveData<XpayPaymentResult> getXpayPaymentResult() {
        if (mXpayPaymentResult == null) {
            mXpayPaymentResult = new MutableLiveData<>();
        }
        return mXpayPaymentResult;
    }

    /**
     * Оплата банковской картой
     *
     * @param item информация об оплате
     */
    public Observable<Boolean> startBankCardPayment(PayItem item) throws Exception {
        // The enum type comes from the upper-cased pay-type id, e.g. "spay" becomes SPAY. An id
        // with no matching constant makes valueOf throw IllegalArgumentException to the caller.
        currentPayment = new Payment();
        currentPayment.setStatus(Payment.Status.IN_PROGRESS);
        mPayType = item.getServerPayType();
        currentPayment.setType(Payment.Type.valueOf(mPayType.getId().toUpperCase()));
        // A NewBankCard contributes its link flag. A LinkedCard contributes its saved card id,
        // which initMerchantApiPayment sends next to the cryptogram.
        if (item instanceof NewBankCard)
            currentPayment.setNeedLinkCard(((NewBankCard) item).isLinkCard());
        if (item instanceof LinkedCard)
            currentPayment.setBankCardId(((LinkedCard) item).getCardId());
        Replenishment lastReplenishment = ReplenishmentManager.getInstance().getReplenishment();
        // The cryptogram is computed from the item and the kopeck sum before any request. Its
        // failures are thrown from this method, not through the Observable.
        String cryptogram = mCryptogramGenerator.generateCryptogram(item, lastReplenishment.getSum(SumType.KOPECK));
        return initMerchantApiPayment(null, cryptogram, currentPayment);
    }

    /**
     * Оплата токеном
     *
     * @param item информация об оплате
     */
    public void startTokenPayment(PayItem item) throws Exception {
        // Returns nothing. The Google Pay result comes back to the activity, and the Samsung Pay
        // result is posted to getXpayPaymentResult.
        currentPayment = new Payment();
        currentPayment.setStatus(Payment.Status.IN_PROGRESS);

        mPayType = item.getServerPayType();
        currentPayment.setType(Payment.Type.valueOf(mPayType.getId().toUpperCase()));

        Replenishment lastReplenishment = ReplenishmentManager.getInstance().getReplenishment();
        currentPayment.setSum(String.valueOf(lastReplenishment.getSum(SumType.KOPECK)));

        // Отключаем NFC
        NfcUtil.disableNfcAction();

        // Ids other than gpay and spay do nothing further, after the payment has been reset and
        // NFC disabled.
        switch (mPayType.getId()) {
            case "gpay":
                startGooglePayment(lastReplenishment);
                break;
            case "spay":
                startInAppPayWithCustomSheet(currentPayment);
                break;
        }
    }

    public Payment getCurrentPayment() {
        return currentPayment;
    }



    /**
     * Функция начала оплаты через Google Pay
     *
     * @param replenishment данные пополнения
     */
    private void startGooglePayment(Replenishment replenishment) {
        // An empty request Optional returns silently, so no result or callback follows.
        Optional<JSONObject> paymentDataRequestJson = PaymentsUtil.getPaymentDataRequest(replenishment);
        if (!paymentDataRequestJson.isPresent()) {
            return;
        }

        PaymentDataRequest request =
                PaymentDataRequest.fromJson(paymentDataRequestJson.get().toString());

        if (request != null) {
            // The result comes back to the activity with LOAD_PAYMENT_DATA_REQUEST_CODE (991).
            AutoResolveHelper.resolveTask(
                    GooglePayHelper.getInstance().getPaymentsClient().loadPaymentData(request),
                    UIHelper.getTroikaActivity(),
                    AbsPaymentFragment.LOAD_PAYMENT_DATA_REQUEST_CODE);
        }
    }

    /**
     * Every attempt gets a new 8-character random order number and a new PaymentManager registered
     * under the spay service id.
     */
    private void startInAppPayWithCustomSheet(Payment payment) throws Exception {
        Context context = MgpApplication.app;
        payment.setOrderNumber(generateRandomString());

        Bundle bundle = new Bundle();
        bundle.putString("PartnerServiceType",
                SpaySdk.ServiceType.INAPP_PAYMENT.toString());

        PartnerInfo partnerInfo = new PartnerInfo(context.getString(R.string.spay_service_id), bundle);
        sPaymentManager = new PaymentManager(context, partnerInfo);

        CustomSheetPaymentInfo customSheetPaymentInfo = makeTransactionDetailsWithSheet(payment);

        sPaymentManager.startInAppPayWithCustomSheet(customSheetPaymentInfo,
                mCustomSheetTransactionInfoListener);
    }

    /**
     * Cards are limited to Visa and Mastercard, with no address or cardholder name shown. For
     * ticket purchases the product title is the ticket name, a space and the tariff name;
     * otherwise it is the tariff name alone.
     */
    private CustomSheetPaymentInfo makeTransactionDetailsWithSheet(Payment payment) {
        Context context = MgpApplication.app;
        String merchantId = context.getString(R.string.merchant_id);

        ArrayList<SpaySdk.Brand> brands = new ArrayList<>();
        brands.add(SpaySdk.Brand.VISA);
        brands.add(SpaySdk.Brand.MASTERCARD);

        //Наименование товара в платёжной форме
        String productTitleReturn;

        Replenishment lastReplenishment = ReplenishmentManager.getInstance().getReplenishment();

        if (lastReplenishment.isMgtReplenishment()) {
            productTitleReturn = lastReplenishment.getTariff().getTicketName() + " " +
                    lastReplenishment.getTariff().getName();
        } else {
            productTitleReturn = lastReplenishment.getTariff().getName();
        }

        CustomSheetPaymentInfo customSheetPaymentInfo;

        CustomSheetPaymentInfo.Builder customSheetBuilder = new CustomSheetPaymentInfo.Builder()
                .setMerchantId(merchantId)
                .setMerchantName(context.getString(R.string.sdk_spay_merchant_name))
                .setOrderNumber(payment.getOrderNumber())
                .setAddressInPaymentSheet(CustomSheetPaymentInfo.AddressInPaymentSheet.DO_NOT_SHOW)
                .setAllowedCardBrands(brands)
                .setCardHolderNameEnabled(false)
                .setRecurringEnabled(false)
                .setCustomSheet(buildCustomSheet(payment.getSum(SumType.RUB), productTitleReturn));

        customSheetPaymentInfo = customSheetBuilder.build();

        return customSheetPaymentInfo;
    }

    /**
     * The description text control is added before the amount box, and both carry the same
     * description.
     */
    private CustomSheet buildCustomSheet(String amount, String description) {
        CustomSheet customSheet = new CustomSheet();
        customSheet.addControl(buildPlainTextExample(description));
        customSheet.addControl(buildAmountControl(amount, description));
        return customSheet;
    }

    /**
     * A non-numeric amount throws NumberFormatException. The tax line is fixed at 0.0, so the
     * total always equals the product amount.
     */
    private AmountBoxControl buildAmountControl(String amount, String description) throws NumberFormatException{

        double amountDouble = Double.parseDouble(amount);

        AmountBoxControl amountBoxControl = new AmountBoxControl(AMOUNT_CONTROL_ID, "RUB");
        amountBoxControl.addItem(PRODUCT_ITEM_ID, description, amountDouble, "");
        amountBoxControl.addItem(PRODUCT_TAX_ID, MgpApplication.app.getString(R.string.sdk_spay_tax_header), 0.0, "");

        amountBoxControl.setAmountTotal(amountDouble, "_price_only_");

        return amountBoxControl;
    }

    private PlainTextControl buildPlainTextExample(String description) {
        PlainTextControl plainTextControl = new PlainTextControl(PLAIN_TEXT_EXAMPLE_ID);
        plainTextControl.setText(description, "");
        return plainTextControl;
    }

    /**
     * Samsung Pay sheet callbacks. A card change sends the unchanged sheet back; success and
     * failure both end in a posted XpayPaymentResult.
     */
    private final PaymentManager.CustomSheetTransactionInfoListener mCustomSheetTransactionInfoListener = new PaymentManager.CustomSheetTransactionInfoListener() {

        @Override
        public void onCardInfoUpdated(CardInfo cardInfo, CustomSheet customSheet) {
            LogManager.addRecord(this, "CustomSheetTransactionInfoListener: onCardInfoUpdated");
            sPaymentManager.updateSheet(customSheet);
        }

        @Override
        public void onSuccess(CustomSheetPaymentInfo customSheetPaymentInfo, String tokenData, Bundle bundle) {
            LogManager.addRecord(this, "CustomSheetTransactionInfoListener: onSuccess");

            PayToken payToken = new PayToken(PayToken.Type.SPAY, tokenData);

            try {
                Observable<Boolean> observable = initMerchantApiPayment(payToken, null, currentPayment);
                XpayPaymentResult xpayPaymentResult = new XpayPaymentResult(observable);
                getXpayPaymentResult().postValue(xpayPaymentResult);

            } catch (Exception e) {
                LogManager.addRecord(this, e.toString());
                e.printStackTrace();
                XpayPaymentResult xpayPaymentResult = new XpayPaymentResult(e);
                getXpayPaymentResult().postValue(xpayPaymentResult);
            }

        }

        @Override
        public void onFailure(int i, Bundle bundle) {
            // The SDK error code is carried in XPayException with Payment.Type.SPAY, so observers
            // receive it through the same LiveData as successes.
            try {
                String error = "Ошибка SamsungPay";
                XPayException xPayException = new XPayException(error,
                        Payment.Type.SPAY,
                        i);

                XpayPaymentResult xpayPaymentResult = new XpayPaymentResult(xPayException);
                getXpayPaymentResult().postValue(xpayPaymentResult);
            } catch (NullPointerException e) {
                e.printStackTrace();
                XpayPaymentResult xpayPaymentResult = new XpayPaymentResult(e);
                getXpayPaymentResult().postValue(xpayPaymentResult);
            }
        }

    };

    /**
     * Order number for the Samsung Pay sheet, set on the payment before the sheet is built.
     */
    private String generateRandomString() {
        return RandomString.generate(8);
    }
}
