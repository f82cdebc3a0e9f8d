// Stand-in for Google Pay's pass points balance (not served by a reachable registry).
package com.google.android.gms.wallet.wobs;

public class LoyaltyPointsBalance {
    String text;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final LoyaltyPointsBalance balance = new LoyaltyPointsBalance();

        public Builder setString(String text) {
            balance.text = text;
            return this;
        }

        public LoyaltyPointsBalance build() {
            return balance;
        }
    }
}
