/*
 * Maps token strings to TransportType constants through one shared instance that is created on
 * first use and filled from every enum value.
 */
package pw.eldelio.eve.mgp_lib.onground;

import java.util.HashMap;
import java.util.Map;

public class TransportTypeMap {
    private static TransportTypeMap instance = null;
    private Map<String, TransportType> map;

    /**
     * This assigns the static instance, so F reuses this map from then on.
     */
    private TransportTypeMap()
    {
        this.instance = this;
        this.map = new HashMap<>();
        // Tokens are distinct across the constants, so each token maps to exactly one type.
        for(TransportType type : TransportType.values())
            this.map.put(type.getToken(), type);
    }

    public static TransportTypeMap F() {
        return instance == null ? new TransportTypeMap() : instance;
    }

    /**
     * An unknown or null key returns TT_UNKNOWN rather than null.
     */
    public TransportType get(String key)
    {
        return this.map.containsKey(key) ? this.map.get(key) : TransportType.TT_UNKNOWN;
    }
}
