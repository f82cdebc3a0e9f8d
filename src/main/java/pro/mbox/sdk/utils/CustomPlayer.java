/*
 * Plays a radio station through a DemoPlayer, picking a random URL for stream stations (decoded as
 * MP3) or the current track file for radio stations (played through HLS), and can put an audio ad
 * from AdUtil in place of station content. A Handler tick every 1000 ms maps the playback position
 * onto the songs inside a radio track, reports seconds into the current song, and moves on to the
 * next song or track. The ExoPlayer ENDED callback handles the end of an ad or a track and decides
 * whether an ad comes next. State changes go to OnPlayerInfoUpdateListener and are broadcast as
 * action-only Intents. The player field stays null until onAudioCapabilitiesChanged runs
 * preparePlayer, so setDataSourceRadio and the time getters need that callback to have run first.
 */
package pro.mbox.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer.extractor.Extractor;
import com.google.android.exoplayer.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer.metadata.GeobMetadata;
import com.google.android.exoplayer.metadata.PrivMetadata;
import com.google.android.exoplayer.metadata.TxxxMetadata;

import java.util.Map;
import java.util.Random;

import pro.mbox.sdk.MboxSdk;
import pro.mbox.sdk.data.RadioStation;
import pro.mbox.sdk.data.SongInfo;
import pro.mbox.sdk.exoplayer.DemoPlayer;
import pro.mbox.sdk.exoplayer.DemoUtil;
import pro.mbox.sdk.exoplayer.EventLogger;
import pro.mbox.sdk.exoplayer.ExtractorRendererBuilder;
import pro.mbox.sdk.exoplayer.HlsRendererBuilder;

public class CustomPlayer implements DemoPlayer.Listener, DemoPlayer.TextListener, DemoPlayer.Id3MetadataListener, AudioCapabilitiesReceiver.Listener{
    /**
     * onRadioPlayerInfoUpdate follows a song, track or ad switch, onPlayerChangeState follows
     * entry into buffering, preparing or ready and any error, and onEndOfTracks follows a station
     * running out of tracks.
     */
    public interface OnPlayerInfoUpdateListener {
        void onRadioPlayerInfoUpdate();

        void onPlayerChangeState();

        void onEndOfTracks();
    }

    private OnPlayerInfoUpdateListener onPlayerInfoUpdateListener;
    public void setOnPlayerInfoUpdateListener(OnPlayerInfoUpdateListener lsn){onPlayerInfoUpdateListener=lsn;}

    /**
     * Passing this as the seek argument starts content at 0; any other value is multiplied by 1000
     * in setDataSourceRadio, so 30 seeks to 30000 ms.
     */
    public static final int SEEK_NON_SET_VALUE = -1;
    /**
     * Created once, on the thread that first runs preparePlayer, and kept across player
     * recreations so the tick is posted only once.
     */
    private Handler handler=null;
    private AudioCapabilitiesReceiver audioCapabilitiesReceiver;
    private AudioCapabilities audioCapabilities;

    public interface OnRadioPlayerTimeUpdateListener
    {
        void onRadioPlayerTimeUpdate(int seconds);
    }
    public interface OnMyTracksPlayerTimeUpdateListener
    {
        void onMyTracksPlayerTimeUpdate(int seconds);
    }

    private OnRadioPlayerTimeUpdateListener onRadioPlayerTimeUpdateListener = null;
    public void setOnRadioPlayerTimeUpdateListener(OnRadioPlayerTimeUpdateListener lsn)
    {
        onRadioPlayerTimeUpdateListener = lsn;
    }
    private OnMyTracksPlayerTimeUpdateListener onMyTracksPlayerTimeUpdateListener = null;
    public void setOnMyTracksPlayerTimeUpdateListener(OnMyTracksPlayerTimeUpdateListener lsn)
    {
        onMyTracksPlayerTimeUpdateListener = lsn;
    }

    public enum PlayerState {
        PLAYER_STATE_RADIO,
        PLAYER_STATE_MY_TRACKS
    }
    /**
     * Null until setDataSourceRadio sets it to radio; the tick and the ENDED handling act only in
     * the radio state.
     */
    private PlayerState currentPlayerState;
    private DemoPlayer player;
    private EventLogger eventLogger;
    private final Context context;
    private RadioStation playedStation = null;
    /**
     * True while the loaded source is an ad rather than station content; it picks the ad or the
     * song branch in the tick and in ENDED handling.
     */
    private boolean nowPlayAd = false;
    /**
     * Gate for the tick: when false, no position tracking or song switching happens, but the tick
     * keeps rescheduling itself.
     */
    private boolean playState = false;
    /**
     * Armed whenever an ad is loaded so that the first tick afterwards calls adUtil.resetFlags
     * exactly once, with the ad's duration.
     */
    private boolean onceResetAd = true;
    /**
     * Set once fewer than 30 s remain in a radio track, cleared each time station content, not an
     * ad, is loaded.
     */
    private boolean updateAdLink = false;
    /**
     * Position saved by releasePlayer and used as the starting seek of the next player that
     * preparePlayer creates.
     */
    private long playerPosition;
    private AdUtil adUtil;

