/*
 * Binding request that always carries a mode; the card number defaults to null, so it can be left
 * out.
 */
package ru.garratra.feature__transport_cards.data.model.troika.bind

data class TroikaBindRequest(
    val cardNumber: String? = null,
    val mode: TroikaBindMode
)
