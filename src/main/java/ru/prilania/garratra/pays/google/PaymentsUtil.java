package ru.prilania.garratra.pays.google;

import android.app.Activity;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

import java8.util.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.prilania.garratra.data.Replenishment;
import ru.prilania.garratra.data.SumType;

/**
 * Contains helper static methods for dealing with the Payments API.
 */
public class PaymentsUtil {

    private PaymentsUtil() {
    }

    /**
     * An integer divisor of one million: dividing a long by it always terminates, so divide()
     * without a MathContext does not throw.
     */
    private static final BigDecimal MICROS = new BigDecimal(1000000d);

    /**
     * Base request object carrying the API version.
     */
    private static JSONObject getBaseRequest() throws JSONException {
        // API version 2.0, shared by the readiness and payment requests.
        return new JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0);
    }

    /**
     * Creates a {@link PaymentsClient} object for use with the Google Pay API.
     *
     * @param activity is required to create the {@link PaymentsClient}
     * @return {@link PaymentsClient} for use with the Google Pay API.
     */
    public static PaymentsClient createPaymentsClient(Activity activity) {
        Wallet.WalletOptions walletOptions =
                new Wallet.WalletOptions.Builder()
                        .setEnvironment(Constants.PAYMENTS_ENVIRONMENT)
                        .build();

        return Wallet.getPaymentsClient(activity, walletOptions);
    }

    /**
     * An object describing accepted forms of payment by your app, used to determine a viewer's
     * readiness to pay.
     *
     * @return {@link Optional} JSONObject.
     */
    public static Optional<JSONObject> getIsReadyToPayRequest() {
        // The readiness check sends only the base card method with a fixed "10.00". It carries no
        // tokenization specification and no transaction info.
        try {
            JSONObject isReadyToPayRequest = getBaseRequest();
            isReadyToPayRequest.put(
                    "allowedPaymentMethods",
                    new JSONArray().put(getBaseCardPaymentMethod(String.valueOf("10.00"))));

            return Optional.of(isReadyToPayRequest);

        } catch (JSONException e) {
            // A JSON failure becomes empty, which checkGooglePayStatus reports as false.
            return Optional.empty();
        }
    }

    /**
     * Provide Google Pay API with a payment amount, currency, and amount status.
     *
     * @return information about the requested transaction.
     * @throws JSONException
     * @value #CURRENCY_CODE
     * @see <a href=
     * "https://developers.google.com/pay/api/android/reference/request-objects#TransactionInfo">TransactionInfo</a>
     */
    private static JSONObject getTransactionInfo(String price)
            throws JSONException {
        JSONObject transactionInfo = new JSONObject();
        transactionInfo.put("totalPrice", price);
        // FINAL marks the total as the amount to be charged, not an estimate.
        transactionInfo.put("totalPriceStatus", "FINAL");
        transactionInfo.put("currencyCode", Constants.CURRENCY_CODE);

        return transactionInfo;
    }

    /**
     * Information about the merchant requesting payment information
     *
     * @return Information about the merchant.
     * @throws JSONException
     * @see <a href="https://developers.google.com/pay/api/android/reference/request-objects#MerchantInfo">MerchantInfo</a>
     */
    private static JSONObject getMerchantInfo() throws JSONException {
        return new JSONObject().put("merchantName", "fendetro");
    }

    /**
     * An object describing information requested in a Google Pay payment sheet
     *
     * @return Payment data expected by your app.
     */
    public static Optional<JSONObject> getPaymentDataRequest(Replenishment replenishment) {
        try {
            // Appends ".00" to the RUB sum, so a sum of 150 becomes "150.00". The format fits only
            // whole-ruble values.
            String price = String.valueOf(replenishment.getSum(SumType.RUB) + ".00");

            JSONObject paymentDataRequest = getBaseRequest();
            paymentDataRequest.put(
                    "allowedPaymentMethods", new JSONArray().put(getCardPaymentMethod(replenishment)));
            paymentDataRequest.put("transactionInfo", getTransactionInfo(price));
            paymentDataRequest.put("merchantInfo", getMerchantInfo());

            /* An optional shipping address requirement is a top-level property of the
             * PaymentDataRequest JSON object. */
            paymentDataRequest.put("shippingAddressRequired", false);

            return Optional.of(paymentDataRequest);

        } catch (JSONException e) {
            // Only JSONException maps to empty. The RuntimeException from
            // getGatewayTokenizationSpecification reaches the caller.
            return Optional.empty();
        }
    }

    private static JSONObject getGatewayTokenizationSpecification(Replenishment replenishment)
            throws JSONException, RuntimeException {

        HashMap<String, String> parameters = null;

        // isMgtReplenishment() selects the ticket merchant id; every other replenishment gets the
        // e-wallet one.
        if (replenishment.isMgtReplenishment()) {
            parameters = Constants.TIKET_PAYMENT_GATEWAY_TOKENIZATION_PARAMETERS;
        } else {
            parameters = Constants.EWALLET_PAYMENT_GATEWAY_TOKENIZATION_PARAMETERS;
        }

        // Both maps get two entries when Constants loads, so this is reached only if a map is
        // emptied afterwards.
        if (parameters.isEmpty()) {
            throw new RuntimeException("Please edit the Constants.java file to add gateway name and other"
                    + " parameters your processor requires");
        }

        JSONObject tokenizationSpecification = new JSONObject();
        tokenizationSpecification.put("type", "PAYMENT_GATEWAY");
        // JSONObject copies the map's entries, so later changes to the map do not reach this
        // request.
        tokenizationSpecification.put("parameters", new JSONObject(parameters));
        return tokenizationSpecification;
    }

    private static JSONArray getAllowedCardNetworks() {
        return new JSONArray(Constants.SUPPORTED_NETWORKS);
    }

    private static JSONArray getAllowedCardAuthMethods(String price) {
        // Always selects METHODS_WO_CARD_ON_FILE, so only CRYPTOGRAM_3DS is allowed.
        return new JSONArray("prod".toLowerCase().contains("stage") ?
                Constants.METHODS_WITH_CARD_ON_FILE :
                Constants.METHODS_WO_CARD_ON_FILE);
    }

    /**
     * Shared by the readiness and payment requests, so both state the same auth methods and card
     * networks.
     */
    private static JSONObject getBaseCardPaymentMethod(String price) throws JSONException {
        JSONObject cardPaymentMethod = new JSONObject();
        cardPaymentMethod.put("type", "CARD");

        JSONObject parameters = new JSONObject();
        parameters.put("allowedAuthMethods", getAllowedCardAuthMethods(price));
        parameters.put("allowedCardNetworks", getAllowedCardNetworks());

        cardPaymentMethod.put("parameters", parameters);

        return cardPaymentMethod;
    }

    /**
     * Card payment method used in each PaymentDataRequest
     */
    private static JSONObject getCardPaymentMethod(Replenishment replenishment) throws JSONException {
        String price = String.valueOf(replenishment.getSum(SumType.RUB) + ".00");
        JSONObject cardPaymentMethod = getBaseCardPaymentMethod(price);
        // Tokenization is added only to the payment request, never to the readiness check.
        cardPaymentMethod.put(
                "tokenizationSpecification", getGatewayTokenizationSpecification(replenishment));

        return cardPaymentMethod;
    }

    /**
     * Rounds to two places with HALF_EVEN: 12345678 becomes "12.35", and 1005000 becomes "1.00".
     */
    public static String microsToString(long micros) {
        return new BigDecimal(micros)
                .divide(MICROS)
                .setScale(2, RoundingMode.HALF_EVEN)
                .toString();
    }
}
