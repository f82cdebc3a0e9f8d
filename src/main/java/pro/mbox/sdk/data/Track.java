/*
 * One entry of a station's tracksList, holding its id, name, file and duration plus the ordered
 * SongInfo list that RadioStation indexes with currentSong. The song list is returned as is rather
 * than copied, so changes to it show up here.
 */
package pro.mbox.sdk.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Track implements Serializable {

    public final String id;
    public final String name;
    public final String file;
    private final ArrayList<SongInfo> songsInfoList;
    public final int duration;

    public Track(ArrayList<SongInfo> songsInfoList, String id, String name, String file, int duration) {
        this.songsInfoList = songsInfoList;
        this.id = id;
        this.name = name;
        this.file = file;
        this.duration = duration;
    }

    public List<SongInfo> getSongsInfoList() {
        return songsInfoList;
    }
}
