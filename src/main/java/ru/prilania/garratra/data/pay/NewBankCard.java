package ru.prilania.garratra.data.pay;

/**
 * A bank card typed in by the user, with type BANK_CARD_NEW. Index 0 sorts it after the wallets
 * (3, 2) and the linked cards (1). linkCard asks the server to link the card after payment.
 */
public class NewBankCard extends PayItem {
    private String pan;
    private String expDate;
    private String cvv;
    private String cardHolder;
    private boolean linkCard;

    public NewBankCard() {
        super(PayItem.Type.BANK_CARD_NEW, 0);
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public String getCardHolder() {
        return cardHolder;
    }

    public void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }

    public boolean isLinkCard() {
        return linkCard;
    }

    public void setLinkCard(boolean linkCard) {
        this.linkCard = linkCard;
    }
}
