// Stand-in for Google Pay's PaymentData (not served by a reachable registry): the payment result JSON
// carried in an activity result. The stand-in clients never produce one, so getFromIntent gives null.
package com.google.android.gms.wallet;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentData {
    static final String EXTRA = "com.google.android.gms.wallet.PaymentData";
    private final String json;

    PaymentData(String json) {
        this.json = json;
    }

    public static PaymentData getFromIntent(Intent intent) {
        String json = intent == null ? null : intent.getStringExtra(EXTRA);
        return json == null ? null : new PaymentData(json);
    }

    public String toJson() {
        return json;
    }

    /** The token at paymentMethodData.tokenizationData.token, or null when the JSON has none. */
    public PaymentMethodToken getPaymentMethodToken() {
        try {
            String token = new JSONObject(json).getJSONObject("paymentMethodData")
                    .getJSONObject("tokenizationData").getString("token");
            return new PaymentMethodToken(token);
        } catch (JSONException e) {
            return null;
        }
    }
}
