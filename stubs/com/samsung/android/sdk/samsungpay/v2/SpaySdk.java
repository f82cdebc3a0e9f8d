/*
 * Stand-in for the Samsung Pay SDK (com.samsung.android.sdk.samsungpay.v2), a payment service whose
 * jar no reachable registry serves. Called members only. Samsung Pay reports "not supported" and
 * pays nothing unless a test sets an answer with SamsungPay.setStatus / PaymentManager.setToken.
 */
package com.samsung.android.sdk.samsungpay.v2;

public abstract class SpaySdk {
    public static final int SPAY_NOT_SUPPORTED = 0;
    public static final int SPAY_NOT_READY = 1;
    public static final int SPAY_READY = 2;
    public static final int ERROR_NONE = 0;
    public static final int ERROR_SPAY_SETUP_NOT_COMPLETED = -356;
    public static final int ERROR_SPAY_APP_NEED_TO_UPDATE = -357;
    public static final int ERROR_USER_CANCELED = -7;

    public enum ServiceType {
        INAPP_PAYMENT,
        APP2APP
    }

    public enum Brand {
        VISA,
        MASTERCARD
    }
}
