/*
 * Holds one payment-history record that Gson fills from JSON through the @Expose and
 * @SerializedName fields, and turns its raw status and payment-type strings into user-facing text.
 * Status strings map to the nested Status enum, whose labels are read from app resources when the
 * enum is first loaded, so MgpApplication.app must already be usable at that point. getItemStatus,
 * getLocalizedStatus and getLocalizedStatusResourceId all share one mapping. In that mapping any
 * unrecognised status counts as not confirmed.
 */
package ru.prilania.garratra.data.merchapi;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

import ru.prilania.garratra.MgpApplication;
import ru.prilania.garratra.R;

public class HistoryItem {
    /**
     * Raw values of the Status JSON field; getItemStatus and the Status helpers compare against
     * these constants.
     */
    public static final String STATUS_ACCEPTED = "accepted";
    public static final String STATUS_NOT_ACCEPTED = "not_accepted";
    public static final String STATUS_CANCELED = "canceled";
    public static final String STATUS_ERROR = "error";

    @Expose
    @SerializedName("PaymentID")
    private String paymentId;

    @Expose
    @SerializedName("PrintID")
    private String printId;

    @Expose
    @SerializedName("TariffID")
    private int tariffId;

    @Expose
    @SerializedName("TicketID")
    private int ticketId;

    @Expose
    @SerializedName("Sum")
    private int sum;

    @Expose
    @SerializedName("PaymentType")
    private String paymentType;

    @Expose
    @SerializedName("PaymentAdditionalInfo")
    private String paymentAddInfo;

    @Expose
    @SerializedName("DateTime")
    private Date dateTime;

    @Expose
    @SerializedName("Status")
    private String status;

    @Expose
    @SerializedName("PaymentSessionID")
    private String paymentSessionId;

    @Expose
    @SerializedName("AuthCode")
    private String authCode;

    public String getPaymentId() {
        return paymentId;
    }

    public String getPrintId() {
        return printId;
    }

    public int getTariffId() {
        return tariffId;
    }

    public int getTicketId() {
        return ticketId;
    }

    public int getSum() {
        return sum;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPaymentAddInfo() {
        return paymentAddInfo;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Unknown strings fall through to NOT_CONFIRMED, the same result as "not_accepted"; for
     * example "canceled" gives CANCELED and "pending" gives NOT_CONFIRMED. A null status throws
     * NullPointerException, because a switch on a String dereferences it.
     */
    public Status getItemStatus() {
        switch (status) {
            case STATUS_ACCEPTED:
                return Status.CONFIRMED;
            case STATUS_CANCELED:
                return Status.CANCELED;
            case STATUS_ERROR:
                return Status.ERROR;
            case STATUS_NOT_ACCEPTED:
            default:
                return Status.NOT_CONFIRMED;
        }
    }

    public String getPaymentSessionId() {
        return paymentSessionId;
    }

    public String getAuthCode() {
        return authCode;
    }

    /**
     * For "bank", formats the bank string resource with the additional info, passing an empty
     * string when that info is null or empty. For "spay" and "gpay", returns the additional info
     * unchanged, which may be null. Any other type returns null. A null payment type throws in the
     * switch.
     */
    public String payTypeInfo() {
        String result = null;
        String payType = getPaymentType();
        switch (payType) {
            case "bank":
                final String addInfo = getPaymentAddInfo();
                result = MgpApplication.app.getString(R.string.sdk_history_item_paytype_bank, TextUtils.isEmpty(addInfo) ? "" : addInfo);
                break;
            case "spay":
            case "gpay":
                result = getPaymentAddInfo();
                break;
        }
        return result;
    }

    /**
     * Each label is resolved once, when the enum class is initialised, so later changes to the
     * app's resources or locale do not reach these strings.
     */
    public static enum Status {
        CONFIRMED(MgpApplication.app.getString(R.string.sdk_history_item_status_confirmed)),
        NOT_CONFIRMED(MgpApplication.app.getString(R.string.sdk_history_item_status_not_confirmed)),
        CANCELED(MgpApplication.app.getString(R.string.sdk_history_item_status_canceled)),
        ERROR(MgpApplication.app.getString(R.string.sdk_history_item_status_error));

        private String mStatus;

        Status(String status) {
            mStatus = status;
        }

        /**
         * Returns the localized label rather than the constant name, so concatenating a Status
         * into text shows the user-facing word.
         */
        public String toString() {
            return mStatus;
        }

        /**
         * Uses the same mapping as getItemStatus but returns the cached label directly.
         */
        public static String getLocalizedStatus(String status) {
            switch (status) {
                case STATUS_ACCEPTED:
                    return CONFIRMED.toString();
                case STATUS_CANCELED:
                    return CANCELED.toString();
                case STATUS_ERROR:
                    return ERROR.toString();
                case STATUS_NOT_ACCEPTED:
                default:
                    return NOT_CONFIRMED.toString();
            }
        }

        /**
         * Returns the resource id instead of the cached text, so the caller can resolve it against
         * its own context at display time.
         */
        public static int getLocalizedStatusResourceId(String status) {
            switch (status) {
                case STATUS_ACCEPTED:
                    return R.string.sdk_history_item_status_confirmed;
                case STATUS_CANCELED:
                    return R.string.sdk_history_item_status_canceled;
                case STATUS_ERROR:
                    return R.string.sdk_history_item_status_error;
                case STATUS_NOT_ACCEPTED:
                default:
                    return R.string.sdk_history_item_status_not_confirmed;
            }
        }
    }
}
