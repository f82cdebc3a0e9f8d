/*
 * Turns a bank-card payment item into an encrypted payload, in a mode fixed by init. MOBI mode
 * loads cryptogram data through GetMenuResponse.getMobiMoneyCard from the external settings and
 * sets up CryptoUtil with its public key. Its cryptogram is the card fields, the data's UUID and
 * the current time as Gson JSON, encrypted by CryptoUtil.mobiEncrypt. MULTICARD mode passes
 * new-card fields, the price and a fixed currency code to TWPGMobile.getJwe. init must be called
 * before generateCryptogram, and failures reach callers as CryptogramException.
 */
package ru.prilania.garratra.pays;

import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import ru.fendetro.twpgmobile.TWPGMobile;
import ru.fendetro.twpgmobile.TWPGMobileException;
import ru.prilania.garratra.data.merchapi.LinkedCard;
import ru.prilania.garratra.data.merchapi.response.GetMenuResponse;
import ru.prilania.garratra.data.pay.NewBankCard;
import ru.prilania.garratra.data.pay.PayItem;
import ru.prilania.garratra.exceptions.CryptogramException;
import ru.prilania.garratra.managers.LogManager;
import ru.prilania.garratra.managers.settings.ExternalSettingsManager;
import ru.prilania.garratra.utils.BaseUtil;
import ru.prilania.garratra.utils.CryptoUtil;
import ru.prilania.garratra.utils.DateParser;

public class CryptogramGenerator {
    /**
     * Set by initMobi; its UUID goes into every MOBI payload.
     */
    private GetMenuResponse.CryptogramData cryptogramData;
    /**
     * Assigned before the mode-specific setup runs, so it stays set even if that setup throws.
     */
    private Mode mMode;
    /**
     * Fixed currency code sent with every MULTICARD request.
     */
    private static final String CURRENCY_CODE = "643";

    public enum Mode {
        MOBI,
        MULTICARD
    }

    /**
     * A null mode is rejected with a message naming both modes.
     */
    public void init(Mode mode) throws CryptogramException {
        if (mode == null)
            throw new CryptogramException("Wrong mode. Only " + Mode.MOBI.name()
                    + " and " + Mode.MULTICARD.name());

        mMode = mode;

        switch (mMode) {
            case MOBI: {
                initMobi();
                break;
            }
            case MULTICARD: {
                initMulticard();
                break;
            }
            default:throw new CryptogramException("Unknown CryptogramGenerator mode");
        }
    }

    /**
     * Reloads the data from the current settings on every init. Any failure while setting up the
     * key is logged and rethrown as CryptogramException.
     */
    private void initMobi() throws CryptogramException {
        cryptogramData = null;

        cryptogramData = GetMenuResponse.getMobiMoneyCard(ExternalSettingsManager.getCryptogramDataList());

        try {
            CryptoUtil.initMobiCrypto(cryptogramData.getPublicKey());
        } catch (Exception e) {
            LogManager.addRecord("Crypto initialization error: " + e.toString());
            throw new CryptogramException(e);
        }
    }

    /**
     * price is used only in MULTICARD mode; MOBI ignores it.
     */
    public String generateCryptogram(PayItem item, int price) throws CryptogramException {
        if (mMode == null)
            throw new CryptogramException("Init CryptogramGenerator first");

        switch (mMode) {
            case MOBI: {
                return generateMobiCryptogram(item);
            }
            case MULTICARD: {
                return generateMulticardCryptogram(item, price);
            }
            default:throw new CryptogramException("Unknown CryptogramGenerator mode");
        }
    }

    private String generateMobiCryptogram(PayItem item) throws CryptogramException
    {
        String cardData = generateMobiCreditCardData(item);
        try {
            // The JSON is turned into bytes with BaseUtil's default charset before encryption.
            return CryptoUtil.mobiEncrypt(cardData.getBytes(BaseUtil.getDefaultCharset()));
        } catch (Exception e) {
            throw new CryptogramException(e);
        }
    }

    /**
     * A new card contributes pan, expireMonthYear, cardHolder, cvv, UUID and time; a linked card
     * contributes only cvv, UUID and time. The time is taken at generation. Because the map is a
     * HashMap, the key order in the JSON is not fixed.
     */
    private String generateMobiCreditCardData(PayItem item) throws CryptogramException {
        if (mMode == null)
            throw new CryptogramException("Mode is null. Call init first");

        Gson gson = new Gson();
        Map<String, String> cardData = new HashMap<>();

        // Rejects a null type and every type other than the two bank-card types.
        if ((item.type == null) || ((item.type != PayItem.Type.LINKED_BANK_CARD)
                && (item.type != PayItem.Type.BANK_CARD_NEW)))
        {
            throw new CryptogramException("CryptogramGenerator accepts only bank cards");
        }

        if (item.type == PayItem.Type.BANK_CARD_NEW) {
            NewBankCard newCard = (NewBankCard) item;
            cardData.put("pan", newCard.getPan());
            cardData.put("expireMonthYear", newCard.getExpDate());
            cardData.put("cardHolder", newCard.getCardHolder());
            cardData.put("cvv", newCard.getCvv());
            cardData.put("UUID", cryptogramData.getUuid());
            cardData.put("time", DateParser.toString(new Date()));
        } else {
            LinkedCard linkedCard = (LinkedCard) item;

            cardData.put("cvv", linkedCard.getCvv());
            cardData.put("UUID", cryptogramData.getUuid());
            cardData.put("time", DateParser.toString(new Date()));
        }

        String json = gson.toJson(cardData);
        return json;
    }

    private void initMulticard() {

    }

    /**
     * Only NewBankCard items work here; any other item fails the cast with a ClassCastException,
     * which is not wrapped. Only TWPGMobileException is turned into CryptogramException.
     */
    private String generateMulticardCryptogram(PayItem item, int price) throws CryptogramException {
        NewBankCard card = (NewBankCard) item;
        try {
            return TWPGMobile.getJwe(card.getPan(), card.getExpDate(),
                    card.getCvv(), card.getCardHolder(), price, CURRENCY_CODE);
        } catch (TWPGMobileException e) {
            throw new CryptogramException(e);
        }
    }
}
