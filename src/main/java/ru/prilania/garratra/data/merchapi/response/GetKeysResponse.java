/*
 * Carries the sectors, session ID and print ID returned by a keys request; it implements
 * Serializable, and the print ID is the only field with a setter.
 */
package ru.prilania.garratra.data.merchapi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import ru.prilania.garratra.data.merchapi.Sector;

public class GetKeysResponse implements Serializable {

    @SerializedName("Sectors")
    @Expose
    private List<Sector> sectors = null;

    @SerializedName("SessionID")
    @Expose
    private String sessionId;

    @SerializedName("PrintID")
    @Expose
    private String printId;

    /**
     * @return The sectors
     */
    public List<Sector> getSectors() {
        return sectors;
    }

    public String getPrintId() {
        return printId;
    }

    /**
     * Overwrites the value read from "PrintID"; session ID and sectors stay as parsed.
     */
    public void setPrintId(String printId) {
        this.printId = printId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
