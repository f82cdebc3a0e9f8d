/*
 * Holds a payment amount and a card number, defaulting to zero and empty.
 */
package ru.garratra.ui.troika

data class SberBody(
    var amount: Int = 0,
    var cardNumber: String = ""
)
