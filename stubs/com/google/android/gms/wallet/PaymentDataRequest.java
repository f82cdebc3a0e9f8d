/*
 * Stand-in for Google Pay (com.google.android.gms:play-services-wallet), a payment service that no
 * reachable registry serves. Called members only. Google Pay is never ready and never pays unless a
 * test sets an answer with PaymentsClient.setAnswers.
 */
package com.google.android.gms.wallet;

public class PaymentDataRequest {
    private final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String json) {
        return json == null ? null : new PaymentDataRequest(json);
    }

    public String toJson() {
        return json;
    }
}
