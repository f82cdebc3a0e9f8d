/*
 * Stand-in for the Samsung Pay SDK (com.samsung.android.sdk.samsungpay.v2), a payment service whose
 * jar no reachable registry serves. Called members only. Samsung Pay reports "not supported" and
 * pays nothing unless a test sets an answer with SamsungPay.setStatus / PaymentManager.setToken.
 */
package com.samsung.android.sdk.samsungpay.v2.payment;

import com.samsung.android.sdk.samsungpay.v2.SpaySdk;

public class CardInfo {
    private final SpaySdk.Brand brand;

    public CardInfo(SpaySdk.Brand brand) {
        this.brand = brand;
    }

    public SpaySdk.Brand getBrand() {
        return brand;
    }
}
