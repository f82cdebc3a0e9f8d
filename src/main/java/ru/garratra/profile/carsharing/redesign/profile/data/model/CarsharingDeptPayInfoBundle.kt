/*
 * Holds a request code, a Price amount and an immutable list of debt entries together as one
 * value.
 */
package ru.garratra.profile.carsharing.redesign.profile.data.model

import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.price.Price

data class CarsharingDeptPayInfoBundle(
    val requestCode: String,
    val amount: Price,
    val deptInfo: PersistentList<CarsharingDebtResponse.DebtInfo>
)
