package ru.prilania.garratra.pays.google;

import com.google.android.gms.wallet.WalletConstants;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the Google Pay request settings read by PaymentsUtil; the literal "prod" never contains
 * "stage", so every stage/production switch below takes its production branch.
 */
public class Constants {
    private Constants() {
    }

    static final String CURRENCY_CODE = "RUB";

    /**
     * PAN_ONLY is allowed only on the stage branch of getAllowedCardAuthMethods, so production
     * requests CRYPTOGRAM_3DS alone.
     */
    public static final List<String> METHODS_WITH_CARD_ON_FILE = Arrays.asList(
            "PAN_ONLY",
            "CRYPTOGRAM_3DS"
    );

    static final List<String> METHODS_WO_CARD_ON_FILE = Arrays.asList(
            "CRYPTOGRAM_3DS"
    );
    /**
     * Google Pay environment: test for stage builds, production otherwise.
     *
     * @value #PAYMENTS_ENVIRONMENT
     */
    static final int PAYMENTS_ENVIRONMENT = "prod".toLowerCase().contains("stage") ?
            WalletConstants.ENVIRONMENT_TEST :
            WalletConstants.ENVIRONMENT_PRODUCTION;

    /**
     * The allowed networks to be requested from the API. If the user has cards from networks not
     * specified here in their account, these will not be offered for them to choose in the popup.
     *
     * @value #SUPPORTED_NETWORKS
     */
    static final List<String> SUPPORTED_NETWORKS = Arrays.asList(
            "MASTERCARD",
            "VISA"
    );


    /**
     * Parameters defining the gateway through which the payment is processed.
     */

    static final String PAYMENT_GATEWAY_TOKENIZATION_NAME = "fendetro";

    /**
     * Always resolves to "700274240000000".
     */
    private static final String EWALLET_PAYMENT_GATEWAY_MERCHANT_ID = "prod".toLowerCase().contains("stage") ?
            "MobileTroyka" :
            "700274240000000";

    /**
     * The condition is negated here, so this always resolves to "700273590000000".
     */
    private static final String TICKET_PAYMENT_GATEWAY_MERCHANT_ID = !"prod".toLowerCase().contains("stage") ?
            "700273590000000" :
            "MobileTroyka";

    /**
     * Used when isMgtReplenishment() is false; the two keys become the tokenization parameters of
     * the payment request.
     */
    static final HashMap<String, String> EWALLET_PAYMENT_GATEWAY_TOKENIZATION_PARAMETERS =
            new HashMap<String, String>() {{
                put("gateway", PAYMENT_GATEWAY_TOKENIZATION_NAME);
                put("gatewayMerchantId", EWALLET_PAYMENT_GATEWAY_MERCHANT_ID);
            }};

    /**
     * Used when isMgtReplenishment() is true; differs from the e-wallet map only in
     * gatewayMerchantId.
     */
    static final HashMap<String, String> TIKET_PAYMENT_GATEWAY_TOKENIZATION_PARAMETERS =
            new HashMap<String, String>() {{
                put("gateway", PAYMENT_GATEWAY_TOKENIZATION_NAME);
                put("gatewayMerchantId", TICKET_PAYMENT_GATEWAY_MERCHANT_ID);
            }};
}
