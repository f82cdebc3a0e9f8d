/*
 * Receives phone-state broadcasts, which AppService registers for ACTION_PHONE_STATE_CHANGED, and
 * passes the raw state string to the listener that must be set beforehand.
 */
package pro.mbox.sdk.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import pro.mbox.sdk.callbacks.OnPhoneCallReceiverListener;

public class PhoneCallReceiver extends BroadcastReceiver {

    private OnPhoneCallReceiverListener mMessageSender;

    public void setOnPhoneCallReceiverListener(OnPhoneCallReceiverListener mMessageSender) {
        this.mMessageSender = mMessageSender;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String extraState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

        mMessageSender.onPhoneEvent(extraState);
    }
}
