/*
 * Checked exception for errors reported by the merchant API, holding a numeric code from the
 * constants below and a message. The Gson annotations let the same class be filled from a JSON
 * error object with "Code" and "Message" keys.
 */
package ru.prilania.garratra.exceptions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MerchantAPIException extends Exception {

    public static final int WRONG_APP_PARAMS = 1;
    public static final int WRONG_SMS_CODE = 2;
    public static final int SMS_CODE_EXPIRED = 3;
    public static final int WRONG_TOKEN = 4;
    public static final int CARD_NOT_FOUND = 5;
    public static final int WRONG_PAYMENT_PARAMS = 6;
    public static final int WRONG_PAYMENT_ID = 7;
    public static final int WRONG_SESSION_ID = 8;
    public static final int TECHNICAL_ERROR = 9;
    public static final int WRONG_CARD_INFO = 10;
    public static final int FILLUP_IMPOSSIBLE = 11;
    public static final int CARD_BROKEN = 12;
    public static final int WRONG_REQUEST_FORMAT = 13;
    public static final int BLOCKED_CARD = 14;
    public static final int UNWRITTEN_TICKETS = 15;
    public static final int PREVIOUS_OPERATION_INCOMPLETE = 16;
    public static final int CANCELED = 17;
    public static final int NO_3DS = 18;
    public static final int CARD_ALREADY_LINKED = 19;
    public static final int OLD_APP_VERSION = 21;
    public static final int SOCIAL_EMAIL_MISSING = 22;

    @Expose
    @SerializedName("Code")
    private int code;

    @Expose
    @SerializedName("Message")
    private String message;

    public MerchantAPIException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the field rather than the superclass message. So setMessage, or a Gson-filled
     * instance, changes what callers see, while the Throwable's own detail message stays as it was
     * set at construction.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Puts code and message on separate lines, for example "Code: 9" then "Message: ...".
        return "Code: " + code + "\nMessage: " + message;
    }
}
