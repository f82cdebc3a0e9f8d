// Stand-in for Google Tap and Pay (play-services-tapandpay, Google's private distribution, not served
// by a reachable registry). A payment service is not rebuilt: see TapAndPayClient.
package com.google.android.gms.tapandpay;

import android.content.Context;

public final class TapAndPay {
    private TapAndPay() {
    }

    public static TapAndPayClient getClient(Context context) {
        return new TapAndPayClient();
    }
}
