/*
 * Represents a saved transport card by number, user-visible name and integer type. It also defines
 * a listener interface for select and delete actions on a card, and a static helper that groups a
 * card number for display.
 */
package ru.prilania.garratra.data;

import android.text.TextUtils;

import ru.prilania.garratra.managers.settings.ExternalSettingsManager;

public class TroikaCard {
    private String mCardNumber;

    private String mCardName;

    private int mCardType;

    public TroikaCard() {
    }

    public TroikaCard(String cardNumber, String cardName, int cardType) {
        mCardName = cardName;
        mCardNumber = cardNumber;
        mCardType = cardType;
    }

    public String getCardNumber() {
        return mCardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.mCardNumber = cardNumber;
    }

    public String getCardName(){
        return mCardName;
    }

    public void setCardName(String cardName){
        mCardName = cardName;
    }

    public int getCardType() {
        return mCardType;
    }

    public void setCardType(int mCardType) {
        this.mCardType = mCardType;
    }

    public interface OnCardListener {
        void onCardSelect(TroikaCard troikaCard);
        void onCardDelete(TroikaCard troikaCard);
    }

    /**
     * Groups digits as 4-3-rest only when the number is non-empty, all digits and exactly as long
     * as the external card_length setting; for example, with a length of 10, 1234567890 becomes
     * 1234 567 890. Any other input, including null, is returned unchanged.
     */
    public static String formatCardNumber(String number){
        if(!TextUtils.isEmpty(number)
                && TextUtils.isDigitsOnly(number)
                && number.length() == ExternalSettingsManager.getIntValue("card_length")) {
            return number.substring(0,4) + " " + number.substring(4,7) + " " + number.substring(7, number.length());
        }
        return number;
    }
}
