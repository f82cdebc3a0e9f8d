// Stand-in for the Samsung Pay SDK (vendor jar only, not served by a reachable registry).
package com.samsung.android.sdk.samsungpay.v2.card;

import android.os.Bundle;

public interface AddCardListener {
    void onSuccess(int status, Card card);

    void onFail(int errorCode, Bundle bundle);

    void onProgress(int currentCount, int totalCount, Bundle bundle);
}
