/*
 * Declares the data contract the transport-card feature works through, with no implementation:
 * card lists, ticket and top-up purchases, card binding, transfers, history paging, NFC sector
 * exchanges and card management. Results come back as RxJava types. Single is used where a call
 * yields a value, and Completable where it only succeeds or fails, so errors travel down the
 * stream instead of being thrown. A few preference-style calls are plain synchronous getters and
 * setters. Several calls take a session id string, among them the payment status checks, the
 * wallet save calls and the NFC read and write calls.
 */
package ru.garratra.feature__transport_cards.data.repository

import android.app.Activity

import io.reactivex.Completable
import io.reactivex.Single

import java.time.LocalDateTime

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.PersistentSet

import ru.garratra.base.data.model.api.offers.OfferData
import ru.garratra.base.data.model.payment_service.PaymentServiceType
import ru.garratra.core.Nullable
import ru.garratra.core.email.Email
import ru.garratra.core.price.Price
import ru.garratra.feature__transport_cards.data.model.BankCard
import ru.garratra.feature__transport_cards.data.model.BankCardId
import ru.garratra.feature__transport_cards.data.model.TransportCardId
import ru.garratra.feature__transport_cards.data.model.TransportCardType
import ru.garratra.feature__transport_cards.data.model.api.NfcCardWriteResultType
import ru.garratra.feature__transport_cards.data.model.api.NfcSectorsResponse
import ru.garratra.feature__transport_cards.data.model.api.PaginationResponse
import ru.garratra.feature__transport_cards.data.model.api.TroikaBindPaymentResult
import ru.garratra.feature__transport_cards.data.model.api.TroikaPaymentResponse
import ru.garratra.feature__transport_cards.data.model.api.TroikaUnboundTopUpCards
import ru.garratra.feature__transport_cards.data.model.api.VirtualTroikaPaymentResponse
import ru.garratra.feature__transport_cards.data.model.history.HistoryOperationItem
import ru.garratra.feature__transport_cards.data.model.history.HistoryTripItem
import ru.garratra.feature__transport_cards.data.model.nfc.NfcSector
import ru.garratra.feature__transport_cards.data.model.nfc_read.TransportCardsNfcReadResult
import ru.garratra.feature__transport_cards.data.model.pay_processing.PaymentResult
import ru.garratra.feature__transport_cards.data.model.payment_method.PaymentMethod
import ru.garratra.feature__transport_cards.data.model.status_info.TransportCardStatus
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.BindVariantsByUid
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.Stop
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.StopId
import ru.garratra.feature__transport_cards.data.model.troika.top_up.CardBindInfo
import ru.garratra.feature__transport_cards.data.model.troika.top_up.Product
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TopUpProducts
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TroikaSupportedPaymentServices
import ru.garratra.feature__transport_cards.data.model.troika.transfer.TransportCard
import ru.garratra.feature__transport_cards.data.model.virtual_troika.create.Ticket
import ru.garratra.feature__transport_cards.data.model.virtual_troika.create.VirtualTroikaSupportedPaymentServices

interface TransportCardsRepository {
    /**
     * The return type is written out in full because the imported TransportCard is a different
     * class from the transfer package. getTransferAvailableTransportCards returns that imported
     * class, so the two lists are not interchangeable.
     */
    fun getTransportCards(): Single<PersistentList<ru.garratra.feature__transport_cards.data.model.TransportCard>>
    fun getBankCards(): Single<PersistentList<BankCard>>
    fun getTransportCardsStatuses(type: TransportCardType): Single<PersistentList<TransportCardStatus>>
    fun getTopUpProductsByUid(uid: String): Single<TopUpProducts>
    fun getVirtualTroikaSupportedPaymentServices(): Single<VirtualTroikaSupportedPaymentServices>
    /**
     * The card-based purchase takes the whole payment method. The payment-service variant below
     * takes a service type and a token instead. Both also take a wallet type and return the same
     * response type.
     */
    fun payVirtualTroikaTicketByCards(
        paymentMethod: PaymentMethod,
        ticket: Ticket,
        walletType: PaymentServiceType,
    ): Single<VirtualTroikaPaymentResponse>

