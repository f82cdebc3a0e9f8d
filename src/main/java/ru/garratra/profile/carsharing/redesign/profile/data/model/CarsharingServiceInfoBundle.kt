/*
 * Groups a service and organisation name with their debt entries; amount is nullable, while the
 * debt list is not.
 */
package ru.garratra.profile.carsharing.redesign.profile.data.model

import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.price.Price

data class CarsharingServiceInfoBundle(
    val service: String,
    val organisationName: String,
    val debtInfo: PersistentList<CarsharingDebtResponse.DebtInfo>,
    val amount: Price?
)
