/*
 * Holds a menu reply made of the ticket menu and a list of cryptogram entries, each tagged with a
 * numeric provider. Two static lookups pick the first entry for provider 1 or provider 2 from a
 * given list, and toJsonString turns the whole reply back into JSON.
 */
package ru.prilania.garratra.data.merchapi.response;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.prilania.garratra.data.merchapi.ticket.Ticket;

public class GetMenuResponse {

    private static final int MGT_PROVIDER = 2;
    private static final int COTT_PROVIDER = 1;

    @SerializedName("CryptogramData")
    @Expose
    private List<CryptogramData> mCryptoDataList;

    @SerializedName("Menu")
    @Expose
    private TicketMenu mMenu;

    public TicketMenu getMenu() {
        return mMenu;
    }

    public List<CryptogramData> getCryptogramData() {
        return mCryptoDataList;
    }

    /**
     * Returns the first entry whose provider equals COTT_PROVIDER (1); a null list, an empty list
     * or no match gives null.
     */
    public static CryptogramData getMobiMoneyCard(List<CryptogramData> data) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        for (CryptogramData item : data) {
            if (item.ticketProvider == COTT_PROVIDER) {
                return item;
            }
        }
        return null;
    }

    /**
     * Same search as getMobiMoneyCard, but for MGT_PROVIDER (2).
     */
    public static CryptogramData getMobiMoneyVtb(List<CryptogramData> data) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        for (CryptogramData item : data) {
            if (item.ticketProvider == MGT_PROVIDER) {
                return item;
            }
        }
        return null;
    }

    public String toJsonString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public static class TicketMenu {

        @SerializedName("Tickets")
        @Expose
        private List<Ticket> tickets;

        public List<Ticket> getTickets() {
            return tickets;
        }
    }

    public static class CryptogramData {

        @SerializedName("UUID")
        @Expose
        private String uuid;

        @SerializedName("PublicKey")
        @Expose
        private String publicKey;

        /**
         * Stays 0 when the key is missing, which matches neither provider constant.
         */
        @SerializedName("TicketProvider")
        @Expose
        private int ticketProvider;

        public String getUuid() {
            return uuid;
        }

        public String getPublicKey() {
            return publicKey;
        }
    }
}
