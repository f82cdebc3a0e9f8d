/*
 * Two-value mode that both the stops request and the stops result carry.
 */
package ru.garratra.feature__transport_cards.data.model.troika.bind_confirm

enum class BindConfirmStationsMode {
    First,
    Second,
}
