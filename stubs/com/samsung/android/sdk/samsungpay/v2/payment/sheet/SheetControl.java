/*
 * Stand-in for the Samsung Pay SDK (com.samsung.android.sdk.samsungpay.v2), a payment service whose
 * jar no reachable registry serves. Called members only. Samsung Pay reports "not supported" and
 * pays nothing unless a test sets an answer with SamsungPay.setStatus / PaymentManager.setToken.
 */
package com.samsung.android.sdk.samsungpay.v2.payment.sheet;

public abstract class SheetControl {
    private final String controlId;

    SheetControl(String controlId) {
        this.controlId = controlId;
    }

    public String getControlId() {
        return controlId;
    }
}
