/*
 * Stand-in for Google Pay (com.google.android.gms:play-services-wallet), a payment service that no
 * reachable registry serves. Called members only. Google Pay is never ready and never pays unless a
 * test sets an answer with PaymentsClient.setAnswers.
 */
package com.google.android.gms.wallet;

public final class WalletConstants {
    public static final int ENVIRONMENT_PRODUCTION = 1;
    public static final int ENVIRONMENT_TEST = 3;
    public static final int THEME_LIGHT = 1;

    private WalletConstants() {
    }
}
