// Stand-in for Google Pay's pass points block (not served by a reachable registry).
package com.google.android.gms.wallet.wobs;

/**
 * Stores its three values without the library's getters. build() returns the builder's single
 * instance.
 */
public class LoyaltyPoints {
    String label;
    String type;
    LoyaltyPointsBalance balance;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final LoyaltyPoints points = new LoyaltyPoints();

        public Builder setLabel(String label) {
            points.label = label;
            return this;
        }

        public Builder setType(String type) {
            points.type = type;
            return this;
        }

        public Builder setBalance(LoyaltyPointsBalance balance) {
            points.balance = balance;
            return this;
        }

        public LoyaltyPoints build() {
            return points;
        }
    }
}
