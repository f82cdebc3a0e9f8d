/*
 * A radio station as loaded from the server, also exposed as the public MboxSdk.Station. Its
 * playlist is a list of Tracks, each holding ordered SongInfo entries, and the playback position
 * is the pair of indexes currentTrack and currentSong. The switch methods advance that cursor,
 * getSongIndex flattens it to one index, and preparePlayList builds the upcoming songs from it.
 * getCurrentTrack and getPlaylist first load current songs through a QueryLoader from the MboxSdk
 * singleton when tracksList is empty, then answer the callback.
 */
package pro.mbox.sdk.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pro.mbox.sdk.MboxSdk;
import pro.mbox.sdk.callbacks.OnLoadListener;
import pro.mbox.sdk.net.QueryLoader;

public class RadioStation implements Serializable, MboxSdk.Station {

    /**
     * isTypeRadio and isTypeStream compare the type field to these values, so a null type would
     * throw there.
     */
    public static final String TYPE_RADIO = "radio";
    public static final String TYPE_STREAM = "stream_emulation";

    // id станции
    public final String id;
    // название
    public final String name;
    // обложка
    public final String cover;
    public final String interfaceUrl;
    // id рубрики
    public final int rubricId;

    // битрейт
    private String bitrate = "";
    // список id жанров
    private ArrayList<Integer> genresIdsList;
    // время добавления в избранное
    private String favoriteTime = "";
    // лист треков
    private ArrayList<Track> tracksList;
    // лист потоков
    private ArrayList<String> streamsList;
    private boolean cached = false; // Признак, что станция закэширована
    private boolean isFavorite = false; // Признак, что станция в избранном

    /**
     * currentTrack indexes tracksList and currentSong indexes the songs inside that track; the
     * setters do not check ranges.
     */
    private int currentTrack = 0;
    private int currentSong = 0;
    private final String type;

    public RadioStation(String id, String name, String cover, String interfaceUrl, String type, int rubricId) {
        this.id = id;
        this.name = name;
        this.cover = cover;
        this.interfaceUrl = interfaceUrl;
        this.type = type;
        this.rubricId = rubricId;
    }

