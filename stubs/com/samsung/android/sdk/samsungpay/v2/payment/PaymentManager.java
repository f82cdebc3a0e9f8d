/*
 * Stand-in for the Samsung Pay SDK (com.samsung.android.sdk.samsungpay.v2), a payment service whose
 * jar no reachable registry serves. Called members only. Samsung Pay reports "not supported" and
 * pays nothing unless a test sets an answer with SamsungPay.setStatus / PaymentManager.setToken.
 */
package com.samsung.android.sdk.samsungpay.v2.payment;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet;

public class PaymentManager {
    private static String token;

    private final Context context;
    private final PartnerInfo partnerInfo;
    private CustomSheet sheet;

    public PaymentManager(Context context, PartnerInfo partnerInfo) {
        this.context = context;
        this.partnerInfo = partnerInfo;
    }

    /**
     * For tests only: the payment token the sheet returns (null: the user cancels it).
     */
    public static void setToken(String paymentToken) {
        token = paymentToken;
    }

    /**
     * Without a token set by a test the sheet is cancelled: onFailure with ERROR_USER_CANCELED.
     */
    public void startInAppPayWithCustomSheet(CustomSheetPaymentInfo info, CustomSheetTransactionInfoListener listener) {
        sheet = info.getCustomSheet();
        if (token == null) {
            listener.onFailure(SpaySdk.ERROR_USER_CANCELED, new Bundle());
            return;
        }
        SpaySdk.Brand brand = info.getAllowedCardBrands().isEmpty() ? SpaySdk.Brand.VISA : info.getAllowedCardBrands().get(0);
        listener.onCardInfoUpdated(new CardInfo(brand), sheet);
        listener.onSuccess(info, token, new Bundle());
    }

    public void updateSheet(CustomSheet customSheet) {
        sheet = customSheet;
    }

    public interface CustomSheetTransactionInfoListener {
        void onCardInfoUpdated(CardInfo cardInfo, CustomSheet customSheet);

        void onSuccess(CustomSheetPaymentInfo customSheetPaymentInfo, String paymentCredential, Bundle extraPaymentData);

        void onFailure(int errorCode, Bundle errorData);
    }
}
