package ru.prilania.garratra.data.merchapi.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Names the card-write session by its server session ID, sent under the SessionID key.
 */
public class ConfirmBitmapRequest {

    @Expose
    @SerializedName("SessionID")
    private String sessionId;

    public ConfirmBitmapRequest(String sessionId) {
        this.sessionId = sessionId;
    }

}
