// Stand-in for Tap and Pay's request to add a card (not served by a reachable registry): the values
// the app sets.
package com.google.android.gms.tapandpay.issuer;

/**
 * Stores the six values unchecked and without getters. build() returns the builder's own instance,
 * so two builds share one object.
 */
public class PushTokenizeRequest {
    byte[] opaquePaymentCard;
    int network;
    int tokenServiceProvider;
    boolean isTransit;
    String displayName;
    String lastDigits;

    public static final class Builder {
        private final PushTokenizeRequest request = new PushTokenizeRequest();

        public Builder setOpaquePaymentCard(byte[] card) {
            request.opaquePaymentCard = card;
            return this;
        }

        public Builder setNetwork(int network) {
            request.network = network;
            return this;
        }

        public Builder setTokenServiceProvider(int provider) {
            request.tokenServiceProvider = provider;
            return this;
        }

        public Builder setIsTransit(boolean isTransit) {
            request.isTransit = isTransit;
            return this;
        }

        public Builder setDisplayName(String displayName) {
            request.displayName = displayName;
            return this;
        }

        public Builder setLastDigits(String lastDigits) {
            request.lastDigits = lastDigits;
            return this;
        }

        public PushTokenizeRequest build() {
            return request;
        }
    }
}
