/*
 * Models a screen where the user enters a card number and then picks one of the cards supplied for
 * it. MainState methods return modified copies. goNext leaves MainState only after a card list has
 * been supplied, and then produces a NextState.
 */
package ru.garratra.feature__transport_cards.ui.troika.top_up.unbound

import kotlinx.collections.immutable.PersistentList

import ru.garratra.core.create
import ru.garratra.feature__transport_cards.data.model.troika.top_up.CardInfoSelectable

sealed class TroikaUnboundTopUpNumberState {

    object Idle : TroikaUnboundTopUpNumberState()

    data class MainState(
        val cardNumber: String = "",
        val cardList: PersistentList<CardInfoSelectable>? = null,
        val isNeedShowIncorrectNumberError: Boolean = false,
    ) : TroikaUnboundTopUpNumberState() {

        /**
         * Changing the number discards the list, so goNext stays on MainState until
         * inputCardBindInfo supplies a list for the new number.
         */
        fun inputCardNumber(value: String): MainState {
            return copy(
                cardNumber = value,
                cardList = null,
            )
        }

        fun inputCardBindInfo(value: PersistentList<CardInfoSelectable>): MainState {
            return copy(
                cardList = value,
            )
        }

        fun goNext(): TroikaUnboundTopUpNumberState {

            if (cardList == null) {
                return this
            } else {
                // Takes the first selected item's uid, or an empty string when none is selected,
                // and keeps this MainState inside NextState.
                return NextState(
                    cardNumber = cardNumber,
                    cardUid = cardList.firstOrNull { it.isSelected }?.cardInfo?.uid.orEmpty(),
                    mainState = this,
                )
            }
        }

        fun uidChanged(uid: String): MainState {

            return copy(
                cardList = cardList?.let { list ->
                    var newList = list.create<CardInfoSelectable>()
                    for (selectable in list) {
                        // Items are changed in place, so entries shared with the previous list
                        // change too. Every item is cleared, then each item whose uid matches is
                        // selected, and an unknown uid leaves no item selected.
                        selectable.isSelected = false

                        if (selectable.cardInfo.uid == uid) {
                            selectable.isSelected = true
                        }
                        newList = newList.add(selectable)
                    }
                    newList
                },
            )
        }
    }

    data class NextState(
        val cardNumber: String,
        val cardUid: String,
        val mainState: MainState,
    ) : TroikaUnboundTopUpNumberState()
}
