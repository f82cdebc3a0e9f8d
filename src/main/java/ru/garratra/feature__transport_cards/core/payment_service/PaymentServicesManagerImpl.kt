/*
 * Works out which payment and wallet services the device can use, and pays or adds a transit card
 * through Google Pay or Samsung Pay, wrapping each callback-based SDK call in an RxJava Single or
 * Completable. Both capability methods share one pattern: each per-service check starts from
 * whether the service is in enabledServices, runs the SDK query only then, and maps any error to
 * false before the results are zipped into an ordered list. The Samsung Pay flows first query the
 * Samsung Pay status and only proceed when it reports ready. Otherwise they start activation or
 * update and fail with SilentException, or fail with a RuntimeException. checkCardInWallet depends
 * on getWalletId, so a card counts as present only while the wallet id still matches the one
 * passed in.
 */
package ru.garratra.feature__transport_cards.core.payment_service

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tapandpay.TapAndPayClient
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.gson.reflect.TypeToken
import com.samsung.android.sdk.samsungpay.v2.SamsungPay
import com.samsung.android.sdk.samsungpay.v2.StatusListener
import com.samsung.android.sdk.samsungpay.v2.card.AddCardInfo
import com.samsung.android.sdk.samsungpay.v2.card.AddCardListener
import com.samsung.android.sdk.samsungpay.v2.card.Card
import com.samsung.android.sdk.samsungpay.v2.card.CardManager
import com.samsung.android.sdk.samsungpay.v2.card.GetCardListener
import com.samsung.android.sdk.samsungpay.v2.payment.CardInfo
import com.samsung.android.sdk.samsungpay.v2.payment.CustomSheetPaymentInfo
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.base.core.settings.Environment
import ru.garratra.base.core.settings.SettingsManager
import ru.garratra.base.data.model.payment_service.PaymentServiceType
import ru.garratra.core.exception.SilentException
import ru.garratra.core.price.Price
import ru.garratra.core__android.isNfcExist
import ru.garratra.serialization.SerializationProvider

/**
 * Two SamsungPay instances are injected: _samsungPayPaymentClient serves only payBySamsungPay, and
 * _samsungPayWalletClient serves status checks, card saving and wallet info. _settingsManager is
 * read only to pick the gateway merchant id in getPaymentDataRequest.
 */
