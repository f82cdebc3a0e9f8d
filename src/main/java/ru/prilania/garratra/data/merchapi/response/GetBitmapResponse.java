/*
 * Wraps the "Sectors" list of a bitmap reply and can flatten the per-sector block hash maps into
 * one map keyed like the sector maps.
 */
package ru.prilania.garratra.data.merchapi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.prilania.garratra.data.merchapi.Sector;

public class GetBitmapResponse {

    @SerializedName("Sectors")
    @Expose
    private List<Sector> sectors = null;

    /**
     *
     * @return
     * The sectors
     */
    public List<Sector> getSectors() {
        return sectors;
    }

    /**
     * Builds a new map on each call by merging each sector's map in list order. A later sector
     * overwrites an earlier one on a repeated key, and a null list or a null sector map adds
     * nothing.
     */
    public Map<Integer, Integer> getBlocksHashes() {
        Map<Integer, Integer> hashes = new HashMap<>();
        if (sectors != null) {
            for (Sector sector : sectors) {
                Map<Integer, Integer> sectorHashes = sector.getBlocksHashes();
                if (sectorHashes != null) {
                    hashes.putAll(sectorHashes);
                }
            }
        }

        return hashes;
    }

    @Override
    public String toString() {
        return "Sectors = " + sectors;
    }
}
