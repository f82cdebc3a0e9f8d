/*
 * Card states: default, dismissal with a dashboard mode, or showing a card type with its previous
 * type, optional target and query.
 */
package ru.garratra.main.data

sealed class MainCardsState {
    object Default : MainCardsState()

    data class DismissCard(val dismissMode: DismissMode) : MainCardsState()

    data class ShowCard(
        val cardType: CardType,
        val previousCardType: CardType?,
        val target: Int?,
        val currentQuery: String? = null,
        val isCloseCard: Boolean = true,
        var isRestoreCard: Boolean = false,
    ) : MainCardsState()
}
