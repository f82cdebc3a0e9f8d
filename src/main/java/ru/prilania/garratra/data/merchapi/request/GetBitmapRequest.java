/*
 * Request body pairing a session id with a list of Sector objects, serialized by Gson as SessionID
 * and Sectors. It also offers a helper that gathers the per-block hashes of every sector into one
 * map.
 */
package ru.prilania.garratra.data.merchapi.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.prilania.garratra.data.merchapi.Sector;

public class GetBitmapRequest {

    @Expose
    @SerializedName("SessionID")
    private String sessionId;

    @Expose
    @SerializedName("Sectors")
    private List<Sector> sectors;

    public GetBitmapRequest(String sessionId, List<Sector> sectors) {
        this.sessionId = sessionId;
        this.sectors = sectors;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public List<Sector> getSectors() {
        return sectors;
    }

    public void setSectors(List<Sector> sectors) {
        this.sectors = sectors;
    }

    /**
     * Merges each sector's block-hash map into a single map. A null sector list gives an empty
     * map, and a sector whose map is null is skipped. On a duplicate block key the value from the
     * later sector wins, because putAll overwrites existing entries.
     */
    public Map<Integer, Integer> getBlocksHashes() {
        Map<Integer, Integer> res = new HashMap<>();
        if (sectors == null) return res;
        for (Sector sector : sectors) {
            Map<Integer, Integer> blockHashes = sector.getBlocksHashes();
            if (blockHashes != null)
                res.putAll(blockHashes);
        }
        return res;
    }
}
