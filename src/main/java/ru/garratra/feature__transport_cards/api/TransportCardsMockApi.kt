/*
 * Supplies canned responses for the transport-card API so the feature can run without real network
 * calls. The overrides that answer are built on the inherited debuggableMethod helper from
 * DebugApi. Data-returning calls pass a lambda that builds the payload, mostly from
 * TransportCardsMockData by index. Completable calls pass a "request" label paired with their
 * argument or a formatted string instead. Nothing is stored between calls, and most arguments
 * (ids, bodies, device details, paging and filters) do not affect the result, so repeated calls
 * return equal data apart from time-based fields.
 */
package ru.garratra.feature__transport_cards.api

import android.net.Uri

import io.reactivex.Completable
import io.reactivex.Single

import java.time.LocalDateTime

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

import ru.garratra.base.api.GlobalMockData
import ru.garratra.base.data.model.payment_service.PaymentServiceTypeExternal
import ru.garratra.core.loopGet
import ru.garratra.core.price.Price
import ru.garratra.core_data.api.debug.DebugApi
import ru.garratra.core_data.api.debug.ErrorMode
import ru.garratra.feature__transport_cards.data.model.BankCard
import ru.garratra.feature__transport_cards.data.model.BankCardId
import ru.garratra.feature__transport_cards.data.model.TransportCard
import ru.garratra.feature__transport_cards.data.model.TransportCardId
import ru.garratra.feature__transport_cards.data.model.TransportCardType
import ru.garratra.feature__transport_cards.data.model.api.NfcCardConfirmBody
import ru.garratra.feature__transport_cards.data.model.api.NfcCardInfoBody
import ru.garratra.feature__transport_cards.data.model.api.NfcCardRestoreBody
import ru.garratra.feature__transport_cards.data.model.api.NfcCardWriteBodyLegacy
import ru.garratra.feature__transport_cards.data.model.api.NfcSectorsResponse
import ru.garratra.feature__transport_cards.data.model.api.PaginationResponse
import ru.garratra.feature__transport_cards.data.model.api.PaymentStatus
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
import ru.garratra.feature__transport_cards.data.model.nfc.NfcSector
import ru.garratra.feature__transport_cards.data.model.nfc_read.TransportCardsNfcReadResult
import ru.garratra.feature__transport_cards.data.model.status_info.TransportCardStatus
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.BindVariantsByUid
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.Stop
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.StopId
import ru.garratra.feature__transport_cards.data.model.troika.top_up.CardBindInfo
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TopUpProducts
import ru.garratra.feature__transport_cards.data.model.virtual_troika.create.Ticket

/**
 * Implements TransportCardsApi by inheriting debuggableMethod from DebugApi, so every answering
 * method here shares that helper's handling of the name, request label and error mode it is given.
 */
class TransportCardsMockApi : DebugApi(), TransportCardsApi {

    /**
     * mapIndexed uses the zero-based index and ignores the range value, so the four tickets come
     * from getTicket(0) through getTicket(3), not 1 through 4.
     */
    override fun getVirtualTroikaTicketsAsync(): Single<PersistentList<Ticket>> =
        debuggableMethod("getVirtualTroikaTicketsAsync") {
            (1..4).mapIndexed { i, _ ->
                TransportCardsMockData.getTicket(i)
            }.toPersistentList()
        }

    /**
     * None of the device parameters or the body reach the result; the response always has an empty
     * session id and Uri.EMPTY as its url.
     */
    override fun payVirtualTroikaTicketAsync(
        body: VirtualTroikaPaymentBody,
        deviceId: String,
        deviceType: String,
        deviceDisplayName: String,
        deviceOS: String,
        versionOS: String,
        deviceModelName: String
    ): Single<VirtualTroikaPaymentResponse> = debuggableMethod("payVirtualTroikaTicketAsync") {
        VirtualTroikaPaymentResponse(
            sessionId = "",
            url = Uri.EMPTY
        )
    }

    /**
     * As with the tickets, the index is used, so the two cards are getBankCard(0) and
     * getBankCard(1).
     */
    override fun getBankCardsAsync(): Single<PersistentList<BankCard>> = debuggableMethod("getBankCardsAsync") {
        (1..2).mapIndexed { i, _ ->
            TransportCardsMockData.getBankCard(i)
        }.toPersistentList()
    }

    /**
     * No payload is built; the card id is handed to debuggableMethod only under the "request"
     * label.
     */
    override fun deleteBankCardAsync(bankCardId: BankCardId): Completable =
        debuggableMethod("deleteBankCardAsync", "request" to bankCardId)

