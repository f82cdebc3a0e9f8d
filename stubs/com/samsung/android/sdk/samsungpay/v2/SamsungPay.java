// Stand-in for the Samsung Pay SDK (vendor jar only, not served by a reachable registry).
// A payment service is not rebuilt: Samsung Pay is reported as not supported on this device, wallet
// information fails, and the activation and update pages have nothing to open.
package com.samsung.android.sdk.samsungpay.v2;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

public class SamsungPay {
    private final PartnerInfo partnerInfo;

    public SamsungPay(Context context, PartnerInfo partnerInfo) {
        this.partnerInfo = partnerInfo;
    }

    public void getSamsungPayStatus(StatusListener listener) {
        listener.onSuccess(SpaySdk.SPAY_NOT_SUPPORTED, new Bundle());
    }

    public void getWalletInfo(List<String> keys, StatusListener listener) {
        listener.onFail(SpaySdk.ERROR_NOT_SUPPORTED, new Bundle());
    }

    public void activateSamsungPay() {
    }

    public void goToUpdatePage() {
    }
}
