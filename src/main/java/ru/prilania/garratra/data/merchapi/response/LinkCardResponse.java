/*
 * Holds the reply to a card link request: the payment ID and the Redirect object, both read as
 * given and null when absent.
 */
package ru.prilania.garratra.data.merchapi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.prilania.garratra.data.merchapi.Redirect;

public class LinkCardResponse {

    @SerializedName("PaymentID")
    @Expose
    private String paymentId;
    @SerializedName("Redirect")
    @Expose
    private Redirect redirect;

    public String getPaymentId() {
        return paymentId;
    }

    public Redirect getRedirect() {
        return redirect;
    }
}
