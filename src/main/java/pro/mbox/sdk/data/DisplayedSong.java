/*
 * Immutable, serializable pair of an artist name and a song title.
 */
package pro.mbox.sdk.data;

import java.io.Serializable;

public class DisplayedSong implements Serializable {

    public final String artist;
    public final String song;

    public DisplayedSong(String artist, String song) {
        this.artist = artist;
        this.song = song;
    }

}
