/*
 * Bundles display texts, flags and order status for showing a taxi status.
 */
package ru.garratra.base.data.model.yandex_taxi

data class TaxiStatusInfoContainer(
    val headerText: String,
    val extraInfoText: String,
    val showExtraInfoFlag: Boolean,
    val status: TaxiOrderStatus,
    val showProgressBar: Boolean = false
)
