/*
 * Declares a stack of card types: push, pop, peek last, clear.
 */
package ru.garratra.main

import ru.garratra.main.data.CardType

interface MainNewCardBridgeBackstack {

    fun addToBackstack(cardType: CardType)

    fun popBackstack(): CardType?

    fun getLastEntry(): CardType?

    fun clear()

}
