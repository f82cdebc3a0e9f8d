// Stand-in for the Samsung Pay SDK (vendor jar only, not served by a reachable registry).
// The status and error values the app compares against (2 ready, 1 not ready, 0 not supported;
// -356 setup not completed, -357 app needs an update, as the app's own handling reads them), and the
// service types and card brands it names.
package com.samsung.android.sdk.samsungpay.v2;

public class SpaySdk {
    public static final int SPAY_NOT_SUPPORTED = 0;
    public static final int SPAY_NOT_READY = 1;
    public static final int SPAY_READY = 2;
    public static final int ERROR_SPAY_SETUP_NOT_COMPLETED = -356;
    public static final int ERROR_SPAY_APP_NEED_TO_UPDATE = -357;
    /** The error the stand-in gives for every request: there is no Samsung Pay on this device. */
    static final int ERROR_NOT_SUPPORTED = -1;

    public enum ServiceType {
        INAPP_PAYMENT,
        APP2APP
    }

    public enum Brand {
        VISA,
        MASTERCARD
    }
}
