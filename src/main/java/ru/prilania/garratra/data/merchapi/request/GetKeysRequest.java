package ru.prilania.garratra.data.merchapi.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for the sector keys of the card with this hardware ID, sent under the CardID key.
 */
public class GetKeysRequest {

    @Expose
    @SerializedName("CardID")
    private String cardId;

    public GetKeysRequest(String cardId) {
        this.cardId = cardId;
    }

}
