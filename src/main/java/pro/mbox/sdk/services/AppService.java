/*
 * Runs a background service that drives radio playback from start intents. An AS_START command
 * takes the shared player and net client from the SDK's data holder and registers a phone-state
 * receiver. An AS_PLAYER command looks up a station by id and either toggles it or switches to it.
 * Stream stations play directly, while other stations first fetch channel timing from the server
 * to work out which track and song of the rotation is live now, and at what offset. AS_START must
 * arrive before AS_PLAYER or any player callback, because only AS_START sets the player and net
 * client fields.
 */
package pro.mbox.sdk.services;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import pro.mbox.sdk.MboxSdk;
import pro.mbox.sdk.callbacks.OnPhoneCallReceiverListener;
import pro.mbox.sdk.callbacks.OnServiceNotificationWidgetReceiverListener;
import pro.mbox.sdk.data.DataHolder;
import pro.mbox.sdk.data.RadioStation;
import pro.mbox.sdk.data.SongInfo;
import pro.mbox.sdk.data.Track;
import pro.mbox.sdk.net.CustomResponseHandler;
import pro.mbox.sdk.net.NetClient;
import pro.mbox.sdk.utils.CLog;
import pro.mbox.sdk.utils.CustomPlayer;

/**
 * Implements the player, notification widget and phone-call listener interfaces, so this one
 * instance receives events from all three sources.
 */
public class AppService extends Service implements CustomPlayer.OnPlayerInfoUpdateListener, OnServiceNotificationWidgetReceiverListener, OnPhoneCallReceiverListener {
    public static final String TAG = AppService.class.getSimpleName();

    /**
     * Service start
     **/
    public static final int AS_START = 1337;
    /**
     * Play/pause and select new player RadioStation
     *
     * @see #AS_RADIO_STATION
     **/
    public static final int AS_PLAYER = 1338;

    /**
     * command intent key
     **/
    public static final String AS_COMMAND = "AS_COMMAND";

    /**
     * intent key
     * radio station id in DataHolder list RadioStation's
     *
     * @see DataHolder
     **/
    public static final String AS_RADIO_STATION = "AS_RADIO_STATION";

    /**
     * Incremented on every updatePlayer call; stationStartOffset captures its value so that a
     * server response applies only if no newer station selection has happened since.
     */
    private int playerStateCounter = 0;
    private CustomPlayer exoPlayer;
    private NetClient netClient;
    private DataHolder dataHolder;
    private PhoneCallReceiver phoneCallReceiver;

    /**
     * Set only when a call begins while the player is playing, so that going idle resumes playback
     * only after a call actually interrupted it.
     */
    private boolean resumePlayAfterCall = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Refreshed on every non-null intent, so both commands see the SDK's current data
            // holder.
            dataHolder = MboxSdk.getInstance().getDataHolder();

