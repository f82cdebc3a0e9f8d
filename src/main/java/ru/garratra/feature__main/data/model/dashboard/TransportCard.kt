/*
 * Describes one transport card for the dashboard: Card holds its identity and type, an optional
 * Status wraps a TransportCardStatus, and Data groups the balance, the tickets and the
 * payment-link state, each of which is null when absent.
 */
package ru.garratra.feature__main.data.model.dashboard

import android.net.Uri
import java.time.LocalDateTime
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.price.Price

data class TransportCard(
    val card: Card,
    val status: Status?,
    val data: Data,
    val waitingLink: Boolean
) {

    data class Data(
        val balance: Balance?,
        val tickets: PersistentList<Ticket>?,
        val linkByPaymentState: LinkByPaymentState?
    ){
        /**
         * Either remaining count may be null, so a ticket can carry trips, days, both or neither;
         * its icon is required, unlike Card's.
         */
        data class Ticket(
            val name: String,
            val icon: Uri,
            val remainTripCount: Int?,
            val remainDayCount: Int?
        )

        data class Balance(
            val amount: Price,
            val date: LocalDateTime
        )

        data class LinkByPaymentState(
            val dateLinkTo: LocalDateTime?,
            val confirmPrice: Price?,
            val status: String?
        )
    }

    data class Status(
        val alias: TransportCardStatus
    )

    data class Card(
        val id: String,
        val type: TransportCardType,
        val number: String,
        val name: String,
        val icon: Uri?
    )
}
