/*
 * Declares the Retrofit service for the transport-card feature: each method maps to one HTTP
 * endpoint and returns an RxJava Single that parses the response body, or a Completable when only
 * success or failure matters. Linked cards are addressed by their id under metro/carrier, while
 * NFC calls are keyed by the chip uid under metro/nfc. Payments are started with a POST and then
 * checked through a status endpoint that takes a session id. Nothing is sent until the returned
 * Single or Completable is subscribed.
 */
package ru.garratra.feature__transport_cards.api

import io.reactivex.Completable
import io.reactivex.Single

import java.time.LocalDateTime

import kotlinx.collections.immutable.PersistentList

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.garratra.feature__transport_cards.data.model.BankCard
import ru.garratra.feature__transport_cards.data.model.BankCardId
import ru.garratra.feature__transport_cards.data.model.TransportCardId
import ru.garratra.feature__transport_cards.data.model.TransportCardType
import ru.garratra.feature__transport_cards.data.model.api.NfcCardConfirmBody
import ru.garratra.feature__transport_cards.data.model.api.NfcCardInfoBody
import ru.garratra.feature__transport_cards.data.model.api.NfcCardRestoreBody
import ru.garratra.feature__transport_cards.data.model.api.NfcCardWriteBodyLegacy
import ru.garratra.feature__transport_cards.data.model.api.NfcSectorsResponse
import ru.garratra.feature__transport_cards.data.model.api.PaginationResponse
import ru.garratra.feature__transport_cards.data.model.api.TransportCardsFunctions
import ru.garratra.feature__transport_cards.data.model.api.TroikaBindBody
import ru.garratra.feature__transport_cards.data.model.api.TroikaBindPaymentResult
import ru.garratra.feature__transport_cards.data.model.api.TroikaPaymentBody
import ru.garratra.feature__transport_cards.data.model.api.TroikaPaymentResponse
import ru.garratra.feature__transport_cards.data.model.api.TroikaPaymentResult
import ru.garratra.feature__transport_cards.data.model.api.TroikaRenameCardBody
import ru.garratra.feature__transport_cards.data.model.api.TroikaSberPaymentBody
import ru.garratra.feature__transport_cards.data.model.api.TroikaSberPaymentResponse
import ru.garratra.feature__transport_cards.data.model.api.TroikaTransferBody
import ru.garratra.feature__transport_cards.data.model.api.TroikaUnboundTopUpCards
import ru.garratra.feature__transport_cards.data.model.api.VirtualTroikaPaymentBody
import ru.garratra.feature__transport_cards.data.model.api.VirtualTroikaPaymentResponse
import ru.garratra.feature__transport_cards.data.model.api.VirtualTroikaPaymentResult
import ru.garratra.feature__transport_cards.data.model.api.VirtualTroikaTransferBody
import ru.garratra.feature__transport_cards.data.model.api.VirtualTroikaTransferResult
import ru.garratra.feature__transport_cards.data.model.history.HistoryOperationItem
import ru.garratra.feature__transport_cards.data.model.history.HistoryTripItem
import ru.garratra.feature__transport_cards.data.model.nfc_read.TransportCardsNfcReadResult
import ru.garratra.feature__transport_cards.data.model.status_info.TransportCardStatus
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.BindVariantsByUid
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.Stop
import ru.garratra.feature__transport_cards.data.model.troika.top_up.CardBindInfo
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TopUpProducts
import ru.garratra.feature__transport_cards.data.model.troika.transfer.TransportCard
import ru.garratra.feature__transport_cards.data.model.virtual_troika.create.Ticket

/**
 * Retrofit builds the implementation from these annotations. Because the paths have no leading
 * slash, they are resolved relative to the base URL's path.
 */
interface TransportCardsApi {

    /**
     * The element type is written in full because the imported TransportCard name refers to the
     * transfer model used by getTransferAvailableTransportCardsAsync.
     */
    @GET("metro/carrier/linked")
    fun getTransportCardsAsync(): Single<PersistentList<ru.garratra.feature__transport_cards.data.model.TransportCard>>

    @GET("metro/station")
    fun getStopsAsync(): Single<PersistentList<Stop>>

    @GET("metro/carrier/quick-top-up")
    fun getTopUpTransportCardsAsync(): Single<TroikaUnboundTopUpCards>

    /**
     * Deprecated in favour of getBindCardsUidInfo, which takes the same card number. Kotlin
     * callers that omit purpose send purpose=link.
     */
    @Deprecated("use getBindCardsUidInfo")
    @GET("metro/carrier/{cardNumber}/validate")
    fun validateBindCardAsync(@Path("cardNumber") cardNumber: String, @Query("purpose") purpose: String = "link"): Single<TopUpProducts>

