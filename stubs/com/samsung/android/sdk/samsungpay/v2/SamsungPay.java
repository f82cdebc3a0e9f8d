/*
 * Stand-in for the Samsung Pay SDK (com.samsung.android.sdk.samsungpay.v2), a payment service whose
 * jar no reachable registry serves. Called members only. Samsung Pay reports "not supported" and
 * pays nothing unless a test sets an answer with SamsungPay.setStatus / PaymentManager.setToken.
 */
package com.samsung.android.sdk.samsungpay.v2;

import android.content.Context;
import android.os.Bundle;

public class SamsungPay extends SpaySdk {
    private static int status = SPAY_NOT_SUPPORTED;

    private final Context context;
    private final PartnerInfo partnerInfo;

    public SamsungPay(Context context, PartnerInfo partnerInfo) {
        this.context = context;
        this.partnerInfo = partnerInfo;
    }

    /**
     * For tests only: the status that getSamsungPayStatus reports.
     */
    public static void setStatus(int spayStatus) {
        status = spayStatus;
    }

    public void getSamsungPayStatus(StatusListener listener) {
        listener.onSuccess(status, new Bundle());
    }

    /**
     * The Samsung Pay app is absent, so there is no page to open.
     */
    public void goToUpdatePage() {
    }

    /**
     * The Samsung Pay app is absent, so there is nothing to activate.
     */
    public void activateSamsungPay() {
    }
}
