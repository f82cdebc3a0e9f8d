// Stand-in for Google Pay's loyalty pass (not served by a reachable registry): the fields the app sets.
package com.google.android.gms.wallet;

import com.google.android.gms.wallet.wobs.LoyaltyPoints;

/**
 * Keeps the nine pass values in package fields without the library class's getters, so code
 * outside this package cannot read them back. build() returns the builder's single instance.
 */
public class LoyaltyWalletObject {
    String classId;
    String id;
    String issuerName;
    String programName;
    int state;
    String barcodeType;
    String barcodeValue;
    String barcodeAlternateText;
    LoyaltyPoints loyaltyPoints;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final LoyaltyWalletObject object = new LoyaltyWalletObject();

        public Builder setClassId(String classId) {
            object.classId = classId;
            return this;
        }

        public Builder setId(String id) {
            object.id = id;
            return this;
        }

        public Builder setIssuerName(String issuerName) {
            object.issuerName = issuerName;
            return this;
        }

        public Builder setProgramName(String programName) {
            object.programName = programName;
            return this;
        }

        public Builder setState(int state) {
            object.state = state;
            return this;
        }

        public Builder setBarcodeType(String barcodeType) {
            object.barcodeType = barcodeType;
            return this;
        }

        public Builder setBarcodeValue(String barcodeValue) {
            object.barcodeValue = barcodeValue;
            return this;
        }

        public Builder setBarcodeAlternateText(String text) {
            object.barcodeAlternateText = text;
            return this;
        }

        public Builder setLoyaltyPoints(LoyaltyPoints points) {
            object.loyaltyPoints = points;
            return this;
        }

        public LoyaltyWalletObject build() {
            return object;
        }
    }
}