    public void setAdUtil (AdUtil addU)
    {
        adUtil = addU;
    }

    /**
     * False when no AdUtil has been set; otherwise ads must be enabled and the ad link playable.
     */
    private boolean isNeedAndCanPlayAd(){
        if(adUtil == null){
            return false;
        }
        return !adUtil.isAdDisabled() && adUtil.isAdLinkPlayable();
    }

    public enum PlayerPlaybackState{
        PREPARING,
        BUFFERING,
        READY,
        IDLE,
        ENDED
    };
    /**
     * Starts at ENDED so the first BUFFERING, PREPARING or READY callback always counts as a
     * change and notifies the listener.
     */
    private PlayerPlaybackState currentPlayerPlaybackState = PlayerPlaybackState.ENDED;

    private static final String TAG = CustomPlayer.class.getSimpleName();

    /**
     * Sets the default cookie manager before any renderer opens a connection, then registers for
     * audio capability changes; those changes create the player.
     */
    public CustomPlayer(Context context) {
        this.context = context;
        this.audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(context, this);

        DemoUtil.setDefaultCookieManager();

        audioCapabilitiesReceiver.register();
    }

    /**
     * Preparing counts as buffering, so the UI sees one loading state for both.
     */
    public boolean isBuffering() {
        return (currentPlayerPlaybackState == PlayerPlaybackState.BUFFERING) || (currentPlayerPlaybackState == PlayerPlaybackState.PREPARING);
    }

    public PlayerState getCurrentPlayerState() {
        return currentPlayerState;
    }

    /**
     * True gives progressive playback of a single URL through the MP3 extractor; false gives HLS
     * using the last audio capabilities received.
     */
    private DemoPlayer.RendererBuilder getRenderer(boolean streamFlag, String dataStr) {
        if(streamFlag) {
            ExtractorRendererBuilder exR=new ExtractorRendererBuilder(context, "CustomPlayer", Uri.parse(dataStr), null, new Mp3Extractor());
            return (DemoPlayer.RendererBuilder) exR;
        } else {
            return (DemoPlayer.RendererBuilder) new HlsRendererBuilder(context, "CustomPlayer", dataStr, null, audioCapabilities);
        }
    }
    /**
     * Needs adUtil to be set. The extractor depends only on whether "mp4" appears anywhere in the
     * link, so ".../ad.mp4?x=1" uses Mp4Extractor and anything else uses Mp3Extractor.
     */
    private DemoPlayer.RendererBuilder getAdRenderer() {
        ExtractorRendererBuilder exR;
        String link = adUtil.getAudioAdLink();
        Extractor extractor = null;
        if(link.contains("mp4")){
            extractor = new Mp4Extractor();
        }
        else{
            extractor = new Mp3Extractor();
        }
        exR=new ExtractorRendererBuilder(context, "CustomPlayer", Uri.parse(link), null, extractor);
        return (DemoPlayer.RendererBuilder) exR;
    }

    /**
     * Milliseconds, as reported by the player; the player must already exist.
     */
    private long getDuration() {
        return player.getDuration();
    }

    public long getCurrentTime() {
        return player.getCurrentPosition();
    }

    public RadioStation getPlayedRadioStation() {
        return playedStation;
    }

