// Stand-in for the Samsung Pay SDK (vendor jar only, not served by a reachable registry).
// A card in the Samsung Pay wallet; the stand-in wallet holds none.
package com.samsung.android.sdk.samsungpay.v2.card;

public class Card {
    private final String cardId;

    Card(String cardId) {
        this.cardId = cardId;
    }

    public String getCardId() {
        return cardId;
    }
}
