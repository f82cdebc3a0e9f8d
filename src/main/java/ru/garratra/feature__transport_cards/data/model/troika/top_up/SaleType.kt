/*
 * Distinguishes the two sale modes that tickets, products and balances each carry.
 */
package ru.garratra.feature__transport_cards.data.model.troika.top_up

enum class SaleType {
    Prepaid, Direct
}
