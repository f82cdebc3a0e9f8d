/*
 * Screen state; the flag stays true while a card deletion runs.
 */
package ru.garratra.feature__electric_station.ui.manage_card

data class ElectricStationManageCardState(
    val deletePaymentItemInProgress: Boolean = false
)
