/*
 * Holds the "Payments" list of a payment history reply as HistoryItem objects; the list is null
 * when the key is missing.
 */
package ru.prilania.garratra.data.merchapi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.prilania.garratra.data.merchapi.HistoryItem;

public class GetPaymentHistoryResponse {

    @SerializedName("Payments")
    @Expose
    private List<HistoryItem> payments;

    public List<HistoryItem> getPayments() {
        return payments;
    }
}