class PaymentServicesManagerImpl(
    private val _paymentsClient: PaymentsClient,
    private val _googleTapAndPayClient: TapAndPayClient,
    private val _samsungPayWalletClient: SamsungPay,
    private val _samsungPayPaymentClient: SamsungPay,
    private val _samsungPayCardManager: CardManager,
    private val _samsungPayPaymentManager: PaymentManager,
    private val _context: Context,
    private val _serializationProvider: SerializationProvider,
    private val _settingsManager: SettingsManager
): PaymentServicesManager {
    /**
     * Builds the list of services usable for paying, with GooglePay before SamsungPay when both
     * qualify; the list is empty when neither check succeeds.
     */
    override fun getSupportedPaymentServices(enabledServices: PersistentList<PaymentServiceType>): Single<PersistentList<PaymentServiceType>> {
        // zip waits for both checks. onErrorReturn turns any failure into false, including the
        // NoSuchElementException raised when a service is absent from enabledServices, so this
        // Single does not error from those checks.
        return Singles.zip(
            isGooglePaySupported(enabledServices).onErrorReturn { false },
            isSamsungPaySupported(enabledServices).onErrorReturn { false }
        ) { isGooglePaySupported, isSamsungPaySupported ->
            persistentListOf<PaymentServiceType>()
                .builder()
                .apply {
                    if (isGooglePaySupported) add(PaymentServiceType.GooglePay)
                    if (isSamsungPaySupported) add(PaymentServiceType.SamsungPay)
                }
                .build()
        }
    }

    /**
     * Builds the list of wallets a card can be saved to; unlike getSupportedPaymentServices, it
     * needs an NFC-capable device and uses the save-specific checks.
     */
    override fun getSupportedWallets(enabledServices: PersistentList<PaymentServiceType>): Single<PersistentList<PaymentServiceType>> {
        // Without NFC neither wallet is queried and an empty list is returned at once.
        return if (!_context.isNfcExist()) {
            Single.just(persistentListOf())
        } else {
            Singles.zip(
                isGooglePaySaveSupported(enabledServices).onErrorReturn { false },
                isSamsungPaySaveSupported(enabledServices).onErrorReturn { false }
            ) { isGooglePaySupported, isSamsungPaySupported ->
                persistentListOf<PaymentServiceType>()
                    .builder()
                    .apply {
                        if (isGooglePaySupported) add(PaymentServiceType.GooglePay)
                        if (isSamsungPaySupported) add(PaymentServiceType.SamsungPay)
                    }
                    .build()
            }
        }
    }

    /**
     * Emits true only when GooglePay is enabled, the Google wallet app is installed, and
     * PaymentsClient.isReadyToPay reports true.
     */
    private fun isGooglePaySupported(enabledServices: PersistentList<PaymentServiceType>): Single<Boolean> {
        // filter turns the Single into a Maybe that is empty when the service is disabled or the
        // app is missing; flatMapSingle then signals NoSuchElementException, which the caller maps
        // to false.
        return Single.just(enabledServices.contains(PaymentServiceType.GooglePay))
            .filter { it && isGooglePayInstalled() }
            .flatMapSingle {
                Single.create { emitter ->
                    val isReadyToPayRequest = IsReadyToPayRequest.newBuilder()
                        .addAllowedPaymentMethod(1)
                        .addAllowedPaymentMethod(2)
                        .build()
                    // The readiness request allows the two payment method codes added above; the
                    // listener fires once the Play services task finishes.
                    _paymentsClient.isReadyToPay(isReadyToPayRequest).addOnCompleteListener { task ->
                        try {
                           // getResult rethrows a task failure as ApiException; a Boolean result
                           // of false or null both end in onSuccess(false).
                           task.getResult(ApiException::class.java)
                               .takeIf { it == true }
                                ?.let {
                                    emitter.onSuccess(true)
                                }
                                ?: run {
                                    emitter.onSuccess(false)
                                }
                        } catch(e: ApiException) {
                           emitter.onError(e)
                        }
                    }
                }
            }
    }

    /**
     * Checks only installation and enablement, with no isReadyToPay query, so this Single never
     * errors.
     */
    private fun isGooglePaySaveSupported(enabledServices: PersistentList<PaymentServiceType>): Single<Boolean> {
        return Single.just(
            isGooglePayInstalled() && enabledServices.contains(PaymentServiceType.GooglePay)
        )
    }

    /**
     * Launches the Google Pay sheet; the payment result comes back to the activity as an activity
     * result tagged with GOOGLE_PAY_REQUEST_CODE, where getGooglePaymentToken can read it from the
     * PaymentData.
     */
    override fun payByGooglePay(activity: Activity, price: Price): Completable {
        val paymentRequest = PaymentDataRequest.fromJson(getPaymentDataRequest(price))
        // resolveTask runs when this method is called, not when the returned Completable is
        // subscribed.
        AutoResolveHelper.resolveTask(
            _paymentsClient.loadPaymentData(paymentRequest),
            activity,
            GOOGLE_PAY_REQUEST_CODE
        )
        // Completes at once, so completion only means the sheet was launched, not that the payment
        // succeeded.
        return Completable.complete()
    }

    /**
     * Pays through _samsungPayPaymentClient; the Completable ends when the custom-sheet
     * transaction succeeds or fails, or when the status check rules payment out.
     */
    override fun payBySamsungPay(price: Price): Completable {
        return Completable.create { emitter ->
            _samsungPayPaymentClient.getSamsungPayStatus(object : StatusListener {
                override fun onSuccess(status: Int, bundle: Bundle) {
                    // Samsung Pay status: 2 ready, 1 not ready, 0 not supported
                    when (status) {
                        2 -> {
                            // The sheet is built with an empty CustomSheet and empty merchant id
                            // and order number.
                            val customSheet = CustomSheet()
                            val customSheetPaymentInfo =
                                CustomSheetPaymentInfo.Builder()
                                    .setMerchantId("")
                                    .setOrderNumber("")
                                    .setCustomSheet(customSheet)
                                    .build()

                            // onCardInfoUpdated is left empty, so the sheet is never updated after
                            // a card change; only onSuccess and onFailure end the Completable.
                            _samsungPayPaymentManager.startInAppPayWithCustomSheet(customSheetPaymentInfo, object : PaymentManager.CustomSheetTransactionInfoListener{
                                override fun onCardInfoUpdated(p0: CardInfo?, p1: CustomSheet?) {
                                }

                                override fun onSuccess(p0: CustomSheetPaymentInfo?, p1: String?, p2: Bundle?) {
                                    emitter.onComplete()
                                }

                                override fun onFailure(p0: Int, p1: Bundle?) {
                                    // The SDK failure code is kept only inside the exception
                                    // message.
                                    emitter.onError(RuntimeException("Spay pay failed: code $p0"))
                                }
                            })
                        }
                        1 -> {
                            // errorReason is read from the status bundle only in the not-ready
                            // state, and it selects the recovery action.
                            val errorReason = bundle.getInt("errorReason")
                            when (errorReason) {
                                -356 -> {
                                    // Reason -356 opens activation and -357 opens the update page.
                                    // Both then error with SilentException rather than a
                                    // RuntimeException, and every other reason becomes a
                                    // RuntimeException that carries the code.
                                    _samsungPayPaymentClient.activateSamsungPay()
                                    emitter.onError(SilentException)
                                }
                                -357 -> {
                                    _samsungPayPaymentClient.goToUpdatePage()
                                    emitter.onError(SilentException)
                                }
                                else -> emitter.onError(RuntimeException("Spay not supported: $errorReason"))
                            }
                        }
                        0 -> {
                            emitter.onError(RuntimeException("Spay not supported"))
                        }
                        else -> {
                            // Status values other than the three known ones are handled the same
                            // as not supported.
                            emitter.onError(RuntimeException("Spay not supported"))
                        }
                    }
                }

                // A failed status query is reported with the same message as an unsupported
                // device; errorCode is dropped.
                override fun onFail(errorCode: Int, bundle: Bundle?) {
                    emitter.onError(RuntimeException("Spay not supported"))
                }
            })
        }
    }

    /**
     * pushTokenize runs on subscription and opens Google's flow in the activity; its outcome comes
     * back as an activity result tagged with SAVE_TO_GOOGLE_PAY_REQUEST_CODE, so this Completable
     * completes as soon as the call returns.
     */
    override fun saveCardToGooglePay(payload: String, activity: Activity): Completable {
        return Completable.fromAction {
            // payload.toByteArray() uses UTF-8, Kotlin's default charset, to build the opaque card
            // bytes; the network and token service provider are fixed integer codes, and the card
            // is marked as transit.
            _googleTapAndPayClient.pushTokenize(
                activity,
                PushTokenizeRequest.Builder()
                    .setOpaquePaymentCard(payload.toByteArray())
                    .setNetwork(6)
                    .setTokenServiceProvider(3)
                    .setIsTransit(true)
                    .setDisplayName("My Card")
                    .setLastDigits("1234")
                    .build(),
                SAVE_TO_GOOGLE_PAY_REQUEST_CODE
            )
        }
    }

    /**
     * Adds a card to Samsung Pay through _samsungPayWalletClient, following the same status
     * branches as payBySamsungPay.
     */
    override fun saveCardToSamsungPay(payload: String, samsungPayTicketData: String): Completable {
        return Completable.create { emitter ->
            _samsungPayWalletClient.getSamsungPayStatus(object : StatusListener {
                override fun onSuccess(status: Int, bundle: Bundle) {
                    // Samsung Pay status: 2 ready, 1 not ready, 0 not supported
                    when (status) {
                        2 -> {
                            // The Bundle carries the provisioning payload and the transit ticket
                            // data under the keys addCard reads.
                            val cardInfo = Bundle()
                            cardInfo.putString("provisionPayload", payload)
                            cardInfo.putString("extra_transit_card_data", samsungPayTicketData)
                            // The card type and network are fixed strings, so every call
                            // provisions the same card kind whatever the payload holds.
                            _samsungPayCardManager.addCard(
                                AddCardInfo(
                                    "CREDIT",
                                    "MC",
                                    cardInfo
                                ),
                                object : AddCardListener {
                                    // The dummy card id and Card returned on success are not used;
                                    // the Completable just completes.
                                    override fun onSuccess(
                                        dummyCardId: Int,
                                        card: Card?
                                    ) {
                                        emitter.onComplete()
                                    }

                                    override fun onFail(
                                        errorCode: Int,
                                        bundle: Bundle?
                                    ) {
                                        emitter.onError(RuntimeException("Error save card to SamsungPay, code:$errorCode"))
                                    }

                                    // Progress updates are ignored, so nothing is emitted until
                                    // onSuccess or onFail.
                                    override fun onProgress(
                                        p0: Int,
                                        p1: Int,
                                        p2: Bundle?
                                    ) {
                                    }
                                }
                            )
                        }
                        1 -> {
                            // Same recovery as in payBySamsungPay, but aimed at the wallet client:
                            // -356 activates, -357 opens the update page, and both end in
                            // SilentException.
                            val errorReason = bundle.getInt("errorReason")
                            when (errorReason) {
                                -356 -> {
                                    _samsungPayWalletClient.activateSamsungPay()
                                    emitter.onError(SilentException)
                                }
                                -357 -> {
                                    _samsungPayWalletClient.goToUpdatePage()
                                    emitter.onError(SilentException)
                                }
                                else -> emitter.onError(RuntimeException("Spay not supported: $errorReason"))
                            }
                        }
                        0 -> {
                            emitter.onError(RuntimeException("Spay not supported"))
                        }
                        else -> {
                            emitter.onError(RuntimeException("Spay not supported"))
                        }
                    }
                }

                override fun onFail(errorCode: Int, bundle: Bundle?) {
                    emitter.onError(RuntimeException("Spay not supported"))
                }
            })
        }
    }

    /**
     * Reports whether the Google wallet package is installed by looking up its package info;
     * NameNotFoundException means it is absent.
     */
    private fun isGooglePayInstalled(): Boolean {
        return try {
            _context.packageManager.getPackageInfo(
                "com.google.android.apps.walletnfcrel",
                PackageManager.GET_ACTIVITIES
            )
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Gives the id of the active wallet for the given service; checkCardInWallet compares it with
     * a stored id to decide whether cards saved earlier can still be found.
     */
    override fun getWalletId(paymentServiceType: PaymentServiceType): Single<String> {
        return Single.create { emitter ->
            when (paymentServiceType) {
                PaymentServiceType.GooglePay -> {
                    // Errors other than the one handled status code are wrapped in a
                    // RuntimeException.
                    _googleTapAndPayClient.activeWalletId.addOnSuccessListener { walletId ->
                        emitter.onSuccess(walletId)
                    }.addOnFailureListener { exception ->
                        if (exception is ApiException && exception.statusCode == 15009) {
                            // For ApiException status 15009 the Single succeeds with
                            // FAKE_WALLET_ID instead of failing.
                            emitter.onSuccess(FAKE_WALLET_ID)
                        } else {
                            emitter.onError(RuntimeException(exception))
                        }
                    }
                }

                PaymentServiceType.SamsungPay -> {
                    // Only the walletDMId key is requested, and the success callback reads the
                    // same key back.
                    _samsungPayWalletClient.getWalletInfo(
                        listOf("walletDMId"),
                        object : StatusListener {
                            override fun onSuccess(p0: Int, walletData: Bundle) {
                                // A missing walletDMId in the returned bundle ends in an error
                                // rather than a null id.
                                walletData.getString("walletDMId")?.let { walletId ->
                                    emitter.onSuccess(walletId)
                                } ?: run {
                                    emitter.onError(RuntimeException("Ошибка получения walletId для samsungPay"))
                                }
                            }

                            // Failure reasons follow the status branches of the other Samsung Pay
                            // flows, plus -310, which succeeds with FAKE_WALLET_ID.
                            override fun onFail(errorCode: Int, bundle: Bundle) {
                                when (val errorReason = bundle.getInt("errorReason")) {
                                    -356 -> {
                                        _samsungPayWalletClient.activateSamsungPay()
                                        emitter.onError(SilentException)
                                    }
                                    -357 -> {
                                        _samsungPayWalletClient.goToUpdatePage()
                                        emitter.onError(SilentException)
                                    }
                                    -310 -> {
                                        emitter.onSuccess(FAKE_WALLET_ID)
                                    }
                                    else -> emitter.onError(RuntimeException("Spay not supported: $errorReason"))
                                }
                            }
                        })
                }
            }
        }
    }

    object SamsungPayWallet

    object SamsungPayPayment

    /**
     * Emits true when SamsungPay is enabled and the status query reports ready or not ready; a
     * disabled service yields NoSuchElementException from the empty Maybe, which
     * getSupportedWallets maps to false.
     */
    private fun isSamsungPaySaveSupported(enabledServices: PersistentList<PaymentServiceType>): Single<Boolean> {
        return Single.just(enabledServices.contains(PaymentServiceType.SamsungPay))
          .filter { it }
          .flatMapSingle {
              Single.create { emitter ->
                  _samsungPayWalletClient.getSamsungPayStatus(object : StatusListener {
                      override fun onSuccess(status: Int, bundle: Bundle?) {
                          // Samsung Pay status: 2 ready, 1 not ready, 0 not supported
                          when (status) {
                              2 -> {
                                  emitter.onSuccess(true)
                              }
                              1 -> {
                                  // Not ready still counts as supported, so saveCardToSamsungPay
                                  // is offered and can then run its own activation or update
                                  // branch.
                                  emitter.onSuccess(true)
                              }
                              0 -> {
                                  emitter.onSuccess(false)
                              }
                              else -> {
                                  emitter.onSuccess(false)
                              }
                          }
                      }

                      override fun onFail(errorCode: Int, bundle: Bundle?) {
                          // A failed status query gives false instead of an error.
                          emitter.onSuccess(false)
                      }
                  })
              }
          }
    }

    /**
     * Emits false when SamsungPay is enabled; when it is disabled, the empty Maybe makes
     * flatMapSingle signal NoSuchElementException, which getSupportedPaymentServices also maps to
     * false.
     */
    private fun isSamsungPaySupported(enabledServices: PersistentList<PaymentServiceType>): Single<Boolean> {
        return Single.just(enabledServices.contains(PaymentServiceType.SamsungPay))
            .filter { it }
            .flatMapSingle {
                Single.just(false)
            }
    }

    /**
     * Answers whether the card with referenceId is in the given wallet, and only when that wallet
     * is still the active one.
     */
    override fun checkCardInWallet(
        paymentServiceType: PaymentServiceType,
        referenceId: String,
        walletId: String
    ): Single<Boolean> {
        // Any error, including a SilentException from getWalletId, becomes false through the
        // trailing onErrorReturn.
        return getWalletId(paymentServiceType)
            .flatMap { currentWalletId ->
                if (currentWalletId != walletId) {
                    Single.just(false)
                } else {
                    Single.create { emitter ->
                        when (paymentServiceType) {
                            PaymentServiceType.GooglePay -> {
                                // A Google token matches when its issuerTokenId equals
                                // referenceId.
                                _googleTapAndPayClient.listTokens()
                                    .addOnSuccessListener { isPayCards ->
                                        if (isPayCards.any { isPayCard -> isPayCard.issuerTokenId == referenceId }) {
                                            emitter.onSuccess(true)
                                        } else {
                                            emitter.onSuccess(false)
                                        }
                                    }
                                    .addOnFailureListener {
                                        // A failure to list tokens gives false rather than an
                                        // error.
                                        emitter.onSuccess(false)
                                    }
                            }
                            PaymentServiceType.SamsungPay -> {
                                val info = Bundle()
                                // Only cards under SAMSUNG_ISSUER_NAME are listed, and a card
                                // matches when its cardId equals referenceId.
                                info.putString("issuerName", SAMSUNG_ISSUER_NAME)
                                _samsungPayCardManager.getAllCards(info, object : GetCardListener {
                                    override fun onSuccess(cards: MutableList<Card>) {
                                        if (cards.any { it.cardId == referenceId }) {
                                            emitter.onSuccess(true)
                                        } else {
                                            emitter.onSuccess(false)
                                        }
                                    }

                                    override fun onFail(errorCode: Int, bundle: Bundle?) {
                                        emitter.onSuccess(false)
                                    }
                                })
                            }
                        }
                    }
                }
            }
            .onErrorReturn { false }
    }

    /**
     * Deserializes the PaymentData JSON into GetTokenResult and reads
     * paymentMethodData.tokenizationData.token; the safe calls give null if the result or any
     * nested field is null after deserialization.
     */
    override fun getGooglePaymentToken(paymentData: PaymentData): String? {
        return (_serializationProvider.deserializer
            .deserialize(object : TypeToken<GetTokenResult>() {}.type, paymentData.toJson()) as GetTokenResult?)
            ?.paymentMethodData
            ?.tokenizationData
            ?.token
    }

    /**
     * Serializes a PaymentRequest into the JSON that PaymentDataRequest.fromJson parses. The
     * merchant id depends on whether the environment is Production, and the total is price.rubles
     * as a string.
     */
    private fun getPaymentDataRequest(
        price: Price
    ): String {
        // The !! throws NullPointerException if the serializer returns null.
        return _serializationProvider.serializer
            .serialize(
                object : TypeToken<PaymentRequest>() {}.type,
                PaymentRequest(
                    allowedPaymentMethods = listOf(
                        PaymentsData(
                            tokenizationSpecification =
                            GateWay(
                                parameters = GateWay.Parameters(
                                    gateway = "fendetro",
                                    gatewayMerchantId = if (_settingsManager.environment == Environment.Production) {
                                        "YOUR_GATEWAY_MERCHANT_ID"
                                    } else {
                                        "YOUR_TEST_GATEWAY_MERCHANT_ID"
                                    }
                                )
                            )
                        )
                    ),
                    transactionInfo = PaymentRequest.Transaction(
                        totalPrice = price.rubles.toString()
                    )
                )
            )!!
    }

    /**
     * Mirrors the Google Pay request JSON; defaults fix API version 2.0 and no shipping address,
     * so callers supply only the allowed methods and transaction info.
     */
    data class PaymentRequest(
        val apiVersion: Int = 2,
        val apiVersionMinor: Int = 0,
        val allowedPaymentMethods: List<PaymentsData>,
        val transactionInfo: Transaction,
        val shippingAddressRequired: Boolean = false
    ) {
        /**
         * Card parameters placed inside each PaymentsData: CRYPTOGRAM_3DS authentication,
         * Mastercard and Visa networks, and no billing address.
         */
        data class Parameters(
            val allowedAuthMethods: List<String> = listOf("CRYPTOGRAM_3DS"),
            val allowedCardNetworks: List<String> = listOf("MASTERCARD", "VISA"),
            val billingAddressRequired: Boolean = false
        )

        /**
         * The total is marked FINAL in RUB for country RU; totalPrice is the only field without a
         * default.
         */
        data class Transaction(
            val totalPrice: String,
            val totalPriceStatus: String = "FINAL",
            val countryCode: String = "RU",
            val currencyCode: String = "RUB"
        )
    }

    /**
     * Declares only the path to the payment token inside PaymentData JSON; other fields in that
     * JSON are not mapped.
     */
    data class GetTokenResult(
        val paymentMethodData: PaymentMethodData,
    ) {
        data class PaymentMethodData(
            val tokenizationData: TokenizationData
        ) {
            data class TokenizationData(
                val token: String
            )
        }
    }

    /**
     * One allowed payment method entry, of type CARD by default, combining the card parameters
     * with the tokenization specification.
     */
    data class PaymentsData(
        val parameters: PaymentRequest.Parameters = PaymentRequest.Parameters(),
        val type: String = "CARD",
        val tokenizationSpecification: GateWay,
    )

    /**
     * The tokenization specification, of type PAYMENT_GATEWAY by default; its Parameters hold the
     * gateway name and merchant id.
     */
    data class GateWay(
        val type: String = "PAYMENT_GATEWAY",
        val parameters: Parameters
    ) {
        data class Parameters(
            val gateway: String,
            val gatewayMerchantId: String,
        )
    }

    /**
     * Request codes let the host activity tell the two Google activity results apart; the other
     * constants set the returned wallet id and the Samsung issuer filter.
     */
    companion object {
        // Arbitrarily-picked constant integer you define to track a request for payment data activity.
        const val GOOGLE_PAY_REQUEST_CODE = 998
        /**
         * Tags the activity result produced by pushTokenize in saveCardToGooglePay.
         */
        const val SAVE_TO_GOOGLE_PAY_REQUEST_CODE = 1000

        /**
         * Returned by getWalletId for the handled Google status code and Samsung reason -310.
         */
        private const val FAKE_WALLET_ID = "fakeWalletId"

        /**
         * Issuer name passed to getAllCards in checkCardInWallet to limit the Samsung cards
         * searched.
         */
        const val SAMSUNG_ISSUER_NAME = "vtm_stage_mm"
    }
}