    /**
     * paymentType and walletType have the same type, PaymentServiceType, so swapping them in a
     * positional call still compiles; pass them by name. Ticket comes last here but second in the
     * card-based variant.
     */
    fun payVirtualTroikaTicketByPaymentService(
        paymentType: PaymentServiceType,
        paymentToken: String,
        walletType: PaymentServiceType,
        ticket: Ticket,
    ): Single<VirtualTroikaPaymentResponse>

    /**
     * Takes only a session id string and yields a PaymentResult. checkTroikaPayStatus further down
     * has the same shape for the physical-card purchases.
     */
    fun checkVirtualTroikaPayStatus(
        sessionId: String,
    ): Single<PaymentResult>

    /**
     * The save calls take a session id string, while the transfer calls take an existing card id.
     * Only this wallet's pair needs an Activity; the next wallet's pair does not.
     */
    fun saveVirtualTroikaToGooglePay(
        sessionId: String,
        activity: Activity,
    ): Completable

    fun transferVirtualTroikaToGooglePay(
        cardId: TransportCardId,
        activity: Activity,
    ): Completable

    fun saveVirtualTroikaToSamsungPay(
        sessionId: String,
    ): Completable

    fun transferVirtualTroikaToSamsungPay(
        cardId: TransportCardId,
    ): Completable

    fun getBindingVariantsByUid(uid: String): Single<BindVariantsByUid>
    /**
     * uid is nullable here and in bindCardByPayment, unlike the unbound payment calls, which
     * require it. Binding by stations takes two StopId values and reports only success or failure.
     */
    fun bindCardByStations(
        cardNumber: String,
        uid: String?,
        cardName: String,
        firstStopId: StopId,
        secondStopId: StopId,
    ): Completable

    /**
     * Unlike binding by stations, this variant yields a TroikaBindPaymentResult rather than a bare
     * Completable.
     */
    fun bindCardByPayment(
        cardNumber: String,
        uid: String?,
        cardName: String,
    ): Single<TroikaBindPaymentResult>

    fun getBindCardsUidInfo(cardNumber: String): Single<CardBindInfo>
    /**
     * Bound-card payments identify the card by TransportCardId, while the unbound variants further
     * down identify it by card number plus a non-null uid. Each pair splits into a token-taking
     * payment-service call and a card call.
     */
    fun payBindTroikaByPaymentService(
        paymentMethod: PaymentMethod,
        email: Email,
        paymentToken: String,
        product: Product,
        cardId: TransportCardId,
    ): Single<TroikaPaymentResponse>

    fun payBindTroikaByCards(
        paymentMethod: PaymentMethod,
        email: Email,
        product: Product,
        cardId: TransportCardId,
    ): Single<TroikaPaymentResponse>

    fun payUnboundTroikaByPaymentService(
        paymentMethod: PaymentMethod,
        email: Email,
        paymentToken: String,
        product: Product,
        cardNumber: String,
        uid: String,
    ): Single<TroikaPaymentResponse>

    fun payUnboundTroikaByCards(
        paymentMethod: PaymentMethod,
        email: Email,
        product: Product,
        cardNumber: String,
        uid: String,
    ): Single<TroikaPaymentResponse>

    /**
     * Takes a price and a card number and yields only a String, not a response model like the
     * other payment calls.
     */
    fun payTroikaBySber(price: Price, cardNumber: String): Single<String>

    fun getTopUpTransportCards(): Single<TroikaUnboundTopUpCards>

    fun checkTroikaPayStatus(
        sessionId: String,
    ): Single<PaymentResult>