    /**
     * The session id is ignored and the status is always PaymentStatus.Success, with empty payload
     * and samsungPayData strings.
     */
    override fun checkVirtualTroikaPayStatusAsync(sessionId: String): Single<VirtualTroikaPaymentResult> =
        debuggableMethod("checkVirtualTroikaPayStatusAsync") {
            VirtualTroikaPaymentResult(
                status = PaymentStatus.Success,
                payload = "",
                samsungPayData = ""
            )
        }

    /**
     * cardId, body and the device details are all ignored; the result carries only empty payload
     * and samsungPayData strings.
     */
    override fun transferVirtualTroikaAsync(
        cardId: TransportCardId,
        body: VirtualTroikaTransferBody,
        deviceId: String,
        deviceType: String,
        deviceDisplayName: String,
        deviceOS: String,
        versionOS: String,
        deviceModelName: String
    ): Single<VirtualTroikaTransferResult> =
        debuggableMethod("transferVirtualTroikaAsync") { VirtualTroikaTransferResult(payload = "", samsungPayData = "") }

    /**
     * Builds a ten-card list through a persistent-list builder so items can be inserted at fixed
     * positions before the list is frozen again.
     */
    override fun getTransportCardsAsync(): Single<PersistentList<TransportCard>> = debuggableMethod("getTransportCardsAsync") {
        // Starts with the five Troika cards for indices 0 to 4, which fill positions 0 to 4 before
        // the inserts below.
        val cards = (0..4).map { i -> TransportCardsMockData.getTroikaTransportCard(i) }
            .toPersistentList()
            .builder()
            .apply {
                // Inserting at 0 pushes every Troika card back by one, so the virtual card for
                // index 0 becomes the first element.
                add(0, TransportCardsMockData.getVirtualTroikaTransportCard(0))
                // This insert must come after the one above; at index 1 it lands right behind the
                // first virtual card, giving the order virtual 0, virtual 7, Troika 0 to 4, then
                // the three unlinked cards (indices 1 to 3) appended at the end.
                add(1, TransportCardsMockData.getVirtualTroikaTransportCard(7))
                (1..3).map { i -> add(TransportCardsMockData.getUnlinkedTransportCard(i)) }
            }
            .build()
        // The final list holds 2 virtual, 5 Troika and 3 unlinked cards, 10 in total.
        cards
    }

    /**
     * hasTroikaCards is true, and the same five Troika cards as the main list are reduced to id,
     * name and number.
     */
    override fun getTopUpTransportCardsAsync(): Single<TroikaUnboundTopUpCards> = debuggableMethod("getTopUpTransportCardsAsync") {
        TroikaUnboundTopUpCards(
            hasTroikaCards = true,
            cards = (0..4)
                .map { i -> TransportCardsMockData.getTroikaTransportCard(i) }
                .map {
                    // This is written fully qualified because the imported TransportCard is a
                    // different type. The source card's number is kept as the number here.
                    ru.garratra.feature__transport_cards.data.model.troika.top_up.TransportCard(
                        id = it.id,
                        name = it.name,
                        number = it.number,
                    )
                }
                .toPersistentList()
        )
    }

    /**
     * The return type is fully qualified because it is the transfer TransportCard, not the
     * imported one; cardId is ignored and four cards for indices 0 to 3 are returned.
     */
    override fun getTransferAvailableTransportCardsAsync(cardId: TransportCardId):
            Single<PersistentList<ru.garratra.feature__transport_cards.data.model.troika.transfer.TransportCard>> {
        return debuggableMethod("getTransferAvailableTransportCardsAsync") {
            (0..3).map { TransportCardsMockData.getTransferTroikaTransportCard(it) }.toPersistentList()
        }
    }

    /**
     * nextPageKey, pageSize, cardIds and both date filters are ignored; every call returns the
     * same 20 trip items built from indices 1 to 20, with nextKey set to an empty string.
     */
    override fun getTripsHistoryAsync(
        nextPageKey: String?,
        pageSize: Int,
        cardIds: String?,
        filterFrom: LocalDateTime?,
        filterTo: LocalDateTime?
    ): Single<PaginationResponse<HistoryTripItem>> {
        return debuggableMethod("getTripsHistoryAsync") {
            PaginationResponse(
                items = (1..20).map { TransportCardsMockData.getHistoryTripItem(it) }.toPersistentList(),
                nextKey = ""
            )
        }
    }

