/*
 * Holds the settings document fetched from the settings server as a read-only value. Gson fills
 * the private fields from the snake_case JSON names given in SerializedName, and callers read them
 * only through getters, since no setters exist. Instruction and offer texts come in English and
 * Russian pairs. The class is Serializable, so a parsed instance can also be stored or passed with
 * Java serialization.
 */
package ru.prilania.garratra.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import ru.prilania.garratra.utils.GsonHelper;

public class ServerSettings implements Serializable {
    /**
     * Fixed serialization version; changing it makes instances written with the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -3189747098708920388L;

    public String getInstructionEn() {
        return instructionEn;
    }

    public String getInstructionRu() {
        return instructionRu;
    }

    public int getCardLengthKey() {
        return cardLengthKey;
    }

    public int getSumMinKey() {
        return sumMinKey;
    }

    public int getSumMaxTroikaKey() {
        return sumMaxTroikaKey;
    }

    public int getHistoryItemsCount() {
        return historyItemsCount;
    }

    public String getSupportShortPhoneKey() {
        return supportShortPhoneKey;
    }

    public String getMerchantApiRepeatIntervalKey() {
        return merchantApiRepeatIntervalKey;
    }

    public String getCancelPaymentTimeoutKey() {
        return cancelPaymentTimeoutKey;
    }

    public String getTariffsUrlKey() {
        return tariffsUrlKey;
    }

    public String getMerchantApiUrlKey() {
        return merchantApiUrlKey;
    }

    public String getRecurrentCountKey() {
        return recurrentCountKey;
    }

    public String getRecurrentPaymentSumKey() {
        return recurrentPaymentSumKey;
    }

    public String getMulticardCryptogrammUrlKey() {
        return multicardCryptogrammUrlKey;
    }

    public String getMetroOfferRuKey() {
        return metroOfferRuKey;
    }

    public String getBankOfferRuKey() {
        return bankOfferRuKey;
    }

    public String getMetroOfferEnKey() {
        return metroOfferEnKey;
    }

    public String getBankOfferEnKey() {
        return bankOfferEnKey;
    }

    // Данные, получаемые с сервера настроек
    // @GsonHelper.JsonRequired отмечает обязательные поля

    @SerializedName("instruction_en")
    @GsonHelper.JsonRequired
    private String instructionEn;

    /**
     * Instruction texts come as a pair, read by getInstructionEn and getInstructionRu; callers
     * choose the language.
     */
    @SerializedName("instruction_ru")
    @GsonHelper.JsonRequired
    private String instructionRu;

    /**
     * If this key is absent, plain Gson parsing leaves the field at 0, as it does for the other
     * int fields.
     */
    @SerializedName("card_length_key")
    @GsonHelper.JsonRequired
    private int cardLengthKey;

    @SerializedName("sum_min_key")
    @GsonHelper.JsonRequired
    private int sumMinKey;

    @SerializedName("sum_max_troika_key")
    @GsonHelper.JsonRequired
    private int sumMaxTroikaKey;

    /**
     * Read from the tickets_count_key JSON name but exposed as getHistoryItemsCount; a rename on
     * either side must keep this mapping.
     */
    @SerializedName("tickets_count_key")
    @GsonHelper.JsonRequired
    private int historyItemsCount;

    @SerializedName("support_short_phone_key")
    @GsonHelper.JsonRequired
    private String supportShortPhoneKey;

    /**
     * Stored as a String even though the length and sum settings above are ints, so callers
     * convert these values themselves.
     */
    @SerializedName("merchant_api_repeat_interval_key")
    @GsonHelper.JsonRequired
    private String merchantApiRepeatIntervalKey;

    @SerializedName("cancel_payment_timeout_key")
    @GsonHelper.JsonRequired
    private String cancelPaymentTimeoutKey;

    @SerializedName("tariffs_url_key")
    @GsonHelper.JsonRequired
    private String tariffsUrlKey;

    @SerializedName("merchant_api_url_key")
    @GsonHelper.JsonRequired
    private String merchantApiUrlKey;

    @SerializedName("recurrent_count_key")
    @GsonHelper.JsonRequired
    private String recurrentCountKey;

    @SerializedName("recurrent_payment_sum_key")
    @GsonHelper.JsonRequired
    private String recurrentPaymentSumKey;

    /**
     * The JSON name is multicard_cryptogramm_url, without the _key suffix, while the Java field
     * ends in Key; mapping follows the exact annotated string.
     */
    @SerializedName("multicard_cryptogramm_url")
    @GsonHelper.JsonRequired
    private String multicardCryptogrammUrlKey;

    /**
     * Mapping is by the annotated name, so the order of fields here has no effect on parsing.
     */
    @SerializedName("metro_offer_en_key")
    @GsonHelper.JsonRequired
    private String metroOfferEnKey;

    @SerializedName("metro_offer_ru_key")
    @GsonHelper.JsonRequired
    private String metroOfferRuKey;

    @SerializedName("bank_offer_en_key")
    @GsonHelper.JsonRequired
    private String bankOfferEnKey;

    @SerializedName("bank_offer_ru_key")
    @GsonHelper.JsonRequired
    private String bankOfferRuKey;

}
