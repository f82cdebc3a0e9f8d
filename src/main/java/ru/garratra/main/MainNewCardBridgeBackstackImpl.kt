/*
 * Keeps card types, each wrapped in an Entry, in a list used as a stack whose end is the top.
 */
package ru.garratra.main

import androidx.compose.runtime.Stable

import ru.garratra.main.data.CardType

class MainNewCardBridgeBackstackImpl : MainNewCardBridgeBackstack {

    private val backstack: MutableList<Entry> = mutableListOf()

    override fun addToBackstack(cardType: CardType) {
        backstack.add(Entry(cardType))
    }

    /**
     * takeIf guards removeLast, which throws on an empty list, so popping an empty stack yields
     * null.
     */
    override fun popBackstack(): CardType? = takeIf { backstack.isNotEmpty() }?.backstack?.removeLast()?.cardType

    override fun getLastEntry(): CardType? = backstack.lastOrNull()?.cardType

    override fun clear() {
        backstack.clear()
    }

    @Stable
    data class Entry(
        val cardType: CardType
    )

}
