/*
 * Request body carrying a session id and the data read from a transport card: the Mifare Classic
 * sectors as a list and the MifareUl response as the UlPages string. Both card fields always come
 * from a TransportCardResponse, either in a constructor or through setTransportCardResponse.
 */
package ru.prilania.garratra.data.merchapi.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.prilania.garratra.data.merchapi.Sector;
import ru.prilania.garratra.utils.cards.TransportCardResponse;

public class GetTicketInfoRequest {

    @Expose
    @SerializedName("SessionID")
    private String sessionId;

    @Expose
    @SerializedName("Sectors")
    private List<Sector> sectors;

    @Expose
    @SerializedName("UlPages")
    private String ulPages;

    public GetTicketInfoRequest(String sessionId, TransportCardResponse transportCardResponse) {
        this.sessionId = sessionId;
        this.sectors = transportCardResponse.getMifareClassicResponse();
        this.ulPages = transportCardResponse.getMifareUlResponse();
    }

    /**
     * Leaves sessionId null; it can be supplied later with setSessionId.
     */
    public GetTicketInfoRequest(TransportCardResponse transportCardResponse) {
        this.sectors = transportCardResponse.getMifareClassicResponse();
        this.ulPages = transportCardResponse.getMifareUlResponse();
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Replaces both card-data fields together from the new response while keeping the current
     * session id.
     */
    public void setTransportCardResponse(TransportCardResponse response) {
        sectors = response.getMifareClassicResponse();
        ulPages = response.getMifareUlResponse();
    }

    public List<Sector> getSectors() {
        return sectors;
    }
}