    /**
     * Synchronous, unlike the Rx calls. The nullable return means callers must handle the case
     * where no payment method is available.
     */
    fun getLastPaymentMethod(): PaymentMethod?
    fun setLastPaymentMethod(paymentMethod: PaymentMethod)
    fun getTransferAvailableTransportCards(cardId: TransportCardId): Single<PersistentList<TransportCard>>
    /**
     * A plain synchronous Boolean query, with showTransferMessage as its no-argument counterpart;
     * neither goes through Rx.
     */
    fun isShowedTransferMessage(): Boolean
    fun showTransferMessage()
    fun startTransferCard(from: TransportCardId, to: TransportCardId): Completable
    fun cancelTransferCard(cardId: TransportCardId): Completable
    fun deleteBankCard(bankCardId: BankCardId): Completable
    fun getVtbPaymentOffer(): Single<OfferData>
    /**
     * Pages by an opaque string key rather than a numeric offset, with pageSize items per page.
     * The key and both date bounds are nullable. The trips variant below has the same shape but
     * names its bounds filterFrom and filterTo, so calls with named arguments differ between the
     * two.
     */
    fun getOperationHistory(
        nextPageKey: String?,
        pageSize: Int,
        cardIds: PersistentSet<TransportCardId>,
        filterDateFrom: LocalDateTime?,
        filterDateTo: LocalDateTime?,
    ): Single<PaginationResponse<HistoryOperationItem>>

    fun getTripsHistory(
        nextPageKey: String?,
        pageSize: Int,
        cardIds: PersistentSet<TransportCardId>,
        filterFrom: LocalDateTime?,
        filterTo: LocalDateTime?,
    ): Single<PaginationResponse<HistoryTripItem>>

    fun getSupportedWallets(): Single<PersistentList<PaymentServiceType>>
    fun getTroikaSupportedPaymentServices(): Single<TroikaSupportedPaymentServices>
    /**
     * The Email is wrapped in Nullable because an RxJava 2 Single cannot emit null, so a missing
     * email still arrives as a value. The setter below is synchronous.
     */
    fun getMetroEmail(): Single<Nullable<Email>>
    fun setMetroEmail(email: Email)
    fun getStops(): Single<PersistentList<Stop>>
    fun getTopUpProducts(cardId: TransportCardId): Single<TopUpProducts>
    fun unbindCard(cardId: TransportCardId): Completable
    fun getVirtualTroikaTickets(): Single<PersistentList<Ticket>>
    /**
     * The plain and transfer sector queries take only the card uid. The write and read calls that
     * follow add a session id string and sector data.
     */
    fun getCardNfcSectors(
        cardUid: String
    ): Single<NfcSectorsResponse>

    fun getTransferCardNfcSectors(
        cardUid: String
    ): Single<NfcSectorsResponse>

    fun getWriteTransferCardNfcSectorsAsync(
        cardUid: String,
        sessionId: String,
        sectors: PersistentList<NfcSector>,
    ): Single<NfcSectorsResponse>

    /**
     * Reports results as an Int-keyed map of Booleans, whereas confirmWriteCardNfcAsync reports
     * NfcCardWriteResultType values. Despite the Async suffix, both signal completion only through
     * the returned Completable.
     */
    fun confirmWriteTransferCardNfcAsync(
        cardUid: String,
        sessionId: String,
        results: Map<Int, Boolean>,
    ): Completable

    /**
     * The two read calls differ only in payload: a list of sectors here, a single data string in
     * the UltraLight variant. Both yield a TransportCardsNfcReadResult.
     */
    fun getCardInfoByNfcMifareSectors(
        cardUid: String,
        sessionId: String,
        sectors: PersistentList<NfcSector>,
    ): Single<TransportCardsNfcReadResult>

    fun getCardInfoByNfcUltraLightSectors(
        cardUid: String,
        sessionId: String,
        data: String,
    ): Single<TransportCardsNfcReadResult>

    fun confirmWriteCardNfcAsync(
        cardUid: String,
        sessionId: String,
        results: Map<Int, NfcCardWriteResultType>,
    ): Completable

    /**
     * Block, unblock and rename all report only success or failure through a Completable.
     */
    fun blockCard(cardId: TransportCardId): Completable
    fun unblockCard(cardId: TransportCardId): Completable
    fun renameCard(cardId: TransportCardId, name: String): Completable
}
