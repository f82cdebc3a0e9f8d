/*
 * Binding types as three fixed values: Stations, Payment or None.
 */
package ru.garratra.feature__transport_cards.data.model.troika.bind

enum class TroikaBindType {
    Stations,
    Payment,
    None,
}
