/*
 * Request body, serialized by Gson under the names set in @SerializedName, that confirms a code
 * for one payment id; the card name is optional and is only filled through setCardName after
 * construction.
 */
package ru.prilania.garratra.data.merchapi.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfirmLinkCodeRequest {

    @Expose
    @SerializedName("PaymentID")
    private String paymentId;

    @Expose
    @SerializedName("Code")
    private String code;

    @Expose
    @SerializedName("CardName")
    private String cardName;

    public ConfirmLinkCodeRequest(String paymentId, String code) {
        this.paymentId = paymentId;
        this.code = code;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }
}
