/*
 * Outcome of confirming a binding: Success carries the card number, Fail carries nothing.
 */
package ru.garratra.feature__transport_cards.data.model.troika.bind_confirm

sealed class BindConfirmResult {
    data class Success(
        val cardNumber: String,
    ) : BindConfirmResult()

    object Fail : BindConfirmResult()
}
