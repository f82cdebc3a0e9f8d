// Stand-in for the Samsung Pay SDK (vendor jar only, not served by a reachable registry).
// A payment service is not rebuilt: Samsung Pay is reported as not supported on this device, wallet
// information fails, and the activation and update pages have nothing to open, unless a test's own
// call sets the wallet ready (setStatus(SpaySdk.SPAY_READY)); a ready wallet answers its wallet id.
package com.samsung.android.sdk.samsungpay.v2;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

public class SamsungPay {
    private static int status = SpaySdk.SPAY_NOT_SUPPORTED;
    private final PartnerInfo partnerInfo;

    public SamsungPay(Context context, PartnerInfo partnerInfo) {
        this.partnerInfo = partnerInfo;
    }

    /** Only a test's own call makes the wallet ready (or not ready) on this device. */
    public static void setStatus(int status) {
        SamsungPay.status = status;
    }

    public static boolean isReady() {
        return status == SpaySdk.SPAY_READY;
    }

    public void getSamsungPayStatus(StatusListener listener) {
        listener.onSuccess(status, new Bundle());
    }

    public void getWalletInfo(List<String> keys, StatusListener listener) {
        Bundle info = new Bundle();
        if (isReady()) {
            info.putString("walletDMId", "samsung-wallet");
            listener.onSuccess(SpaySdk.SPAY_READY, info);
        } else {
            listener.onFail(SpaySdk.ERROR_NOT_SUPPORTED, info);
        }
    }

    public void activateSamsungPay() {
    }

    public void goToUpdatePage() {
    }
}