    /**
     * This method and bindCardByPaymentAsync post the same TroikaBindBody to the same path. This
     * one ignores the response body and only signals success or an HTTP error, while the next one
     * parses the body as TroikaBindPaymentResult.
     */
    @POST("metro/carrier/bind")
    fun bindCardAsync(@Body body: TroikaBindBody): Completable

    @POST("metro/carrier/bind")
    fun bindCardByPaymentAsync(@Body body: TroikaBindBody): Single<TroikaBindPaymentResult>

    @GET("metro/bank-card")
    fun getBankCardsAsync(): Single<PersistentList<BankCard>>

    /**
     * Top-up products can be looked up by linked card id here, or by raw chip uid in the next
     * method. The extra uid path segment tells the two routes apart.
     */
    @GET("metro/carrier/{cardId}/validate/payment")
    fun getTopUpProductsAsync(@Path("cardId") cardId: TransportCardId): Single<TopUpProducts>

    @GET("metro/carrier/{uid}/uid/validate/payment")
    fun getTopUpProductsByUidAsync(@Path("uid") cardUid: String): Single<TopUpProducts>

    /**
     * Starts a payment. Its outcome is read afterwards through checkPayStatusAsync, which is given
     * a session id.
     */
    @POST("metro/payment")
    fun initPaymentAsync(@Body body: TroikaPaymentBody): Single<TroikaPaymentResponse>

    @POST("sberbank-invoice")
    fun getSberLinkAsync(@Body body: TroikaSberPaymentBody): Single<TroikaSberPaymentResponse>

    /**
     * PATCH sends only the rename body, so the other card fields are left to the server.
     */
    @PATCH("metro/carrier/{cardId}")
    fun renameCardAsync(@Path("cardId") cardId: TransportCardId, @Body body: TroikaRenameCardBody): Completable

    /**
     * A non-2xx reply reaches subscribers as an error, since a Completable has no body to inspect.
     */
    @DELETE("metro/bank-card/{linkedBankCardId}")
    fun deleteBankCardAsync(@Path("linkedBankCardId") bankCardId: BankCardId): Completable

    @DELETE("metro/carrier/{cardId}")
    fun unbindCardAsync(@Path("cardId") cardId: TransportCardId): Completable

    /**
     * The card type is sent as its string form in the cardType query parameter.
     */
    @GET("metro/carrier/status")
    fun getTransportCardsStatusesAsync(@Query("cardType") type: TransportCardType): Single<PersistentList<TransportCardStatus>>

    /**
     * Retrofit leaves null query values out of the URL. So passing null for nextPageKey, cardIds
     * or either period bound drops that parameter instead of sending it empty, while pageSize is
     * always sent. cardIds is a single string, and this interface does no joining of several ids.
     */
    @GET("metro/operation")
    fun getOperationHistoryAsync(
        @Query("nextFrom") nextPageKey: String?,
        @Query("perPage") pageSize: Int,
        @Query("linkedCardIds") cardIds: String?,
        @Query("periodFrom") filterFrom: LocalDateTime?,
        @Query("periodTo") filterTo: LocalDateTime?,
    ): Single<PaginationResponse<HistoryOperationItem>>

    /**
     * Takes the same paging and filter parameters as getOperationHistoryAsync, with the same rules
     * for null values, but returns trip items.
     */
    @GET("metro/trip")
    fun getTripsHistoryAsync(
        @Query("nextFrom") nextPageKey: String?,
        @Query("perPage") pageSize: Int,
        @Query("linkedCardIds") cardIds: String?,
        @Query("periodFrom") filterFrom: LocalDateTime?,
        @Query("periodTo") filterTo: LocalDateTime?,
    ): Single<PaginationResponse<HistoryTripItem>>

    /**
     * Returns the payment result for one session. Calling it again gives the current state.
     */
    @GET("metro/payment/{sessionId}/status")
    fun checkPayStatusAsync(@Path("sessionId") sessionId: String): Single<TroikaPaymentResult>

    /**
     * Lists the cards that the given card's contents can be restored onto. The restore flow itself
     * is driven by startTransferCardAsync and cancelTransferCardAsync.
     */
    @GET("metro/carrier/{cardId}/restore/destination")
    fun getTransferAvailableTransportCardsAsync(@Path("cardId") cardId: TransportCardId): Single<PersistentList<TransportCard>>

    /**
     * Fetches sector keys for an ordinary card. getTransferCardNfcSectorsAsync below fetches them
     * for the restore path, under the same uid.
     */
    @GET("metro/nfc/{uid}/keys")
    fun getCardNfcSectorsAsync(@Path("uid") cardUid: String): Single<NfcSectorsResponse>

    @GET("metro/nfc/{uid}/restore/keys")
    fun getTransferCardNfcSectorsAsync(@Path("uid") cardUid: String): Single<NfcSectorsResponse>

