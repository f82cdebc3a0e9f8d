/*
 * Represents a bank card linked to the user, filled from JSON by Gson and usable as a PayItem.
 * Every constructor registers it with PayItem as type LINKED_BANK_CARD with the value 1. cvv has
 * no @Expose, so a Gson instance that requires that annotation neither reads nor writes it; it is
 * set only through setCvv.
 */
package ru.prilania.garratra.data.merchapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.prilania.garratra.data.pay.PayItem;

public class LinkedCard extends PayItem {

    @Expose
    @SerializedName("CardType")
    private String cardType;

    @Expose
    @SerializedName("MaskedPAN")
    private String maskedPAN;

    @Expose
    @SerializedName("CardID")
    private String cardId;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("Source")
    private String source;

    private String cvv;

    public LinkedCard(String maskedPAN) {
        super(PayItem.Type.LINKED_BANK_CARD, 1);
        this.maskedPAN = maskedPAN;
    }

    public LinkedCard(String maskedPAN, String cardType) {
        super(PayItem.Type.LINKED_BANK_CARD, 1);
        this.maskedPAN = maskedPAN;
        this.cardType = cardType;
    }

    /**
     * Leaves every card field null; deserialization fills the annotated ones afterwards.
     */
    public LinkedCard() {
        super(PayItem.Type.LINKED_BANK_CARD, 1);
    }

    public String getMaskedPAN() {
        return maskedPAN;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardId() {
        return cardId;
    }

    public String getName() {
        return name;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    /**
     * Returns the raw source string; compare it with Source.getSource() values such as
     * "mobi-money" or "multicard", not with the enum constant names.
     */
    public String getSource() {
        return source;
    }

    /**
     * Shows the masked PAN, the card id and the name, and leaves out the card type, the source and
     * cvv.
     */
    @Override
    public String toString() {
        return "Masked PAN = " + maskedPAN + "\n" + "cardId = " + cardId + "\n" + "card name = " + name;
    }

    public enum Source {
        MOBI("mobi-money"),
        MULTICARD("multicard");

        String source;

        Source(String source) {
            this.source = source;
        }

        public String getSource() {
            return source;
        }
    }
}
