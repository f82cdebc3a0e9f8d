// Stand-in for the Samsung Pay SDK (vendor jar only, not served by a reachable registry).
// What the app asks to add to the wallet: card type, brand and provisioning data.
package com.samsung.android.sdk.samsungpay.v2.card;

import android.os.Bundle;

public class AddCardInfo {
    final String cardType;
    final String brand;
    final Bundle data;

    public AddCardInfo(String cardType, String brand, Bundle data) {
        this.cardType = cardType;
        this.brand = brand;
        this.data = data;
    }
}
