/*
 * Singleton entry point that an app uses to start the SDK, read stations and rubrics, and start,
 * pause or stop playback. init must run first: it stores the context, sets NetClient's base URL,
 * builds the DataHolder, starts AppService and asks a QueryLoader for base info, calling the
 * caller's Runnable when that completes. Most other methods dereference dataHolder directly, so
 * they need init to have run and usually the station list to be loaded. Playback is requested by
 * sending intents to AppService, and play first loads a station's current songs when its track
 * list is empty.
 */
package pro.mbox.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import pro.mbox.sdk.callbacks.OnLoadListener;
import pro.mbox.sdk.data.DataHolder;
import pro.mbox.sdk.data.RadioStation;
import pro.mbox.sdk.net.NetClient;
import pro.mbox.sdk.net.QueryLoader;
import pro.mbox.sdk.services.AppService;

public class MboxSdk {

    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static MboxSdk instance = new MboxSdk();

    public static MboxSdk getInstance() {
        return instance;
    }

    public static final String EVENT_TRACK_CHANGED = "ru.mbox.sdk.player.event.track.changed";
    public static final String EVENT_AD_STARTED = "ru.mbox.sdk.player.event.ad.started";
    public static final String EVENT_AD_FINISHED = "ru.mbox.sdk.player.event.ad.finished";
    public static final String EVENT_BUFFERING = "ru.mbox.sdk.player.event.buffering";
    public static final String EVENT_STARTED = "ru.mbox.sdk.player.event.started";
    public static final String EVENT_STOPPED = "ru.mbox.sdk.player.event.stopped";

    private Context context;
    private DataHolder dataHolder;
    private QueryLoader queryLoader;
    private String adUrl;

    /**
     * Public view of a station; the current track and playlist arrive through callbacks because
     * the implementation may need to load songs from the server first.
     */
    public interface Station {
        interface CurrentTrackCallback {
            void onCurrentTrackReady(Track currentTrack);
        }
        interface PlaylistCallback {
            void onPlaylistReady(List<Track> playlist);
        }
        String getName();
        String getCoverUrl();
        String getId();
        void getCurrentTrack(CurrentTrackCallback callback);
        List<Rubric> getRubrics();
        void getPlaylist(PlaylistCallback callback);
    }

    public interface Rubric {
        int getId();
        String getName();
    }

    /**
     * SongInfo implements this, and its display formatting treats duration and position as
     * seconds.
     */
    public interface Track {
        String getName();
        String getArtist();
        String getCoverUrl();
        int getDuration();
        int getPosition();
    }

