/*
 * Request body asking for a payment's status by its id, optionally with an order number; the
 * one-argument constructor leaves the order number null.
 */
package ru.prilania.garratra.data.merchapi.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetPaymentStatusRequest {

    @Expose
    @SerializedName("PaymentID")
    private String paymentId;

    @Expose
    @SerializedName("OrderNumber")
    private String orderNumber;

    public GetPaymentStatusRequest(String paymentId) {
        this.paymentId = paymentId;
    }

    public GetPaymentStatusRequest(String paymentId, String orderNumber) {
        this.paymentId = paymentId;
        this.orderNumber = orderNumber;
    }
}
