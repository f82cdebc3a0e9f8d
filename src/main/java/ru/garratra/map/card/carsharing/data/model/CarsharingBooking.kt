/*
 * Pairs carsharing data with a nullable reason the booking failed, where null means no reason is
 * attached. The reason is a sealed hierarchy; its Debt case carries the owed Price and a
 * persistent list of debt entries, so a when over it stays exhaustive.
 */
package ru.garratra.map.card.carsharing.data.model

import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingData
import ru.garratra.core.price.Price
import ru.garratra.profile.carsharing.redesign.profile.data.model.CarsharingDebtResponse

data class CarsharingBooking(
    val data: CarsharingData,
    val bookingFailedReason: BookingFailedReason?
) {
    sealed class BookingFailedReason {
        data class Debt(
            val amount: Price,
            val debtInfo: PersistentList<CarsharingDebtResponse.DebtInfo>
        ) : BookingFailedReason()
    }
}
