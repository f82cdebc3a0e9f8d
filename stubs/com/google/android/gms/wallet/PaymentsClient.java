/*
 * Stand-in for Google Pay (com.google.android.gms:play-services-wallet), a payment service that no
 * reachable registry serves. Called members only. Google Pay is never ready and never pays unless a
 * test sets an answer with PaymentsClient.setAnswers.
 */
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    private static boolean readyToPay;
    private static String paymentDataJson;

    private final Wallet.WalletOptions options;

    PaymentsClient(Wallet.WalletOptions options) {
        this.options = options;
    }

    /**
     * For tests only: whether Google Pay reports ready, and the PaymentData JSON that a payment
     * returns (null: the user cancels the payment sheet).
     */
    public static void setAnswers(boolean ready, String paymentData) {
        readyToPay = ready;
        paymentDataJson = paymentData;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(readyToPay);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        if (!readyToPay || paymentDataJson == null) {
            return Tasks.forException(new ApiException(Status.RESULT_CANCELED));
        }
        return Tasks.forResult(PaymentData.fromJson(paymentDataJson));
    }
}
