/*
 * Holds a card's name and number for confirming a binding; the UID defaults to null.
 */
package ru.garratra.feature__transport_cards.data.model.troika.bind_confirm

data class BindConfirmRequest(
    val cardName: String,
    val cardNumber: String,
    val cardUid: String? = null,
)
