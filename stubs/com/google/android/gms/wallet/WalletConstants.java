// Stand-in for Google Pay's WalletConstants (not served by a reachable registry): the option values
// the app passes to Wallet.WalletOptions.
package com.google.android.gms.wallet;

public final class WalletConstants {
    public static final int ENVIRONMENT_PRODUCTION = 1;
    public static final int ENVIRONMENT_TEST = 0;
    public static final int THEME_LIGHT = 1;

    private WalletConstants() {
    }
}
