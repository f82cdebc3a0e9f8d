/*
 * Gson maps a transport card JSON payload onto these nested data classes, with each
 * @SerializedName binding a JSON key to a property whose name may differ, such as "linkedCardId"
 * to id. The body joins card identity, an optional status alias, a data block and the waitingLink
 * flag. Nullable properties mark keys the payload may omit or send as null.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import android.net.Uri
import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime
import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.payment_service.PaymentServiceTypeExternal
import ru.garratra.core.price.Price
import ru.garratra.feature__main.data.model.dashboard.TransportCardStatus
import ru.garratra.feature__main.data.model.dashboard.TransportCardType

/**
 * Gson fills instances reflectively without checking Kotlin nullability, so a missing card or data
 * key still leaves null in a non-null property.
 */
data class TransportCardBody(
    @SerializedName("card")
    val card: Card,
    @SerializedName("status")
    val status: Status?,
    @SerializedName("data")
    val data: Data,
    @SerializedName("waitingLink")
    val waitingLink: Boolean
) {
    data class Card(
        @SerializedName("linkedCardId")
        val id: String,
        @SerializedName("cardType")
        val type: TransportCardType,
        @SerializedName("cardNumber")
        val number: String,
        @SerializedName("displayName")
        val name: String,
        @SerializedName("icon")
        val icon: Uri?
    )

    data class Status(
        @SerializedName("alias")
        val alias: TransportCardStatus
    )

    /**
     * Each of the four sections can be null independently of the others.
     */
    data class Data(
        @SerializedName("balance")
        val balance: Balance?,
        @SerializedName("tickets")
        val tickets: PersistentList<Ticket>?,
        @SerializedName("unloadedWalletToken")
        val unloadedWalletToken: UnloadedWalletToken?,
        @SerializedName("linkByPaymentState")
        val linkByPaymentState: LinkByPaymentState?,
    ) {
        /**
         * The nested "balance" key inside the "balance" object becomes amount.
         */
        data class Balance(
            @SerializedName("balance")
            val amount: Price,
            @SerializedName("date")
            val date: LocalDateTime,
        )

        data class Ticket(
            @SerializedName("ticketName")
            val name: String,
            @SerializedName("icon")
            val icon: Uri,
            @SerializedName("remainTripCount")
            val remainTripCount: Int?,
            @SerializedName("remainDayCount")
            val remainDayCount: Int?,
        )

        /**
         * Reuses Ticket, pairing the tickets with a payment session id and a wallet type.
         */
        data class UnloadedWalletToken(
            @SerializedName("paymentSessionId")
            val sessionId: String,
            @SerializedName("tickets")
            val tickets: PersistentList<Ticket>?,
            @SerializedName("walletType")
            val walletType: PaymentServiceTypeExternal
        )

        /**
         * Status stays a raw String rather than an enum, so any value the payload sends is kept
         * unchanged.
         */
        data class LinkByPaymentState(
            @SerializedName("confirmDateTimeToUtc")
            val dateLinkTo: LocalDateTime?,
            @SerializedName("confirmSum")
            val confirmPrice: Price?,
            @SerializedName("status")
            val status: String?,
        )
    }
}
