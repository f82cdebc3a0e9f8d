/*
 * Holds the parsed reply to a card link confirmation, exposing the single LinkedCard object read
 * from the "LinkedCard" JSON key.
 */
package ru.prilania.garratra.data.merchapi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.prilania.garratra.data.merchapi.LinkedCard;

public class ConfirmLinkCardResponse {

    @SerializedName("LinkedCard")
    @Expose
    private LinkedCard mLinkedCard;

    public LinkedCard getLinkedCard() {
        return mLinkedCard;
    }

}
