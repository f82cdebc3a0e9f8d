/*
 * Holds the print ID and ticket info from a ticket info reply, plus two transient values that the
 * caller sets after parsing: a card type flag and a TransportCardResponse.
 */
package ru.prilania.garratra.data.merchapi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.prilania.garratra.data.merchapi.TicketInfo;
import ru.prilania.garratra.utils.cards.TransportCardResponse;

public class GetTicketInfoResponse {

    @SerializedName("PrintID")
    @Expose
    private String printId;
    @SerializedName("TicketsInfo")
    @Expose
    private TicketInfo ticketsInfo = null;

    /**
     * Transient, so Gson and Java serialization skip both fields; they stay false and null until
     * their setters run.
     */
    private transient boolean isUl;
    private transient TransportCardResponse mTcResponse;

    public String getPrintId() {
        return printId;
    }

    public TicketInfo getTicketsInfo() {
        return ticketsInfo;
    }

    public boolean isUl() {
        return isUl;
    }

    public void setUlCardType(boolean ul) {
        isUl = ul;
    }

    public TransportCardResponse getTransportCardResponse() {
        return mTcResponse;
    }

    public void setTransportCardResponse(TransportCardResponse tcResponse) {
        mTcResponse = tcResponse;
    }

}
