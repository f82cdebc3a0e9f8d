/*
 * Callbacks for player, service-init and alarm broadcast events, each carrying no data.
 */
package pro.mbox.sdk.callbacks;

public interface OnAppBroadcastReceiverListener {

    void onChangePlayerStateRadioEvent();

    void onChangePlayerStateMyTracksEvent();

    void onChangePlayerPlaybackState();

    void onChangePlayerRadioEvent();

    void onChangePlayerMyTracksEvent();

    void onServiceInitEvent();

    void onAlarmEvent();
}
