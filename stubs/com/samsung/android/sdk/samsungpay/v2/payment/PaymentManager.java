// Stand-in for the Samsung Pay SDK (vendor jar only, not served by a reachable registry).
// Plain payment stand-in: no payment sheet opens; every payment ends in onFailure (unpaid).
package com.samsung.android.sdk.samsungpay.v2.payment;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet;

public class PaymentManager {
    private static final int ERROR_NOT_SUPPORTED = -1;
    private final PartnerInfo partnerInfo;

    public interface CustomSheetTransactionInfoListener {
        void onCardInfoUpdated(CardInfo cardInfo, CustomSheet customSheet);

        void onSuccess(CustomSheetPaymentInfo info, String paymentCredential, Bundle extraPaymentData);

        void onFailure(int errorCode, Bundle errorData);
    }

    public PaymentManager(Context context, PartnerInfo partnerInfo) {
        this.partnerInfo = partnerInfo;
    }

    public void startInAppPayWithCustomSheet(CustomSheetPaymentInfo info, CustomSheetTransactionInfoListener listener) {
        listener.onFailure(ERROR_NOT_SUPPORTED, new Bundle());
    }

    public void updateSheet(CustomSheet sheet) {
    }
}
