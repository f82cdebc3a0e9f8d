// Stand-in for Google Pay's PaymentsClient (not served by a reachable registry). Plain payment
// stand-in: isReadyToPay answers false and loadPaymentData fails with "not available", so no payment
// data ever comes back, unless a test's own call sets Google Pay ready (setReady): then the payment
// sheet hands back a gateway token for the request's total, which the app's backend still charges.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentsClient {
    private static boolean ready;
    private final Wallet.WalletOptions options;

    PaymentsClient(Wallet.WalletOptions options) {
        this.options = options;
    }

    /** Only a test's own call makes Google Pay ready to pay on this device. */
    public static void setReady(boolean ready) {
        PaymentsClient.ready = ready;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(ready);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        if (ready) {
            try {
                String total = new JSONObject(request.json).getJSONObject("transactionInfo").getString("totalPrice");
                JSONObject token = new JSONObject().put("type", "PAYMENT_GATEWAY").put("token", "gpay-token:" + total);
                return Tasks.forResult(new PaymentData(new JSONObject()
                        .put("paymentMethodData", new JSONObject().put("tokenizationData", token)).toString()));
            } catch (JSONException e) {
                return Tasks.forException(e);
            }
        }
        return Tasks.forException(new ApiException(
                new Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Pay is not available")));
    }
}
