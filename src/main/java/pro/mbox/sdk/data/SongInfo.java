/*
 * One song inside a Track, also exposed as MboxSdk.Track. It holds fixed metadata along with a
 * mutable like flag, song index and current playback position, and formats the duration and
 * position as minutes and seconds.
 */
package pro.mbox.sdk.data;

import java.io.Serializable;

import pro.mbox.sdk.MboxSdk;

public class SongInfo implements Serializable, MboxSdk.Track {

    public final String songId;
    public final String trackId;
    public final int duration;
    public final String artist;
    public final String song;
    private final String coverUrl;
    private int songIndex = 0;
    private boolean liked = false;
    private int currentDuration = 0;
    public final boolean inAppAvailable;

    public SongInfo(String songId, String trackId, int duration, String artist, String song, String imageCover, boolean inApp) {
        this.songId = songId;
        this.trackId = trackId;
        this.duration = duration;
        this.artist = artist;
        this.song = song;
        this.coverUrl = imageCover;
        this.inAppAvailable = inApp;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLike(boolean liked) {
        this.liked = liked;
    }

    public int getCurrentDuration() {
        return currentDuration;
    }

    public void setCurrentDuration(int currentDuration) {
        this.currentDuration = currentDuration;
    }

    public int getSongIndex() {
        return songIndex;
    }

    public void setSongIndex(int songIndex) {
        this.songIndex = songIndex;
    }

    public String getDisplayedDuration() {
        // For example, 125 gives 2 and 5, shown as "2:05", and 600 gives "10:00"; only seconds
        // below 10 get a leading zero.
        int min = duration / 60;
        int sec = duration % 60;
        return min + ":" + (sec < 10 ? "0" + sec : sec);
    }

    public String getCurrentDisplayedDuration() {
        int min = currentDuration / 60;
        int sec = currentDuration % 60;
        return min + ":" + (sec < 10 ? "0" + sec : sec);
    }

    @Override
    public int getDuration() {
        return duration;
    }

    /**
     * The position is whatever was last passed to setCurrentDuration, and 0 until then.
     */
    @Override
    public int getPosition() {
        return currentDuration;
    }

    @Override
    public String getArtist() {
        return artist;
    }

    @Override
    public String getName() {
        return song;
    }

    @Override
    public String getCoverUrl() {
        return coverUrl;
    }
}
