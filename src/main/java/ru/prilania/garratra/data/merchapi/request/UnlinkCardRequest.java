/*
 * Request body carrying the id of a single card, serialized by Gson under the CardID key.
 */
package ru.prilania.garratra.data.merchapi.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UnlinkCardRequest {

    @Expose
    @SerializedName("CardID")
    private String cardId;

    public UnlinkCardRequest(String cardId) {
        this.cardId = cardId;
    }

}