    /**
     * Behaves like the trip history: all paging and filter arguments are ignored and the same 20
     * operation items (indices 1 to 20) come back with an empty nextKey.
     */
    override fun getOperationHistoryAsync(
        nextPageKey: String?,
        pageSize: Int,
        cardIds: String?,
        filterFrom: LocalDateTime?,
        filterTo: LocalDateTime?
    ): Single<PaginationResponse<HistoryOperationItem>> {
        return debuggableMethod("getOperationHistoryAsync") {
            PaginationResponse(
                items = (1..20).map { TransportCardsMockData.getHistoryOperationItem(it) }.toPersistentList(),
                nextKey = ""
            )
        }
    }

    /**
     * Of all the calls here, this is the only one that passes an error mode,
     * ErrorMode.Random(50f), to debuggableMethod.
     */
    override fun bindCardAsync(
        body: TroikaBindBody
    ): Completable = debuggableMethod("bindCardAsync", "request" to body, errorMode = ErrorMode.Random(50f))

    /**
     * The body is ignored; the result always points at card id "1" with a price built from "3600".
     */
    override fun bindCardByPaymentAsync(body: TroikaBindBody): Single<TroikaBindPaymentResult> = debuggableMethod("bindCardByPaymentAsync") {
        // dateTimeTo is read from the clock when this block runs, so it is always one day after
        // that moment rather than a fixed date.
        TroikaBindPaymentResult(
            cardId = TransportCardId.restore("1"),
            price = Price.of("3600"),
            dateTimeTo = LocalDateTime.now().plusDays(1)
        )
    }

    /**
     * The card id is passed only as the "request" label; no result is built.
     */
    override fun unbindCardAsync(
        cardId: TransportCardId
    ): Completable = debuggableMethod("unbindCardAsync", "request" to cardId)

    /**
     * Same shape as unbindCardAsync: the card id is only the "request" label.
     */
    override fun blockCardAsync(
        cardId: TransportCardId
    ): Completable = debuggableMethod("blockCardAsync", "request" to cardId)

    /**
     * Same shape as blockCardAsync, with the card id as the "request" label.
     */
    override fun unblockCardAsync(
        cardId: TransportCardId
    ): Completable = debuggableMethod("unblockCardAsync", "request" to cardId)

    /**
     * The id and body are merged into one string for the "request" label, so both appear in it
     * through their toString output.
     */
    override fun renameCardAsync(
        cardId: TransportCardId,
        body: TroikaRenameCardBody
    ): Completable = debuggableMethod("renameCardAsync", "request" to "cardId: $cardId name: $body")

    override fun getBindingVariantsByUid(uid: String): Single<BindVariantsByUid> {
        TODO("Not yet implemented")
    }

    @Deprecated("use getBindCardsUidInfo")
    override fun validateBindCardAsync(
        cardNumber: String,
        purpose: String
    ): Single<TopUpProducts> {
        TODO("Not yet implemented")
    }

    override fun getBindCardsUidInfo(cardNumber: String): Single<CardBindInfo> {
        TODO("Not yet implemented")
    }

    /**
     * Returns 30 stops whose ids run from 1 to 30 and all share the same name.
     */
    override fun getStopsAsync(): Single<PersistentList<Stop>> {
        return debuggableMethod("getStopsAsync") {
            (1..30).map {
                // The icon is taken from GlobalMockData.icons through loopGet with the stop index,
                // so the index drives both the id and the icon choice.
                Stop(
                    id = StopId.restore(it),
                    name = "Домодедовская",
                    icon = GlobalMockData.icons.loopGet(it)
                )
            }.toPersistentList()
        }
    }

    /**
     * The card id and body are combined into a single string used as the "request" label.
     */
    override fun startTransferCardAsync(cardId: TransportCardId, body: TroikaTransferBody): Completable =
        debuggableMethod("startTransferCardAsync", "request" to "cardId: $cardId body: $body")

    /**
     * Only the card id is passed, as the "request" label.
     */
    override fun cancelTransferCardAsync(cardId: TransportCardId): Completable =
        debuggableMethod("cancelTransferCardAsync", "request" to cardId)

    /**
     * cardUid is ignored; the response holds one NfcSector built with 0 and an empty list, plus an
     * empty session id.
     */
    override fun getCardNfcSectorsAsync(cardUid: String): Single<NfcSectorsResponse> = debuggableMethod("getCardNfcSectorsAsync") {
        NfcSectorsResponse(sectors = persistentListOf(NfcSector(0, persistentListOf())), sessionId = "")
    }

    /**
     * Returns the same single-sector response as getCardNfcSectorsAsync.
     */
    override fun getTransferCardNfcSectorsAsync(cardUid: String): Single<NfcSectorsResponse> =
        debuggableMethod("getTransferCardNfcSectorsAsync") { NfcSectorsResponse(sectors = persistentListOf(NfcSector(0, persistentListOf())), sessionId = "") }

