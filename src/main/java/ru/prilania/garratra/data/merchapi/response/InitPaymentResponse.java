/*
 * Holds the reply that starts a payment: payment ID, sum as a string, a Redirect and a write
 * timeout.
 */
package ru.prilania.garratra.data.merchapi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.prilania.garratra.data.merchapi.Redirect;

public class InitPaymentResponse {

    @SerializedName("PaymentID")
    @Expose
    private String paymentId;
    @SerializedName("Sum")
    @Expose
    private String sum;
    @SerializedName("Redirect")
    @Expose
    private Redirect redirect;
    /**
     * A long primitive, so a reply without "WriteTimeout" leaves it at 0.
     */
    @SerializedName("WriteTimeout")
    @Expose
    private long writeTimeout;

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getSum() {
        return sum;
    }

    public Redirect getRedirect() {
        return redirect;
    }

    /**
     * Shows only the payment ID, not the sum, redirect or timeout.
     */
    @Override
    public String toString() {
        return "PaymentID = " + paymentId;
    }
}
