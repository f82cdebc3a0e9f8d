// Stand-in for the Samsung Pay SDK (vendor jar only, not served by a reachable registry).
// The stand-in wallet holds no cards and adding one fails, unless a test's own call set Samsung Pay
// ready: then the wallet keeps each added card under
// the token its provisioning payload names.
package com.samsung.android.sdk.samsungpay.v2.card;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;

import com.samsung.android.sdk.samsungpay.v2.SamsungPay;

import java.util.ArrayList;
import java.util.List;

public class CardManager {
    private static final int ERROR_NOT_SUPPORTED = -1;
    private static final List<Card> WALLET = new ArrayList<>();
    private final PartnerInfo partnerInfo;

    public CardManager(Context context, PartnerInfo partnerInfo) {
        this.partnerInfo = partnerInfo;
    }

    public void addCard(AddCardInfo info, AddCardListener listener) {
        if (!SamsungPay.isReady() || info.data.getString("provisionPayload") == null) {
            listener.onFail(ERROR_NOT_SUPPORTED, new Bundle());
            return;
        }
        Card card = new Card(info.data.getString("provisionPayload"));
        synchronized (WALLET) {
            WALLET.add(card);
        }
        listener.onSuccess(0, card);
    }

    public void getAllCards(Bundle filter, GetCardListener listener) {
        synchronized (WALLET) {
            listener.onSuccess(SamsungPay.isReady() ? new ArrayList<>(WALLET) : new ArrayList<>());
        }
    }
}
