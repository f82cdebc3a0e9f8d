/*
 * Request body that starts a payment, assembled by a Builder and reshaped in the private
 * constructor into nested JSON groups. PaymentParams carries the card, type, wallet token,
 * cryptogram, card-linking data and receipt contact, and TicketParams carries the tariff id, print
 * id and sum. AdditionalData with the return and fail URLs is optional, followed by the session id
 * and an optional RecurrentPayment value. The Builder only stores values, and all decisions about
 * what to include happen once in the constructor.
 */
package ru.prilania.garratra.data.merchapi.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.prilania.garratra.data.FiscalSendItem;
import ru.prilania.garratra.pays.PayToken;

public class InitPaymentRequest {

    /**
     * Serialized as the TicketParams object; id and sum are primitive ints, so they always appear
     * in the JSON, as 0 when the builder never set them.
     */
    private static class TicketParams {

        private TicketParams(int id, String printId, int sum) {
            this.id = id;
            this.printId = printId;
            this.sum = sum;
        }

        @Expose
        @SerializedName("ID")
        private int id;

        @Expose
        @SerializedName("PrintID")
        private String printId;

        @Expose
        @SerializedName("Sum")
        private int sum;
    }

    /**
     * Serialized as AdditionalData; the outer constructor only creates it when both URLs are
     * non-null.
     */
    private static class AdditionalData {

        private AdditionalData(String returnUrl, String failUrl) {
            this.returnUrl = returnUrl;
            this.failUrl = failUrl;
        }

        @Expose
        @SerializedName("ReturnUrl")
        private String returnUrl;

        @Expose
        @SerializedName("FailUrl")
        private String failUrl;
    }



    /**
     * Serialized as PaymentParams; fields left null are dropped under Gson's default settings, so
     * only the chosen token kind and the options that were set appear.
     */
    private static class PaymentParams {

        @Expose
        @SerializedName("CardID")
        private String cardId;

        @Expose
        @SerializedName("Type")
        private String type;

        @Expose
        @SerializedName("SamsungToken")
        private String samsungToken;

        @Expose
        @SerializedName("GoogleToken")
        private String googleToken;

        @Expose
        @SerializedName("Cryptogram")
        private String cryptogram;

        /**
         * Boxed so that an unset value stays null and is left out, unlike the int fields of
         * TicketParams.
         */
        @Expose
        @SerializedName("LinkCard")
        private Integer linkCard;

        @Expose
        @SerializedName("CardName")
        private String linkCardName;

        @Expose
        @SerializedName("Fiscalization")
        private Fiscalization fiscalization;

        private PaymentParams(String type, String cardId) {
            this.cardId = cardId;
            this.type = type;
        }

        /**
         * Receipt contact: at most one of email or phone is filled, chosen by the item's sending
         * type, and any other type leaves both null.
         */
        private static class Fiscalization {

            private Fiscalization(FiscalSendItem fiscal) {
                switch (fiscal.getSendingType()) {
                    case PHONE:
                        phone = fiscal.getValue();
                        break;
                    case EMAIL:
                        email = fiscal.getValue();
                        break;
                    default:
                        break;
                }
            }

            @Expose
            @SerializedName("Email")
            private String email;

            @Expose
            @SerializedName("Phone")
            private String phone;
        }
    }

    private InitPaymentRequest(Builder builder) {
        PaymentParams paymentParams = new PaymentParams(builder.type, builder.cardId);

        // Routes the token value by its type: SPAY fills samsungToken and GPAY fills googleToken.
        // Any other type, or no token at all, leaves both null so no wallet token is sent.
        if (builder.payToken != null) {
            String value = builder.payToken.getValue();
            switch (builder.payToken.getType()) {
                case SPAY:
                    paymentParams.samsungToken = value;
                    break;
                case GPAY:
                    paymentParams.googleToken = value;
                    break;
                default:
                    break;
            }
        }

        if (builder.cryptogram != null)
            paymentParams.cryptogram = builder.cryptogram;

        // linkCard and linkCardName stay null unless their setters were called, so a payment
        // without card linking sends neither.
        if (builder.linkCard != null)
            paymentParams.linkCard = builder.linkCard;

        if (builder.linkCardName != null)
            paymentParams.linkCardName = builder.linkCardName;

        // fiscal is dereferenced without a null check, so fiscalItem must be set before build(),
        // or construction ends in a NullPointerException.
        paymentParams.fiscalization = new PaymentParams.Fiscalization(builder.fiscal);

        // tariffId becomes the JSON ID; an unset tariffId or sum goes out as 0, and a null printId
        // is omitted.
        TicketParams ticketParams = new TicketParams(builder.tariffId, builder.printId, builder.sum);

        this.paymentParams = paymentParams;
        this.ticketParams = ticketParams;

        // Both URLs are needed: setting only returnUrl or only failUrl drops AdditionalData
        // entirely rather than sending half of it.
        if (builder.returnUrl != null && builder.failUrl != null)
            this.additionalData = new AdditionalData(builder.returnUrl, builder.failUrl);

        this.sessionId = builder.sessionId;

        // Stays null unless recurrentPayment was called, in which case even 0 is sent.
        if (builder.recurrentPayment != null)
            this.recurrentPayment = builder.recurrentPayment;
    }

    @Expose
    @SerializedName("PaymentParams")
    private PaymentParams paymentParams;

    @Expose
    @SerializedName("SessionID")
    private String sessionId;

    @Expose
    @SerializedName("TicketParams")
    private TicketParams ticketParams;

    @Expose
    @SerializedName("AdditionalData")
    private AdditionalData additionalData;

    @Expose
    @SerializedName("RecurrentPayment")
    private Integer recurrentPayment;


    /**
     * Holds plain values with chaining setters. recurrentPayment and linkCard take an int but are
     * stored boxed, so null means never set, while 0 is a real value that will be sent.
     */
    public static class Builder {
        private String type;
        private String cardId;
        private String cryptogram;
        private String sessionId;
        private int tariffId;
        private String printId;
        private int sum;
        private Integer recurrentPayment;
        private Integer linkCard;
        private String linkCardName;
        private PayToken payToken;
        private String returnUrl;
        private String failUrl;
        private FiscalSendItem fiscal;

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder cardId(String cardId) {
            this.cardId = cardId;
            return this;
        }

        public Builder cryptogram(String cryptogram) {
            this.cryptogram = cryptogram;
            return this;
        }

        public Builder sessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder tariffId(int tariffId) {
            this.tariffId = tariffId;
            return this;
        }

        public Builder printId(String printId) {
            this.printId = printId;
            return this;
        }

        public Builder sum(int sum) {
            this.sum = sum;
            return this;
        }

        public Builder recurrentPayment(int recurrentPayment) {
            this.recurrentPayment = recurrentPayment;
            return this;
        }

        public Builder linkCard(int linkCard) {
            this.linkCard = linkCard;
            return this;
        }

        public Builder linkCardName(String linkCardName) {
            this.linkCardName = linkCardName;
            return this;
        }

        public Builder payToken(PayToken payToken) {
            this.payToken = payToken;
            return this;
        }

        public Builder returnUrl(String returnUrl) {
            this.returnUrl = returnUrl;
            return this;
        }

        public Builder failUrl(String failUrl) {
            this.failUrl = failUrl;
            return this;
        }

        public Builder fiscalItem(FiscalSendItem fiscal) {
            this.fiscal = fiscal;
            return this;
        }

        /**
         * Performs no checks of its own; the constructor decides which groups are emitted and
         * requires fiscalItem.
         */
        public InitPaymentRequest build() {
            return new InitPaymentRequest(this);
        }
    }

}
