/*
 * Stand-in for Google Pay (com.google.android.gms:play-services-wallet), a payment service that no
 * reachable registry serves. Called members only. Google Pay is never ready and never pays unless a
 * test sets an answer with PaymentsClient.setAnswers.
 */
package com.google.android.gms.wallet;

import android.content.Intent;

public class PaymentData {
    static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData";

    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    public static PaymentData fromJson(String json) {
        return new PaymentData(json);
    }

    /**
     * The payment the sheet returned in this result intent, or null.
     */
    public static PaymentData getFromIntent(Intent data) {
        String json = data == null ? null : data.getStringExtra(EXTRA_PAYMENT_DATA);
        return json == null ? null : new PaymentData(json);
    }

    public String toJson() {
        return json;
    }
}
