/*
 * Holds a bank card's typed identifier together with its pan string.
 */
package ru.garratra.feature__transport_cards.data.model

data class BankCard(
    val id: BankCardId,
    val pan: String,
)
