/*
 * Request body that holds only a payment id, serialized by Gson under the PaymentID key.
 */
package ru.prilania.garratra.data.merchapi.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendLinkCodeRequest {

    @Expose
    @SerializedName("PaymentID")
    private String paymentId;

    public SendLinkCodeRequest(String paymentId) {
        this.paymentId = paymentId;
    }
}
