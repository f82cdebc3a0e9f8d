/*
 * Returns the chosen stop together with the mode it was selected under.
 */
package ru.garratra.feature__transport_cards.data.model.troika.bind_confirm

data class BindConfirmStopsResult(
    val selectedStop: Stop,
    val mode: BindConfirmStationsMode,
)
