/*
 * Keeps a stack of card views inside one container, and the most recently added card is the
 * current one. showHistoryCard builds the ride history card at once but attaches it 100 ms later
 * through showNewCard. That method records the card, places it below the top margin, hooks up the
 * state listener, sets its elevation and adds it to the container. removeCard undoes these steps,
 * but only for a card that is tracked.
 */
package ru.garratra.profile.ui.ride_history

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup

import androidx.lifecycle.LifecycleObserver

import java.util.LinkedList

import ru.garratra.R
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.main.MainActivity
import ru.garratra.utils.MapHelpersKit

class SimpleCardManager(
    private val viewContainer: ViewGroup,
    private val cardStateListener: DefaultBaseCardView.CardStateListener
): LifecycleObserver {

    var singleMode: Boolean = false
    val cards: LinkedList<DefaultBaseCardView> = LinkedList()


    fun getCurrentCard(): DefaultBaseCardView? {
        // Returns null when no card has been added yet.
        return if (cards.size > 0) cards.last else null
    }

    private fun showNewCard(cardView: DefaultBaseCardView) {
        cards.add(cardView)
        cardView.initCardView(viewContainer, getTopMargin())
        cardView.setCardStateListener(cardStateListener, null,
            DefaultBaseCardView.OnStateChangedExtraActions(null, null, null, null))
        cardView.elevation = cardView.context.resources.getDimension(R.dimen.card_elevation)
        viewContainer.addView(cardView)
    }

    /**
     * Gives the toolbar helper's card offset only when the container's context is a MainActivity,
     * and 0 otherwise.
     */
    private fun getTopMargin() =
        if (viewContainer.context is MainActivity)
            MapHelpersKit.getToolbarHelper().cardOffset
        else
            0

    /**
     * A card that is not in the list is ignored.
     */
    fun removeCard(cardView: DefaultBaseCardView) {
        if (cards.contains(cardView)) {
            cardView.dispose(viewContainer, null)
            viewContainer.removeView(cardView)
            cards.remove(cardView)
        }
    }

    fun showHistoryCard() {
        // The cast throws if the layout's root view is not a RideHistoryCardView.
        val cardView =  DefaultBaseCardView.buildView(viewContainer, R.layout.ride_history_card_view) as RideHistoryCardView
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            showNewCard(cardView)
        }, 100)
    }
}