    /**
     * The state fields are updated before the list checks, so an empty stream or track list still
     * leaves the station recorded, playState true and nowPlayAd set, but loads no new source.
     */
    public void setDataSourceRadio(RadioStation station, int seekMilliseconds, boolean playAd) {
        currentPlayerState = PlayerState.PLAYER_STATE_RADIO;
        playedStation = station;
        String addr = null;
        boolean streamFlag = false;
        playState = true;
        nowPlayAd = playAd;

        if (station.isTypeStream()) {
            if(station.getStreamsList().isEmpty()) {
                CLog.e(TAG, "StreamsList is empty");
                return;
            }
            streamFlag = true;
            // Uniform pick among the stream URLs, so with 3 streams any of indexes 0 to 2 may play
            // on each call.
            Random rn = new Random();
            int streamIdx = rn.nextInt(station.getStreamsList().size());
            addr = station.getStreamsList().get(streamIdx);
        } else if (station.isTypeRadio()) {
            if(station.getTracksList().isEmpty()) {
                CLog.e(TAG, "TracksList is empty");
                return;
            }
            // A radio track is one file that holds several songs; the tick maps the position in
            // this file onto the song list.
            addr = station.getCurrentTrackItem().file;
        }

        // For an ad the seek to 0 comes first and onceResetAd is re-armed. For content the seek is
        // given after the builder, e.g. -1 gives 0 ms and 45 gives 45000 ms.
        if (nowPlayAd) {
            player.seekTo(0);
            player.setRendererBuilder(getAdRenderer());
            onceResetAd = true;

        } else {
            updateAdLink = false;
            player.setRendererBuilder(getRenderer(streamFlag, addr));
            player.seekTo(seekMilliseconds == SEEK_NON_SET_VALUE ? 0 : seekMilliseconds * 1000L);
        }
        // Prepare before start; the ad-started broadcast is sent only after playback has been
        // started.
        player.prepare();
        Play();
        if (nowPlayAd) {
            sendEvent("ru.mbox.sdk.player.event.ad.started");
        }

    }
    /**
     * Runs every 1000 ms on handler and reposts itself at the end, whatever the state. During an
     * ad it passes the position in ms to adUtil; during radio content it works out the current
     * song and advances when that song's duration has elapsed.
     */
    final private Runnable playerTick = new Runnable() {
        @Override
        public void run() {
            if (playState && currentPlayerState == PlayerState.PLAYER_STATE_RADIO) {
                if (nowPlayAd) {
                    if(onceResetAd) {
                        onceResetAd = false;
                        adUtil.resetFlags((int) player.getDuration());
                    }
                    adUtil.checkAdRequest((int) player.getCurrentPosition());
                } else if (playedStation.isTypeRadio()) {
                    // Whole seconds left in the track file, e.g. duration 600000 and position
                    // 580000 give 20, which sets updateAdLink.
                    long remainingTime = (getDuration()-getCurrentTime())/1000;
                    if(remainingTime > 0 && remainingTime < 30 && !updateAdLink){
                        updateAdLink = true;
                    }
                    // Sums the durations of the songs before the current one. For songs of 180,
                    // 200 and 240 s with current song 2 and position 400000 ms, the sum is 380 and
                    // the offset is 400 - 380 = 20 s.
                    int currentSongFullDuration = 0;
                    for (int i = 0; i < playedStation.getCurrentSong(); i++) {
                        currentSongFullDuration += ((SongInfo) playedStation.getCurrentTrackItem().getSongsInfoList().get(i)).duration;
                    }
                    int currentSongDuration = ((int) getCurrentTime()) / 1000 - currentSongFullDuration;
                    // An offset of 0 or less, such as right after a switch, is not stored or
                    // reported.
                    if (currentSongDuration > 0) {
                        playedStation.getCurrentSongItem().setCurrentDuration(currentSongDuration);
                        if (onRadioPlayerTimeUpdateListener != null) {
                            onRadioPlayerTimeUpdateListener.onRadioPlayerTimeUpdate(currentSongDuration);
                        }
                    }

                    // The next song in the same file only updates info. Moving to the next track
                    // reloads the source, with an ad first when allowed; after that ad ends, the
                    // ENDED handler loads this already advanced track. When no track is left,
                    // playback ends.
                    if (currentSongDuration >= playedStation.getCurrentSongItem().duration) {
                        if (playedStation.switchToNextSong()) {
                            onPlayerInfoUpdateListener.onRadioPlayerInfoUpdate();
                            sendEvent("ru.mbox.sdk.player.event.track.changed");
                        } else {
                            if (playedStation.switchToNextTrack()) {
                                setDataSourceRadio(getPlayedRadioStation(), -1, isNeedAndCanPlayAd());
                                onPlayerInfoUpdateListener.onRadioPlayerInfoUpdate();
                                sendEvent("ru.mbox.sdk.player.event.track.changed");
                            } else {
                                onPlayerInfoUpdateListener.onEndOfTracks();
                                sendEvent("ru.mbox.sdk.player.event.stopped");
                            }
                        }
                    }
                }

            }
            // Re-run it after the update interval
            handler.postDelayed(playerTick, 1000);
        }
    };
    /**
     * Sets the flag and starts the player without sending any broadcast.
     */
    private void Play() {
        playState = true;
        player.start();
    }

