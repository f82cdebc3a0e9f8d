/*
 * Holds the "LinkedCards" list of a reply; the getter returns the parsed list itself, which stays
 * null when the key is absent.
 */
package ru.prilania.garratra.data.merchapi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.prilania.garratra.data.merchapi.LinkedCard;

public class GetLinkedCardsResponse {

    @SerializedName("LinkedCards")
    @Expose
    private List<LinkedCard> linkedCards;

    public List<LinkedCard> getLinkedCards() {
        return linkedCards;
    }
}