    /**
     * Order matters: the base URL is set before any request, and DataHolder must exist before the
     * QueryLoader because the loader is given its NetClient. A null onLoadCompleteCallback would
     * throw when onLoadComplete fires.
     */
    public void init(Context context, String mboxUrl, Runnable onLoadCompleteCallback) {
        this.context = context;
        // Установка универсальной части URL ссылок (getUrl) в методах API
        NetClient.urlInit = mboxUrl;

        // Инициализация классов первичных данных и стандартных API функций
        dataHolder = new DataHolder(context);

        // Активация фоновых функций плеера
        Intent intent = new Intent(context, AppService.class);
        // The AS_COMMAND extra tells AppService which action to run; this value is sent only here,
        // while play and pause send a different one.
        intent.putExtra("AS_COMMAND", 1337);
        context.startService(intent);

        // Получение базовой информации
        queryLoader = new QueryLoader(dataHolder, dataHolder.getNetClient(), context);
        // The listener is set before loadBaseInfo so that completion reaches the caller's
        // Runnable.
        queryLoader.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoadComplete() {
                onLoadCompleteCallback.run();
            }

            @Override
            public void onLoadCurrentSongs() {
                // nothing
            }
        });
        queryLoader.loadBaseInfo();
    }

    /**
     * Проверка доступности радиостанций
     */
    public boolean checkRadioAvailability() {
        // True only when the list exists and holds at least one station, e.g. an unset list gives
        // false and a two-station list gives true.
        if (dataHolder.getRadioStationsList() != null && dataHolder.getRadioStationsList().size() > 0) {
            Log.e(AppService.TAG, "checkRadioAvailability: Station list not null, size - " + dataHolder.getRadioStationsList().size());
            return true;
        } else {
            return false;
        }
    }

    public void setGoogleAnalyticsId(String accountCode) {
        dataHolder.addGoogleAnalyticsId(accountCode);
    }

    /**
     * Does nothing for a null station or when the same station, compared by id, is already
     * playing.
     */
    public void play(final Station station) {
        if (station == null) {
            return;
        }
        boolean isPlay = dataHolder.getExoPlayer().isPlayState();
        RadioStation playedRadioStation = dataHolder.getExoPlayer().getPlayedRadioStation();
        if (isPlay && playedRadioStation != null && playedRadioStation.id.equals(station.getId())) {
            // уже играет
            return;
        }
        // The cast means the Station must be a RadioStation, such as one returned by this SDK; any
        // other implementation throws ClassCastException.
        RadioStation radioStation = (RadioStation) station;
        if (radioStation.getTracksList() == null || radioStation.getTracksList().size() == 0) {
            // Replaces the loader kept from init; playback starts only once onLoadCurrentSongs
            // reports that the songs are loaded.
            queryLoader = new QueryLoader(dataHolder, dataHolder.getNetClient(), context);
            queryLoader.setOnLoadListener(new OnLoadListener() {

                @Override
                public void onLoadCurrentSongs() {
                    startPlaying(station);
                }

                @Override
                public void onLoadComplete() {
                    // nothing
                }
            });
            queryLoader.loadStationCurrentSongs(station.getId());
        } else {
            startPlaying(station);
        }
    }

    /**
     * Sends the station id to AppService with command value 1338 and then records the play in
     * Google Analytics.
     */
    private void startPlaying(Station station) {
        Intent intent = new Intent(context, AppService.class);
        intent.putExtra("AS_COMMAND", 1338);
        intent.putExtra("AS_RADIO_STATION", station.getId());
        context.startService(intent);
        dataHolder.getGATracker().trackStationPlay(station);
    }

    /**
     * Returns without action when no station is set or the player is not playing. Any exception is
     * swallowed, so pause never throws, even when dataHolder is still null before init.
     */
    public void pause() {
        try {
            RadioStation playedRadioStation = dataHolder.getExoPlayer().getPlayedRadioStation();
            if (playedRadioStation == null) {
                return;
            }
            if (dataHolder.getExoPlayer().isPlayState()) {
                Intent intent = new Intent(context, AppService.class);
                // Pausing sends the same command value that startPlaying sends, together with the
                // playing station's id.
                intent.putExtra("AS_COMMAND", 1338);
                intent.putExtra("AS_RADIO_STATION", playedRadioStation.id);
                context.startService(intent);
                dataHolder.getGATracker().trackStationPause(playedRadioStation);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Calls pause first, so the pause is tracked and sent while the service still runs, and then
     * stops the service.
     */
    public void stop() {
        pause();
        Intent intentAS = new Intent(context, AppService.class);
        context.stopService(intentAS);
    }

    public DataHolder getDataHolder() {
        return dataHolder;
    }

    /**
     * Returns a new list on each call, so callers can change it without touching DataHolder's
     * list. The station objects themselves are shared, and the result is null until stations are
     * loaded.
     */
    public List<Station> getStationList() {
        if (dataHolder != null && dataHolder.getRadioStationsList() != null) {
            ArrayList<RadioStation> radioStationsList = dataHolder.getRadioStationsList();
            ArrayList<Station> stations = new ArrayList<>();
            stations.addAll(radioStationsList);
            return stations;
        } else {
            return null;
        }
    }

    /**
     * Keeps stations whose rubricId equals the rubric's id and returns an empty list when none
     * match; an unloaded station list throws NullPointerException.
     */
    public List<Station> getStationByRubric(Rubric rubric) {
        ArrayList<RadioStation> radioStationsList = dataHolder.getRadioStationsList();
        ArrayList<Station> result = new ArrayList<>();
        for (RadioStation station : radioStationsList) {
            if (station.rubricId == rubric.getId()) {
                result.add(station);
            }
        }
        return result;
    }

    /**
     * If the rubric list is still unset, addAll(null) throws NullPointerException.
     */
    public List<Rubric> getRubrics() {
        ArrayList<pro.mbox.sdk.data.Rubric> rubricsList = dataHolder.getRubricsList();
        ArrayList<Rubric> rubrics = new ArrayList<>();
        rubrics.addAll(rubricsList);
        return rubrics;
    }

    /**
     * getPlayedRadioStation can be null, as pause checks, so call this only while a station is
     * set.
     */
    public Track getCurrentTrack() {
        return dataHolder.getExoPlayer().getPlayedRadioStation().getCurrentSongItem();
    }

    /**
     * Null when no station has been set on the player.
     */
    public Station getCurrentStation() {
        return dataHolder.getExoPlayer().getPlayedRadioStation();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Null when no loaded station has this id.
     */
    public Station getStationById(String id) {
        return dataHolder.getRadioStationById(id);
    }
}
