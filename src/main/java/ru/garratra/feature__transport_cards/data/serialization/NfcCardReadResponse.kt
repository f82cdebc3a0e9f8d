/*
 * Models the JSON body returned after an NFC transport card is read, with Gson mapping each
 * property by its SerializedName key rather than its Kotlin name. The top-level class holds the
 * card number and balance, and its nested classes carry the deferred sector data, the top-up
 * wallet, purchasable products and tickets already on the card.
 */
package ru.garratra.feature__transport_cards.data.serialization

import android.net.Uri
import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.price.Price
import ru.garratra.feature__transport_cards.data.model.TicketId
import ru.garratra.feature__transport_cards.data.model.nfc.NfcSector
import ru.garratra.feature__transport_cards.data.model.troika.top_up.SaleType

/**
 * Balance, wallet, product list and ticket list are declared nullable, while cardNumber and
 * deferredTickets are declared non-null.
 */
internal data class NfcCardReadResponse(
    @SerializedName("cardNumber")
    val cardNumber: String,
    @SerializedName("balance")
    val balance: Price?,
    @SerializedName("deferredTickets")
    val deferredTickets: DeferredTickets,
    @SerializedName("availableWallet")
    val availableWallet: Wallet?,
    @SerializedName("availableProducts")
    val availableProducts: PersistentList<Product>?,
    @SerializedName("tickets")
    val tickets: PersistentList<TicketBody>?,
) {

    /**
     * Pairs the flag saying deferred data is present with the NFC sectors that carry it.
     */
    data class DeferredTickets(
        @SerializedName("hasDeferredData")
        val hasDeferredData: Boolean,
        @SerializedName("sectors")
        val sectors: PersistentList<NfcSector>,
    )

    /**
     * A top-up offer whose amount lies between priceMin and priceMax, unlike Product, which has
     * one fixed price.
     */
    data class Wallet(
        @SerializedName("id")
        val id: TicketId,
        @SerializedName("priceMin")
        val priceMin: Price,
        @SerializedName("priceMax")
        val priceMax: Price,
        @SerializedName("saleType")
        val saleType: SaleType,
        @SerializedName("name")
        val name: String,
    )

    /**
     * A fixed-price product offered for this card, with its sale type and icon.
     */
    data class Product(
        @SerializedName("id")
        val id: TicketId,
        @SerializedName("name")
        val name: String,
        @SerializedName("icon")
        val icon: Uri,
        @SerializedName("price")
        val price: Price,
        @SerializedName("saleType")
        val saleType: SaleType,
    )

    /**
     * The Kotlin names enableTill and enableFrom differ from the JSON keys, which name the UTC
     * validity bounds. Either bound, and the remaining trip or day counts, may be null.
     */
    data class TicketBody(
        @SerializedName("name")
        val name: String,
        @SerializedName("icon")
        val icon: Uri,
        @SerializedName("validDateTimeToUtc")
        val enableTill: LocalDateTime?,
        @SerializedName("validDateTimeFromUtc")
        val enableFrom: LocalDateTime?,
        @SerializedName("remainTripCount")
        val remainTripCount: Int?,
        @SerializedName("remainDayCount")
        val remainDayCount: Int?,
        @SerializedName("color")
        val color: String,
        /**
         * TODO заменить на enum.
         */
        @SerializedName("ticketType")
        val ticketType: String?,
    )
}
