// Stand-in for the Samsung Pay SDK (vendor jar only, not served by a reachable registry).
// The stand-in wallet holds no cards and adding one fails.
package com.samsung.android.sdk.samsungpay.v2.card;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;

import java.util.ArrayList;

public class CardManager {
    private static final int ERROR_NOT_SUPPORTED = -1;
    private final PartnerInfo partnerInfo;

    public CardManager(Context context, PartnerInfo partnerInfo) {
        this.partnerInfo = partnerInfo;
    }

    public void addCard(AddCardInfo info, AddCardListener listener) {
        listener.onFail(ERROR_NOT_SUPPORTED, new Bundle());
    }

    public void getAllCards(Bundle filter, GetCardListener listener) {
        listener.onSuccess(new ArrayList<>());
    }
}