            // A missing command extra yields -1, which falls to the default branch and is only
            // logged.
            switch (intent.getIntExtra(AS_COMMAND, -1)) {

                case AS_START:
                    exoPlayer = dataHolder.getExoPlayer();
                    exoPlayer.setOnPlayerInfoUpdateListener(this);
                    netClient = dataHolder.getNetClient();

                    // The null check keeps a repeated AS_START from registering a second receiver.
                    if (phoneCallReceiver == null) {
                        phoneCallReceiver = new PhoneCallReceiver();
                        phoneCallReceiver.setOnPhoneCallReceiverListener(this);
                        registerReceiver(phoneCallReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
                    }
                    break;

                case AS_PLAYER:
                    if (dataHolder.getRadioStationsList() != null && dataHolder.getRadioStationsList().size() > 0) {
                        String radioId = intent.getStringExtra(AS_RADIO_STATION);
                        RadioStation rs = dataHolder.getRadioStationById(radioId);

                        // An id that matches no station leaves rs null, and that case is logged
                        // without touching the player.
                        if (rs != null)
                            updatePlayer(rs);
                        else
                            CLog.e(TAG, "rs == null");

                    } else
                        CLog.e(TAG, "Empty stations list");
                    break;

                default:
                    CLog.e(TAG, "Unexpected command code:" + intent.getIntExtra(AS_COMMAND, -1));
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients drive the service only through start intents.
        return null;
    }

    private void updatePlayer(RadioStation station) {
        // Bumped before any branch, so an offset lookup still in flight for an earlier selection
        // is ignored when it returns.
        playerStateCounter++;

        if (station.isTypeStream()) {

            // Reselecting the stream that is already loaded toggles it; a different stream
            // replaces the player's data source.
            if (exoPlayer.isSameStationAsPlayed(station)) {
                exoPlayer.playOrPause();
            } else {
                exoPlayer.setDataSourceRadio(station, -1, true);
            }
        } else {
            // For rotation stations, only a reselect while playing pauses playback; a paused or
            // different station is resynchronised to the server's rotation position rather than
            // resumed where it stopped.
            if (exoPlayer.isSameStationAsPlayed(station) && exoPlayer.isPlayState()) {
                exoPlayer.playOrPause();
            } else
                stationStartOffset(station, playerStateCounter);
        }
    }

    /**
     * download current station info
     * and define which track and song should play
     *
     * @param station   - current station
     * @param counterCheck - only the response to the latest request is applied
     */
    private void stationStartOffset(final RadioStation station, final int counterCheck) {

        netClient.get(station.interfaceUrl, null, new CustomResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                // Drops responses from superseded requests: if 3 was captured and two selections
                // followed, playerStateCounter is 5 and nothing is applied.
                if (counterCheck == playerStateCounter) {
                    try {
                        JSONObject object = response.getJSONObject("channel");

                        int durationIntro = object.optInt("duration_audio", 0);
                        long rotationStart = object.optInt("rotation_start_audio", 0); // ROTATION_START_TIME
                        // Server time in seconds, computed as local milliseconds corrected by the
                        // stored server offset and then divided by 1000.
                        long currentTime = (System.currentTimeMillis() - dataHolder.getServerTimeDiff()) / 1000;

                        // Position within the current rotation cycle; for example, now 10500,
                        // start 10000 and cycle 300 give 500 % 300 = 200 seconds in.
                        int currentDuration = (int) (currentTime - rotationStart) % durationIntro;

                        // Subtracts each track's length until the remainder goes negative, which
                        // marks the track holding the position; adding that length back gives the
                        // offset inside it. For example, 200 with tracks of 120 and 150 gives 80,
                        // then -70, so the result is track 1 at offset 80.
                        for (int i = 0; i < station.getTracksList().size(); i++) {
                            Track track = station.getTracksList().get(i);

                            currentDuration -= track.duration;

                            if (currentDuration < 0) {
                                currentDuration += track.duration;

                                int tempDurationSongCurrent = currentDuration;

                                // Runs the same walk over the track's songs but stops at <= 0, so
                                // a position exactly at a song's end selects that song;
                                // currentSongDuration plus the remainder is the offset inside it.
                                // For example, offset 80 with songs of 50 and 60 gives 30, then
                                // -30, so the result is song 1 at 60 - 30 = 30.
                                for (int j = 0; j < track.getSongsInfoList().size(); j++) {
                                    int currentSongDuration = track.getSongsInfoList().get(j).duration;

                                    tempDurationSongCurrent -= currentSongDuration;

                                    if (tempDurationSongCurrent <= 0) {

                                        station.setCurrentTrack(i);
                                        station.setCurrentSong(j);
                                        station.getCurrentSongItem().setCurrentDuration(currentSongDuration + tempDurationSongCurrent);

                                        // Hands the player the offset within the track, not within
                                        // the song, and returns so that only the first match is
                                        // applied.
                                        exoPlayer.setDataSourceRadio(station, currentDuration, false);
                                        return;
                                    }

                                }
                            }
                        }

                    } catch (JSONException e) {
                        // A missing channel object ends the handler here without changing
                        // playback.
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onCustomFailure(JSONObject response, int statusCode) {
                Log.e("AppService", "error " + response);
            }
        });
    }

    @Override
    public void onEndOfTracks() {
        // When the rotation runs out, playback restarts the same station from its first track and
        // first song at offset 0.
        RadioStation station = exoPlayer.getPlayedRadioStation();

        station.setCurrentTrack(0);
        station.setCurrentSong(0);
        station.getCurrentSongItem().setCurrentDuration(0);

        exoPlayer.setDataSourceRadio(station, 0, false);
    }

    @Override
    public void onPlayerChangeState() {
    }

    @Override
    public void onRadioPlayerInfoUpdate() {
    }

    @Override
    public void onPlayEvent() {
        // Proceeds if the player is already playing, so pausing works offline, or if the network
        // is up, because starting a rotation station needs the offset request.
        if (dataHolder.getExoPlayer().isPlayState() || dataHolder.isInternetEnable()) {

            if (exoPlayer.getCurrentPlayerState() == CustomPlayer.PlayerState.PLAYER_STATE_RADIO) {

                if (exoPlayer.getPlayedRadioStation().isTypeStream())
                    exoPlayer.playOrPause();
                else {
                    if (exoPlayer.isPlayState())
                        exoPlayer.pause();
                    else {
                        // Sets the play state before the asynchronous offset request returns; the
                        // current counter is passed, so a later station selection discards this
                        // response.
                        exoPlayer.setPlayState(true);
                        stationStartOffset(exoPlayer.getPlayedRadioStation(), playerStateCounter);
                    }
                }
            }
        } else
            Log.i(TAG, "No internet");
    }

    @Override
    public void onCloseEvent() {
        exoPlayer.pause();
    }

    @Override
    public void onPhoneEvent(String data) {
        // Ringing and an active call both pause playback, but the resume flag is set only if the
        // player was actually playing.
        if ( data.equals( TelephonyManager.EXTRA_STATE_OFFHOOK ) || data.equals( TelephonyManager.EXTRA_STATE_RINGING ) ){

            if( exoPlayer.isPlayState() ) {

                resumePlayAfterCall = true;
                exoPlayer.pause();
            }

        }else if( data.equals( TelephonyManager.EXTRA_STATE_IDLE ) ){
            if( resumePlayAfterCall ) {
                // Clearing the flag before resuming means a later idle broadcast, with no call in
                // between, does nothing.
                resumePlayAfterCall = false;
                exoPlayer.PlayAfterPhoneCall();
            }
        }
    }
}
