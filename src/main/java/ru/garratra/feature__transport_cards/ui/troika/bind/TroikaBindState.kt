package ru.garratra.feature__transport_cards.ui.troika.bind

import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.create
import ru.garratra.feature__transport_cards.data.model.troika.top_up.CardInfoSelectable

sealed class TroikaBindState {

    object Idle : TroikaBindState() {
        /**
         * The initial name skips the length check, and the number always starts as Empty, even
         * when non-blank.
         */
        fun createMainState(initCardName: String, initCardNumber: String) = MainState(
            cardNumberState = InputNumberState.Empty(initCardNumber),
            cardNameState = InputNameState.Valid(initCardName),
        )
    }

    data class MainState(
        val cardNumberState: InputNumberState,
        val cardNameState: InputNameState,
    ) : TroikaBindState() {
        sealed class InputNameState {
            data class Valid(val cardName: String) : InputNameState()
            object Error : InputNameState()
        }

        sealed class InputNumberState {
            abstract val cardNumber: String

            data class Empty(override val cardNumber: String) : InputNumberState()
            data class Valid(
                override val cardNumber: String,
                val cardList: PersistentList<CardInfoSelectable>?,
            ) : InputNumberState()

            data class Error(
                override val cardNumber: String,
                val error: Throwable,
                val showErrorDialog: Boolean
            ) : InputNumberState()
        }

        /**
         * Names under three characters become Error, and the typed text is not kept: "ab" gives
         * Error, while "abc" gives Valid("abc").
         */
        fun inputCardName(value: String): MainState =
            if (value.length < 3) {
                copy(cardNameState = InputNameState.Error)
            } else {
                copy(cardNameState = InputNameState.Valid(value))
            }

        // Marks only the card with the given uid as selected
        fun uidChanged(
            uid: String
        ): MainState {
            // Callers must be in the Valid number state; any other state makes this cast throw
            // ClassCastException.
            val numberState = cardNumberState as InputNumberState.Valid
            // A null card list stays null.
            val list = numberState.cardList?.let { cardList ->
                var result = cardList.create()
                for (selectable in cardList) {
                    // Each item is reset first, so a uid matching no card leaves none selected.
                    // The flags are set on the existing items, and only the list itself is
                    // rebuilt.
                    selectable.isSelected = false
                    if (selectable.cardInfo.uid == uid) selectable.isSelected = true
                    result = result.add(selectable)
                }
                result
            }
            return copy(
                cardNumberState = numberState.copy(cardList = list)
            )
        }

        /**
         * Outside the Error state the same instance is returned.
         */
        fun errorDialogShowed() =
            (cardNumberState as? InputNumberState.Error)?.let { copy(cardNumberState = it.copy(showErrorDialog = false)) }
                ?: this

        fun isNumberValid(): Boolean = cardNumberState is InputNumberState.Valid
        val isNextEnabled: Boolean
            get() = isNumberValid() && cardNameState is InputNameState.Valid
    }

    data class ProcessNext(val mainState: MainState) : TroikaBindState()
}
