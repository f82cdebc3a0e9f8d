package ru.garratra.utils

import android.content.Context
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import org.json.JSONArray
import org.json.JSONObject
import ru.garratra.base.payment.PaymentManager
import timber.log.Timber

/**
 * Google Pay requests for card payments through the app's payment processings (B2P, VTB).
 * Whether Google Pay can be used is asked once ([checkIsReadyGooglePay]) and then read from
 * [isReadyGooglePay].
 */
object GooglePaymentUtils {

    @Volatile
    private var isReady = false

    fun createPaymentsClient(context: Context): PaymentsClient =
        Wallet.getPaymentsClient(
            context,
            Wallet.WalletOptions.Builder()
                .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                .build()
        )

    /** Asks [client] whether the user can pay with Google Pay and remembers the answer. */
    fun checkIsReadyGooglePay(client: PaymentsClient) {
        val request = JSONObject(baseRequest().toString())
            .put("allowedPaymentMethods", JSONArray().put(baseCardPaymentMethod()))
        client.isReadyToPay(IsReadyToPayRequest.fromJson(request.toString()))
            .addOnCompleteListener { task ->
                isReady = try {
                    task.isSuccessful && task.result == true
                } catch (e: Exception) {
                    Timber.e(e)
                    false
                }
            }
    }

    /** The answer of the last [checkIsReadyGooglePay]; false until one arrived. */
    fun isReadyGooglePay(): Boolean = isReady

    /**
     * The PaymentDataRequest JSON for paying [price] roubles through [processing]'s gateway, null
     * when it cannot be built.
     */
    fun getPaymentDataRequest(price: String, processing: PaymentManager.PaymentProcessing): JSONObject? {
        return try {
            val tokenization = JSONObject()
                .put("type", "PAYMENT_GATEWAY")
                .put(
                    "parameters", JSONObject()
                        .put("gateway", processing.paymentGateway)
                        .put("gatewayMerchantId", processing.paymentMerchantId)
                )
            val cardPaymentMethod = baseCardPaymentMethod().put("tokenizationSpecification", tokenization)
            baseRequest()
                .put("allowedPaymentMethods", JSONArray().put(cardPaymentMethod))
                .put(
                    "transactionInfo", JSONObject()
                        .put("totalPrice", price)
                        .put("totalPriceStatus", "FINAL")
                        .put("countryCode", "RU")
                        .put("currencyCode", "RUB")
                )
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    private fun baseRequest(): JSONObject = JSONObject()
        .put("apiVersion", 2)
        .put("apiVersionMinor", 0)

    private fun baseCardPaymentMethod(): JSONObject = JSONObject()
        .put("type", "CARD")
        .put(
            "parameters", JSONObject()
                .put("allowedAuthMethods", JSONArray().put("CRYPTOGRAM_3DS"))
                .put("allowedCardNetworks", JSONArray().put("MASTERCARD").put("VISA"))
        )
}
