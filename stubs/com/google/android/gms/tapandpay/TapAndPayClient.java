// Stand-in for Google Tap and Pay's client (not served by a reachable registry). Plain payment
// stand-in: there is no active wallet, the wallet holds no tokens, and adding a card is cancelled
// (RESULT_CANCELED reaches the activity under the given request code).
package com.google.android.gms.tapandpay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tapandpay.issuer.TokenInfo;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;

public class TapAndPayClient {
    TapAndPayClient() {
    }

    public Task<String> getActiveWalletId() {
        return Tasks.forException(new ApiException(
                new Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Pay wallet is not available")));
    }

    public Task<List<TokenInfo>> listTokens() {
        return Tasks.forResult(Collections.emptyList());
    }

    public void pushTokenize(Activity activity, PushTokenizeRequest request, int requestCode) {
        PendingIntent pending = activity.createPendingResult(requestCode, new Intent(),
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        try {
            pending.send(Activity.RESULT_CANCELED);
        } catch (PendingIntent.CanceledException e) {
            // The activity is gone; nobody waits for the result.
        }
    }
}
