/*
 * Keeps a stack of microtransit departure cards inside one container view, and the last list entry
 * is the visible card. showMicrotransitCard fills a card, and after a 100 ms main-thread delay
 * showNewCard takes the current top off screen, pushes the new card and adds it to the container.
 */
package ru.garratra.card

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import java.util.LinkedList
import ru.garratra.R
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.MicrotransitBaseCardView
import ru.garratra.main.MainActivity
import ru.garratra.microtransit.data.MicrotransitVariantsItem

class MicrotransitCardManager(
    private val viewContainer: ViewGroup,
    private val cardStateListener: DefaultBaseCardView.CardStateListener
) : LifecycleObserver {

    /**
     * Ordered back to front: the last element is the card on screen, and each entry stays a child
     * of viewContainer until removeCard runs.
     */
    val cards: LinkedList<MicrotransitBaseCardView> = LinkedList()
    var singleMode = false

    val currentCard: MicrotransitBaseCardView?
        get() = if (cards.size > 0) cards.last else null

    /**
     * The old top must leave before the new card is appended, otherwise currentCard would already
     * be the new card.
     */
    private fun showNewCard(cardView: MicrotransitBaseCardView) {
        removeOrHideCurrentCard()

        cards.add(cardView)

        cardView.initCardView(viewContainer, getTopMargin())
        cardView.setCardStateListener(
            cardStateListener,
            null,
            DefaultBaseCardView.OnStateChangedExtraActions(null, null, null, null)
        )
        cardView.elevation = cardView.context.resources.getDimension(R.dimen.card_elevation)
        viewContainer.addView(cardView)
    }

    private fun getTopMargin(): Int {
        var margin = 0

        val currentContext = viewContainer.context
        if (currentContext is MainActivity) {
        }

        return margin
    }

    /**
     * canHideCard returns false for every card, so the current card is disposed and removed rather
     * than hidden.
     */
    private fun removeOrHideCurrentCard() {
        val currentCard = currentCard ?: return

        if (canHideCard(currentCard)) {
            currentCard.hide()
        } else {
            removeCard(currentCard)
        }
    }

    /**
     * A sole remaining card is not removed here; the re-show is posted, and canPopCard is checked
     * again because the list may change first.
     */
    fun removeAndPopPrevious(card: MicrotransitBaseCardView) {
        if (cards.size > 1) {
            removeCard(card)
        }

        if (canPopCard()) {
            Handler(Looper.getMainLooper()).post {
                if (canPopCard()) {
                    cards.last().show()
                }
            }
        }
    }

    fun removeCard(cardView: MicrotransitBaseCardView) {
        if (cards.contains(cardView)) {
            cardView.dispose(viewContainer, null)
            viewContainer.removeView(cardView)
            cards.remove(cardView)
        }
    }

    private fun canPopCard(): Boolean {
        return cards.size > 0 && canHideCard(cards.last())
    }



    fun showMicrotransitCard(data: MicrotransitVariantsItem) {
        val card =
            DefaultBaseCardView.buildView(viewContainer, R.layout.card_microtransit_departure_cardview) as MicrotransitBaseCardView
        card.setCardData(data)

        // The card is filled at once but joins the stack only when this post runs.
        Handler(Looper.getMainLooper()).postDelayed({
            showNewCard(card)
        }, 100)
    }

    private fun canHideCard(card: MicrotransitBaseCardView): Boolean {

        return false
    }

    fun singleModeActive(active: Boolean) {
        this.singleMode = active
        if (singleMode) {
            singleModeEnable()
        } else {
            singleModeDisable()
        }
    }

    private fun singleModeEnable() {

    }

    private fun singleModeDisable() {
        val currentCard = currentCard ?: return
        removeAndPopPrevious(currentCard)
    }
}
