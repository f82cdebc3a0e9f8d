/*
 * Describes one payment method by string ID and localized name, with case-insensitive checks of
 * the ID against the PAYMENT_ constants.
 */
package ru.prilania.garratra.data.merchapi.ticket;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import ru.prilania.garratra.utils.AppUtil;

public class PayType implements Serializable {

    public static final String PAYMENT_GPAY = "gpay";
    public static final String PAYMENT_SPAY = "spay";
    public static final String PAYMENT_CARD = "bank";
    public static final String PAYMENT_PHONE = "phone";

    @SerializedName("ID")
    @Expose
    private String id;
    @SerializedName("Name")
    @Expose
    private Name name;

    public String getId() {
        return id;
    }

    /**
     * Resolves the name for the current app locale through Name, so the JSON must have carried a
     * "Name" object.
     */
    public String getName() {
        return name.getName(AppUtil.getAppLocale());
    }

    public boolean isTypePhone(){
        return id != null && id.equalsIgnoreCase(PAYMENT_PHONE);
    }

    public boolean isTypeBankCard(){
        return id != null && id.equalsIgnoreCase(PAYMENT_CARD);
    }

    /**
     * Ignores case, so "GPAY" matches PAYMENT_GPAY; a null ID never matches.
     */
    public boolean isType(String type){
        return id != null && id.equalsIgnoreCase(type);
    }

}
