/*
 * Copies the fragment's NFC-start flag, serialized ticket-info response and e-wallet balance into
 * a Bundle on save, and back onto the fragment on restore, each under its own string key. The
 * parent injector handles any inherited state. PayTypeFragment calls restore from onCreate and
 * save from onSaveInstanceState.
 */
package ru.prilania.garratra.screens.fragments;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class PayTypeFragment$$Icepick<T extends PayTypeFragment> extends Injector.Object<T> {

    private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
    private static final Injector.Helper H = new Injector.Helper("ru.prilania.garratra.screens.fragments.PayTypeFragment$$Icepick.", BUNDLERS);

    @Override public void restore(T target, Bundle state) {
        // A null bundle means there is no saved state, so the fields keep their current values.
        if (state == null) {
            return;
        }
        target.isStartedByNfcAction = H.getBoolean(state, "isStartedByNfcAction");
        target.strGetTicketInfoResponse = H.getString(state, "strGetTicketInfoResponse");
        target.eWalletBalance = H.getLong(state, "eWalletBalance");
        super.restore(target, state);
    }

    @Override public void save(T target, Bundle state) {
        super.save(target, state);
        H.putBoolean(state, "isStartedByNfcAction", target.isStartedByNfcAction);
        H.putString(state, "strGetTicketInfoResponse", target.strGetTicketInfoResponse);
        H.putLong(state, "eWalletBalance", target.eWalletBalance);
    }
}
