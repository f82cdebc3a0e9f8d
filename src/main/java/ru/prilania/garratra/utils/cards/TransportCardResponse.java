/*
 * Holds one card read result, either a list of sectors or a string, depending on which constructor
 * built it; the other field stays null.
 */
package ru.prilania.garratra.utils.cards;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.prilania.garratra.data.merchapi.Sector;

public class TransportCardResponse {
    private List<Sector> mifareClassicResponse = null;
    private String mifareUlResponse = null;

    public TransportCardResponse(String mifareUlResponse) {
        this.mifareUlResponse = mifareUlResponse;
    }

    public TransportCardResponse(List<Sector> mifareClassicResponse) {
        this.mifareClassicResponse = mifareClassicResponse;
    }

    public List<Sector> getMifareClassicResponse() {
        return mifareClassicResponse;
    }

    public String getMifareUlResponse() {
        return mifareUlResponse;
    }
    /**
     * Merges each sector's block-hash map into one map. A later sector overwrites an earlier entry
     * with the same key. A string-built response yields an empty map.
     */
    public Map<Integer, Integer> getBlocksHashes(){
        Map<Integer, Integer> result = new HashMap<>();
        if(mifareClassicResponse != null) {
            for (Sector sector : mifareClassicResponse) {
                Map<Integer, Integer> blokcsHash = sector.getBlocksHashes();
                // Sectors with no hash map are skipped.
                if (blokcsHash != null) result.putAll(blokcsHash);
            }
        }
        return result;
    }
}