    /**
     * Confirms a deferred write on the chip identified by uid. The restore variant below uses
     * NfcCardWriteBodyLegacy instead.
     */
    @POST("metro/nfc/{uid}/confirm-deferred")
    fun confirmWriteCardNfcAsync(@Path("uid") cardUid: String, @Body body: NfcCardConfirmBody): Completable

    @POST("metro/nfc/{uid}/restore/confirm")
    fun confirmWriteTransferCardNfcAsync(@Path("uid") cardUid: String, @Body body: NfcCardWriteBodyLegacy): Completable

    /**
     * Uses POST even though it reads data, because the NFC info is sent as a request body.
     */
    @POST("metro/nfc/{uid}/tickets-and-deferred")
    fun getCardInfoByNfcAsync(@Path("uid") cardUid: String, @Body body: NfcCardInfoBody): Single<TransportCardsNfcReadResult>

    /**
     * Returns an NfcSectorsResponse computed from the restore body sent.
     */
    @POST("metro/nfc/{uid}/restore/bitmap")
    fun getWriteTransferCardNfcSectorsAsync(@Path("uid") cardUid: String, @Body body: NfcCardRestoreBody): Single<NfcSectorsResponse>

    /**
     * Init takes a body, but cancel takes only the card id. Both return Completable.
     */
    @POST("metro/carrier/{cardId}/restore/init")
    fun startTransferCardAsync(@Path("cardId") cardId: TransportCardId, @Body body: TroikaTransferBody): Completable

    @POST("metro/carrier/{cardId}/restore/cancel")
    fun cancelTransferCardAsync(@Path("cardId") cardId: TransportCardId): Completable

    /**
     * Block and unblock are a symmetric pair that differ only in the last path segment.
     */
    @POST("metro/carrier/{cardId}/block")
    fun blockCardAsync(@Path("cardId") cardId: TransportCardId): Completable

    @POST("metro/carrier/{cardId}/unblock")
    fun unblockCardAsync(@Path("cardId") cardId: TransportCardId): Completable

    @GET("functions/troika")
    fun getFunctionsAsync(): Single<TransportCardsFunctions>

    /**
     * Returns the ticket list for mobile-troika purchases used with payVirtualTroikaTicketAsync.
     */
    @GET("mobile-troika/ticket")
    fun getVirtualTroikaTicketsAsync(): Single<PersistentList<Ticket>>

    /**
     * Device details go in headers rather than the body. X-Device-Type and X-Device-OS default to
     * android for Kotlin callers, and the other four headers must be supplied.
     */
    @POST("mobile-troika/payment")
    fun payVirtualTroikaTicketAsync(
        @Body body: VirtualTroikaPaymentBody,
        @Header("X-Device-ID") deviceId: String,
        @Header("X-Device-Type") deviceType: String = "android",
        @Header("X-Device-Display-Name") deviceDisplayName: String,
        @Header("X-Device-OS") deviceOS: String = "android",
        @Header("X-Device-OS-Version") versionOS: String,
        @Header("X-Device-Model") deviceModelName: String,
    ): Single<VirtualTroikaPaymentResponse>

    /**
     * This is the status check for the mobile-troika payment, kept separate from
     * checkPayStatusAsync. It is also keyed by session id.
     */
    @GET("mobile-troika/payment/{sessionId}/status")
    fun checkVirtualTroikaPayStatusAsync(@Path("sessionId") sessionId: String): Single<VirtualTroikaPaymentResult>

    /**
     * Sends the same six device headers as payVirtualTroikaTicketAsync, with the same defaults,
     * plus the linked card id in the path.
     */
    @POST("mobile-troika/{linkedCardId}/move")
    fun transferVirtualTroikaAsync(
        @Path("linkedCardId") cardId: TransportCardId,
        @Body body: VirtualTroikaTransferBody,
        @Header("X-Device-ID") deviceId: String,
        @Header("X-Device-Type") deviceType: String = "android",
        @Header("X-Device-Display-Name") deviceDisplayName: String,
        @Header("X-Device-OS") deviceOS: String = "android",
        @Header("X-Device-OS-Version") versionOS: String,
        @Header("X-Device-Model") deviceModelName: String,
    ): Single<VirtualTroikaTransferResult>

    /**
     * Looks up binding variants by chip uid, whereas getBindCardsUidInfo below looks them up by
     * printed card number.
     */
    @GET("metro/carrier/{uid}/links")
    fun getBindingVariantsByUid(@Path("uid") uid: String): Single<BindVariantsByUid>

    @GET("metro/carrier/{cardNumber}/carriers")
    fun getBindCardsUidInfo(@Path("cardNumber") cardNumber: String): Single<CardBindInfo>
}