    public void pause() {
        playState = false;
        player.pause();
    }
    /**
     * Resumes playback without broadcasting an event, unlike a READY transition.
     */
    public void PlayAfterPhoneCall(){
        Play();
    }

    /**
     * Flips the flag and returns the new value; only the pause direction broadcasts the stopped
     * event here, and the start direction relies on the READY callback.
     */
    public boolean playOrPause() {
        playState = !playState;
        if (playState) {
            Play();
        } else {
            pause();
            sendEvent("ru.mbox.sdk.player.event.stopped");
        }
        return playState;
    }

    public boolean isPlayState() {
        return playState;
    }

    /**
     * Changes only the flag that gates the tick; the player itself is not started or paused.
     */
    public void setPlayState(boolean playState) {
        this.playState = playState;
    }

    /**
     * Compares ids with equals, so two different station objects with the same id count as the
     * same station.
     */
    public boolean isSameStationAsPlayed(RadioStation station) {
        return playedStation != null && playedStation.id.equals(station.id);
    }

    // DemoPlayer.Listener implementation
    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        // The text is used only for the log. BUFFERING notifies and broadcasts only when coming
        // from a state other than BUFFERING or PREPARING, so PREPARING followed by BUFFERING
        // reports once; the field is then set even without a listener.
        String text = "playWhenReady=" + playWhenReady + ", playbackState=";
        switch (playbackState) {
            case ExoPlayer.STATE_BUFFERING:
                text += "buffering";
                if(onPlayerInfoUpdateListener != null
                        && (currentPlayerPlaybackState != PlayerPlaybackState.BUFFERING)
                        && (currentPlayerPlaybackState != PlayerPlaybackState.PREPARING)) {
                    currentPlayerPlaybackState = PlayerPlaybackState.BUFFERING;
                    onPlayerInfoUpdateListener.onPlayerChangeState();
                    sendEvent("ru.mbox.sdk.player.event.buffering");
                }
                currentPlayerPlaybackState = PlayerPlaybackState.BUFFERING;
                break;
            case ExoPlayer.STATE_ENDED:
                currentPlayerPlaybackState = PlayerPlaybackState.ENDED;
                text += "ended";
                Log.e("onStateChanged","STATE_ENDED");
                // Only radio-type stations react to ENDED. When an ad ends, the current track
                // plays from 0 unless the track list is at its end. When content ends, an ad is
                // played first if allowed; otherwise the station advances to its next track or
                // stops.
                if(currentPlayerState == PlayerState.PLAYER_STATE_RADIO) {
	                if(playedStation.isTypeRadio()) {
                            if (nowPlayAd) {
                                sendEvent("ru.mbox.sdk.player.event.ad.finished");
                                if (playedStation.isEndOfTrackList()) {
                                    onPlayerInfoUpdateListener.onEndOfTracks();
                                    sendEvent("ru.mbox.sdk.player.event.stopped");
                                }
                                else {
                                    setDataSourceRadio(getPlayedRadioStation(), -1, false);
                                    onPlayerInfoUpdateListener.onRadioPlayerInfoUpdate();
                                    sendEvent("ru.mbox.sdk.player.event.track.changed");
                                }
                            } else {
                                if (isNeedAndCanPlayAd()) {
                                    setDataSourceRadio(getPlayedRadioStation(), -1, true);
                                    onPlayerInfoUpdateListener.onRadioPlayerInfoUpdate();
                                } else {
                                    if (playedStation.switchToNextTrack()) {
                                        setDataSourceRadio(getPlayedRadioStation(), -1, false);
                                        onPlayerInfoUpdateListener.onRadioPlayerInfoUpdate();
                                        sendEvent("ru.mbox.sdk.player.event.track.changed");
                                    } else {
                                        onPlayerInfoUpdateListener.onEndOfTracks();
                                        sendEvent("ru.mbox.sdk.player.event.stopped");
                                    }
                                }
                            }
	                }
                }
                break;
            case ExoPlayer.STATE_IDLE:
                currentPlayerPlaybackState = PlayerPlaybackState.IDLE;
                text += "idle";
                break;
            // Same de-duplication as buffering, but no broadcast is sent for preparing.
            case ExoPlayer.STATE_PREPARING:
                if(onPlayerInfoUpdateListener != null
                        && (currentPlayerPlaybackState != PlayerPlaybackState.BUFFERING)
                        && (currentPlayerPlaybackState != PlayerPlaybackState.PREPARING)) {
                    currentPlayerPlaybackState = PlayerPlaybackState.PREPARING;
                    onPlayerInfoUpdateListener.onPlayerChangeState();
                }
                currentPlayerPlaybackState = PlayerPlaybackState.PREPARING;
                text += "preparing";
                break;
            // Notifies and broadcasts started only on entry into READY from another state, so
            // repeated READY callbacks are silent.
            case ExoPlayer.STATE_READY:
                if(onPlayerInfoUpdateListener != null
                        && (currentPlayerPlaybackState != PlayerPlaybackState.READY)) {
                    currentPlayerPlaybackState = PlayerPlaybackState.READY;
                    onPlayerInfoUpdateListener.onPlayerChangeState();
                    sendEvent("ru.mbox.sdk.player.event.started");
                }
                currentPlayerPlaybackState = PlayerPlaybackState.READY;
                text += "ready";
                break;
            default:
                text += "unknown";
                break;
        }
        Log.w(TAG, text);
    }

    @Override
    public void onError(Exception e) {
        Log.e(TAG, "onError");
        e.printStackTrace();
        playState = false;
        if (onPlayerInfoUpdateListener != null) {
            onPlayerInfoUpdateListener.onPlayerChangeState();
        }
        sendEvent("ru.mbox.sdk.player.event.stopped");
    }

    @Override
    public void onVideoSizeChanged(int i, int i1, float v) {
        // do nothing
    }

    /**
     * Only logs known ID3 frame types with their fields, and the key of any other type; playback
     * is unaffected.
     */
    @Override
    public void onId3Metadata(Map<String, Object> metadata) {
        for (Map.Entry<String, Object> entry : metadata.entrySet()) {
            if (TxxxMetadata.TYPE.equals(entry.getKey())) {
                TxxxMetadata txxxMetadata = (TxxxMetadata) entry.getValue();
                Log.i(TAG, String.format("ID3 TimedMetadata %s: description=%s, value=%s",
                        TxxxMetadata.TYPE, txxxMetadata.description, txxxMetadata.value));
            } else if (PrivMetadata.TYPE.equals(entry.getKey())) {
                PrivMetadata privMetadata = (PrivMetadata) entry.getValue();
                Log.i(TAG, String.format("ID3 TimedMetadata %s: owner=%s",
                        PrivMetadata.TYPE, privMetadata.owner));
            } else if (GeobMetadata.TYPE.equals(entry.getKey())) {
                GeobMetadata geobMetadata = (GeobMetadata) entry.getValue();
                Log.i(TAG, String.format("ID3 TimedMetadata %s: mimeType=%s, filename=%s, description=%s",
                        GeobMetadata.TYPE, geobMetadata.mimeType, geobMetadata.filename,
                        geobMetadata.description));
            } else {
                Log.i(TAG, String.format("ID3 TimedMetadata %s", entry.getKey()));
            }
        }
    }

    @Override
    public void onText(String text) {
        Log.v(TAG, "onText:" + text);
    }

    /**
     * Sent through the SDK singleton's context rather than this.context, carrying only the action
     * and no extras.
     */
    private void sendEvent(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        MboxSdk.getInstance().getContext().sendBroadcast(intent);
    }

    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        boolean audioCapabilitiesChanged = !audioCapabilities.equals(this.audioCapabilities);
        if ((player == null) || audioCapabilitiesChanged) {
            this.audioCapabilities = audioCapabilities;
            releasePlayer();
            preparePlayer();
        }
        else if (player != null) {
            player.setBackgrounded(true);
        }
    }

    /**
     * Registers this class and a fresh EventLogger as listeners and seeks to the saved position.
     * Whether the player is new or already existed, it ends with setPlayWhenReady(false), so
     * playback waits for Play.
     */
    private void preparePlayer() {
        if (player == null) {
            player = new DemoPlayer(null);
            player.addListener(this);
            player.setTextListener(this);
            player.setMetadataListener(this);
            player.seekTo(playerPosition);
            eventLogger = new EventLogger();
            eventLogger.startSession();
            player.addListener(eventLogger);

            player.setInfoListener(eventLogger);
            player.setInternalErrorListener(eventLogger);
            player.setBackgrounded(true);

            if (handler == null) {
                handler = new Handler();
                handler.postDelayed(playerTick, 1000);
            }
        }
        player.setPlayWhenReady(false);

    }

    /**
     * The position is read before release because the player cannot be queried afterwards; the
     * logger session ends with it.
     */
    private void releasePlayer() {
        if (player != null) {
            playerPosition = player.getCurrentPosition();
            player.release();
            player = null;
            eventLogger.endSession();
            eventLogger = null;
        }
    }
}
