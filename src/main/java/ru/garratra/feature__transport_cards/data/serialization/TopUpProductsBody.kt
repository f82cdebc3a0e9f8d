/*
 * Describes the JSON shape of the top-up products response so that Gson can read it before
 * TopUpProductsDeserializer turns it into TopUpProducts. Each @SerializedName key is the same as
 * its property name. The wallet is optional, and when it is absent the resulting model has a null
 * balance. The product list is read as a PersistentList and mapped one-to-one, in order, into
 * tickets.
 */
package ru.garratra.feature__transport_cards.data.serialization

import android.net.Uri

import com.google.gson.annotations.SerializedName

import kotlinx.collections.immutable.PersistentList

import ru.garratra.core.price.Price
import ru.garratra.feature__transport_cards.data.model.TicketId
import ru.garratra.feature__transport_cards.data.model.troika.top_up.SaleType

internal data class TopUpProductsBody(
        @SerializedName("availableWallet")
        val availableWallet: Wallet?,

        @SerializedName("availableProducts")
        val availableProducts: PersistentList<Product>
) {

    data class Wallet constructor(
            @SerializedName("id")
            val id: TicketId,

            @SerializedName("priceMin")
            val priceMin: Price,

            @SerializedName("priceMax")
            val priceMax: Price,

            @SerializedName("saleType")
            val saleType: SaleType,

            @SerializedName("name")
            val name: String
    )

    data class Product constructor(
            @SerializedName("id")
            val id: TicketId,

            @SerializedName("name")
            val name: String,

            @SerializedName("icon")
            val icon: Uri,

            @SerializedName("price")
            val price: Price,

            @SerializedName("saleType")
            val saleType: SaleType
    )
}
