/*
 * Receives changes in phone call state as a string.
 */
package pro.mbox.sdk.callbacks;

public interface OnPhoneCallReceiverListener {

    void onPhoneEvent(String phoneState);
}