    /**
     * cardUid and body are ignored; the card number and balance are fixed values
     * (Price.ofRubles(1000)), and three tickets come from indices 1 to 3.
     */
    override fun getCardInfoByNfcAsync(cardUid: String, body: NfcCardInfoBody): Single<TransportCardsNfcReadResult> = debuggableMethod("getCardInfoByNfcAsync") {
        // The sectors match getCardNfcSectorsAsync, and topUpProducts comes from the same source
        // as getTopUpProductsAsync, so both paths show identical products.
        TransportCardsNfcReadResult(
            cardNumber = "0017294601",
            balance = Price.ofRubles(1000),
            tickets = (1..3).map { TransportCardsMockData.getNfcReadTicket(it) }.toPersistentList(),
            hasDeferredData = true,
            sectors = persistentListOf(NfcSector(0, persistentListOf())),
            topUpProducts = TransportCardsMockData.getTopUpProducts()
        )
    }

    /**
     * Unlike the two other sector calls, this one returns an empty sector list.
     */
    override fun getWriteTransferCardNfcSectorsAsync(
        cardUid: String,
        body: NfcCardRestoreBody
    ): Single<NfcSectorsResponse> = debuggableMethod("getWriteTransferCardNfcSectorsAsync") { NfcSectorsResponse(sectors = persistentListOf(), sessionId = "") }

    /**
     * Only cardUid becomes the "request" label; the body is not passed.
     */
    override fun confirmWriteTransferCardNfcAsync(
        cardUid: String,
        body: NfcCardWriteBodyLegacy
    ): Completable = debuggableMethod("confirmWriteTransferCardNfcAsync", "request" to cardUid)

    /**
     * As with the transfer confirmation, only cardUid is passed and the body is dropped.
     */
    override fun confirmWriteCardNfcAsync(cardUid: String, body: NfcCardConfirmBody): Completable =
        debuggableMethod("confirmWriteCardNfcAsync", "request" to cardUid)

    /**
     * cardId is ignored; the products are the same ones embedded in getCardInfoByNfcAsync.
     */
    override fun getTopUpProductsAsync(cardId: TransportCardId): Single<TopUpProducts> =
        debuggableMethod("getTopUpProductsAsync") { TransportCardsMockData.getTopUpProducts() }

    override fun getTopUpProductsByUidAsync(
        cardUid: String
    ): Single<TopUpProducts> {
        TODO("Not yet implemented")
    }

    /**
     * The body is ignored; the response has an empty session id and both URLs set to null.
     */
    override fun initPaymentAsync(body: TroikaPaymentBody): Single<TroikaPaymentResponse> =
        debuggableMethod("initPaymentAsync") {
            TroikaPaymentResponse(
                sessionId = "",
                mainUrl = null,
                callbackUrl = null
            )
        }

    /**
     * The session id is ignored and the status is always PaymentStatus.Success.
     */
    override fun checkPayStatusAsync(sessionId: String): Single<TroikaPaymentResult> =
        debuggableMethod("checkPayStatusAsync") { TroikaPaymentResult(status = PaymentStatus.Success) }

    /**
     * The body is ignored and the response is built from an empty string.
     */
    override fun getSberLinkAsync(body: TroikaSberPaymentBody): Single<TroikaSberPaymentResponse> =
        debuggableMethod("getSberLinkAsync") { TroikaSberPaymentResponse("") }

    /**
     * Sber payment is reported as enabled. Both payment services are offered as payment methods
     * and as wallets alike.
     */
    override fun getFunctionsAsync(): Single<TransportCardsFunctions> = debuggableMethod("getFunctionsAsync") {
        TransportCardsFunctions(
            isSberPaymentEnabled = true,
            paymentServices = persistentListOf(
                PaymentServiceTypeExternal.GooglePay,
                PaymentServiceTypeExternal.SamsungPay
            ),
            wallets = persistentListOf(
                PaymentServiceTypeExternal.GooglePay,
                PaymentServiceTypeExternal.SamsungPay
            )
        )
    }

    /**
     * The type argument is ignored; eight statuses come from getTransportCardInfoStatus with
     * indices 1 to 8.
     */
    override fun getTransportCardsStatusesAsync(type: TransportCardType): Single<PersistentList<TransportCardStatus>> =
        debuggableMethod("getTransportCardsStatusesAsync") {
            (1..8).map {
                TransportCardsMockData.getTransportCardInfoStatus(it)
            }.toPersistentList()
        }
}
