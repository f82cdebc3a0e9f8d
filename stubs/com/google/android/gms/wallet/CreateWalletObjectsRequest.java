// Stand-in for Google Pay's request to save a pass (not served by a reachable registry).
package com.google.android.gms.wallet;

public class CreateWalletObjectsRequest {
    final LoyaltyWalletObject loyaltyWalletObject;

    public CreateWalletObjectsRequest(LoyaltyWalletObject loyaltyWalletObject) {
        this.loyaltyWalletObject = loyaltyWalletObject;
    }
}
