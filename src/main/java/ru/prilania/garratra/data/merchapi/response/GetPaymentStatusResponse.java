/*
 * Holds a payment status reply: status, time, issued tickets, card ID, payment session ID and auth
 * code. isCorrect treats a reply as usable only when the status was present.
 */
package ru.prilania.garratra.data.merchapi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.prilania.garratra.data.merchapi.ticket.Ticket;

public class GetPaymentStatusResponse {

    @SerializedName("PaymentStatus")
    @Expose
    private String paymentStatus;
    @SerializedName("PaymentTime")
    @Expose
    private String paymenTime;
    @SerializedName("Tickets")
    @Expose
    private List<Ticket> tickets;
    @SerializedName("CardID")
    @Expose
    private String linkedCardId;
    @SerializedName("PaymentSessionID")
    @Expose
    private String paymentSessionId;
    @SerializedName("AuthCode")
    @Expose
    private String authCode;


    public String getLinkedCardId() {
        return linkedCardId;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public List<Ticket> getTickets() {
        return tickets;
    }

    /**
     * Reads the field spelled paymenTime, which is filled from "PaymentTime".
     */
    public String getPaymentTime() {
        return paymenTime;
    }

    public String getPaymentSessionId() {
        return paymentSessionId;
    }

    public String getAuthCode() {
        return authCode;
    }

    /**
     * Prints only status, time and tickets; card ID, session ID and auth code are left out.
     */
    @Override
    public String toString() {
        return "PaymentStatus = " + paymentStatus +
                "\nPaymentTime = " + paymenTime +
                "\nTickets = " + tickets;
    }

    /**
     * True whenever "PaymentStatus" was present, whatever its text; the other fields may still be
     * null.
     */
    public boolean isCorrect() {
        return paymentStatus != null;
    }
}