    /**
     * Advances only within the current track and returns false on its last song, e.g. with 3 songs
     * and currentSong 2.
     */
    public boolean switchToNextSong() {
        if (currentSong < getCurrentTrackItem().getSongsInfoList().size() - 1) {
            currentSong++;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Moves to the next track's first song, or returns false on the last track and leaves the
     * cursor unchanged.
     */
    public boolean switchToNextTrack() {
        if (currentTrack < tracksList.size() - 1) {
            currentSong = 0;
            currentTrack++;
            return true;
        } else {
            return false;
        }
    }

    public boolean isEndOfTrackList() {
        // With an empty list, size - 1 is -1, so this is false.
        return currentTrack == tracksList.size() - 1;
    }

    public String getBitrate() {
        return bitrate;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public List<Integer> getGenresIdsList() {
        return genresIdsList;
    }

    public void setGenresIdsList(ArrayList<Integer> genresIdsList) {
        this.genresIdsList = genresIdsList;
    }

    /**
     * The same list is cleared and refilled on every call, so a list returned earlier changes when
     * the method is called again.
     */
    private final ArrayList<SongInfo> fullSongsInfoList = new ArrayList<>();
    public List<SongInfo> getFullSongInfoList() {
        fullSongsInfoList.clear();
        for (Track track : tracksList) {
            for (SongInfo songInfo : track.getSongsInfoList()) {
                fullSongsInfoList.add(songInfo);
            }
        }
        return fullSongsInfoList;
    }

    /**
     * Counts all songs in earlier tracks and adds currentSong. For example, tracks of 3 and 4
     * songs with currentTrack 1 and currentSong 2 give 3 + 2 = 5, the matching index in
     * getFullSongInfoList.
     */
    public int getSongIndex() {
        int result = 0;
        for (int i = 0; i < currentTrack; i++) {
            result += tracksList.get(i).getSongsInfoList().size();
        }
        return result + currentSong;
    }

    public String getFavoriteTime() {
        return favoriteTime;
    }

    public void setFavoriteTime(String favoriteTime) {
        this.favoriteTime = favoriteTime;
    }

    public boolean isTypeRadio() {
        return type.equals(TYPE_RADIO);
    }

    public boolean isTypeStream() {
        return type.equals(TYPE_STREAM);
    }

    public int getCurrentSong() {
        return currentSong;
    }

    public void setCurrentSong(int currentSong) {
        this.currentSong = currentSong;
    }

    public void setCurrentTrack(int currentTrack) {
        this.currentTrack = currentTrack;
    }

    public Track getCurrentTrackItem() {
        return tracksList.get(currentTrack);
    }

    public SongInfo getCurrentSongItem() {
        // Both indexes must be in range, or this throws IndexOutOfBoundsException.
        return tracksList.get(currentTrack).getSongsInfoList().get(currentSong);
    }

    public int getCurrentTrackId() {
        return currentTrack;
    }

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public boolean getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public List<Track> getTracksList() {
        return tracksList;
    }

    public void setTracksList(ArrayList<Track> tracksList) {
        this.tracksList = tracksList;
    }

    public List<String> getStreamsList() {
        return streamsList;
    }

    public void setStreamsList(ArrayList<String> streamsList) {
        this.streamsList = streamsList;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getCoverUrl() {
        return cover;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * When songs must be loaded, the callback fires from onLoadCurrentSongs and then reads this
     * object's own tracksList and cursor.
     */
    @Override
    public void getCurrentTrack(final CurrentTrackCallback callback) {
        if (tracksList == null || tracksList.size() == 0) {
            MboxSdk sdk = MboxSdk.getInstance();
            // A new loader is built through the singleton on each call, so MboxSdk.init must have
            // run first.
            QueryLoader queryLoader = new QueryLoader(sdk.getDataHolder(), sdk.getDataHolder().getNetClient(), sdk.getContext());
            queryLoader.setOnLoadListener(new OnLoadListener() {
                @Override
                public void onLoadComplete() {
                    // nothing
                }

                @Override
                public void onLoadCurrentSongs() {
                    callback.onCurrentTrackReady(tracksList.get(currentTrack).getSongsInfoList().get(currentSong));
                }
            });
            queryLoader.loadStationCurrentSongs(id);
        } else {
            callback.onCurrentTrackReady(tracksList.get(currentTrack).getSongsInfoList().get(currentSong));
        }
    }

    @Override
    public List<MboxSdk.Rubric> getRubrics() {
        ArrayList<MboxSdk.Rubric> result = new ArrayList<>();
        MboxSdk sdk = MboxSdk.getInstance();
        // Collects the rubrics whose id equals rubricId. It throws NullPointerException if the
        // rubric list is unset.
        for (Rubric rubric : sdk.getDataHolder().getRubricsList()) {
            if (rubric.id == rubricId) {
                result.add(rubric);
            }
        }
        return result;
    }

    @Override
    public void getPlaylist(final PlaylistCallback callback) {
        if (tracksList == null || tracksList.size() == 0) {
            MboxSdk sdk = MboxSdk.getInstance();
            QueryLoader queryLoader = new QueryLoader(sdk.getDataHolder(), sdk.getDataHolder().getNetClient(), sdk.getContext());
            queryLoader.setOnLoadListener(new OnLoadListener() {
                @Override
                public void onLoadComplete() {
                    // nothing
                }

                @Override
                public void onLoadCurrentSongs() {
                    callback.onPlaylistReady(preparePlayList());
                }
            });
            queryLoader.loadStationCurrentSongs(id);
        } else {
            callback.onPlaylistReady(preparePlayList());
        }
    }

    // Песни от текущей до конца следующего трека (или двух следующих, если текущая песня последняя в треке)
    private List<MboxSdk.Track> preparePlayList() {
        // For example, with currentTrack 0 holding 4 songs: currentSong 1 gives maxTracks 2, so
        // songs 1 to 3 plus all of track 1, while currentSong 3 gives songs 3 plus tracks 1 and 2.
        // The loop also stops at the end of tracksList.
        int maxTracks;
        if (currentSong == tracksList.get(currentTrack).getSongsInfoList().size() - 1) {
            maxTracks = 3;
        } else {
            maxTracks = 2;
        }
        int localCurrentSong = currentSong;
        List<MboxSdk.Track> playList = new ArrayList<>();
        for (int i = currentTrack; i < currentTrack + maxTracks && i < tracksList.size(); i++) {
            pro.mbox.sdk.data.Track track = tracksList.get(i);
            for (int j = localCurrentSong; j < track.getSongsInfoList().size(); j++) {
                playList.add(track.getSongsInfoList().get(j));
            }
            // Only the first track starts from the current song; later tracks start from their
            // first song.
            localCurrentSong = 0;
        }
        return playList;
    }
}
