// Stand-in for the Samsung Pay SDK (vendor jar only, not served by a reachable registry).
// The partner's service id and data the app identifies itself with.
package com.samsung.android.sdk.samsungpay.v2;

import android.os.Bundle;

public class PartnerInfo {
    final String serviceId;
    final Bundle data;

    public PartnerInfo(String serviceId, Bundle data) {
        this.serviceId = serviceId;
        this.data = data;
    }
}
