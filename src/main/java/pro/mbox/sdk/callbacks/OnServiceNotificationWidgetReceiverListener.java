/*
 * Receives close and play actions from a notification or widget.
 */
package pro.mbox.sdk.callbacks;

public interface OnServiceNotificationWidgetReceiverListener {

    void onCloseEvent();

    void onPlayEvent();
}
