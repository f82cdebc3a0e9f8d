/*
 * Manages a stack of map cards for the taxi flow inside one container view, and the last list
 * entry is the visible card. showTaxiRouteCard builds a TaxiRouteCard, and after a 100 ms
 * main-thread delay showNewCard hides or removes the current top, pushes the new card and wires
 * its state listener to move the map camera. Route, dashboard, shuttle and search cards are hidden
 * and kept for a later re-show, and any other card is removed outright. Single mode toggles map
 * layers and the close button through MapHelpersKit, and leaving it drops the top card and
 * restores the one below.
 */
package ru.garratra.card

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.LinkedList
import ru.garratra.R
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.MainCardView
import ru.garratra.card.view.dashboard.DashBoardCardView
import ru.garratra.card.view.route.PublicTransportRouteCard
import ru.garratra.card.view.route.SimpleRouteCard
import ru.garratra.card.view.route.TaxiRouteCard
import ru.garratra.card.view.search.SearchOrganizationsCardView
import ru.garratra.card.view.shuttle.ShuttleCardView
import ru.garratra.card.view.ts.TransportCardView
import ru.garratra.data.routes.taxi.TaxiResult
import ru.garratra.main.MainActivity
import ru.garratra.utils.MapHelpersKit

class TaxiCardManager(
    private val viewContainer: ViewGroup,
    private val cardStateListener: DefaultBaseCardView.CardStateListener,
    private val fragmentLifecycle: LifecycleOwner? = null,
) : LifecycleObserver {

    val cards: LinkedList<MainCardView> = LinkedList()
    var singleMode = false

    val currentCard: MainCardView?
        get() = if (cards.size > 0) cards.last else null

    private fun showNewCard(cardView: MainCardView) {
        removeOrHideCurrentCard()

        cards.add(cardView)

        cardView.initCardView(viewContainer, getTopMargin())
        // The offset callback reads MapHelpersKit.cardManager rather than this manager, and it
        // skips the camera move while that manager's top card is a TransportCardView.
        cardView.setCardStateListener(cardStateListener, { offset ->
            if (MapHelpersKit.cardManager.currentCard !is TransportCardView)
                MapHelpersKit.mapUiHelper.moveCameraToPolyline(offset)
        }, cardView.extraActions)
        cardView.elevation = cardView.context.resources.getDimension(R.dimen.card_elevation)
        viewContainer.addView(cardView)
    }

    /**
     * Gives the toolbar's card offset only when the container's context is MainActivity, otherwise
     * 0.
     */
    private fun getTopMargin(): Int {
        var margin = 0

        val currentContext = viewContainer.context
        if (currentContext is MainActivity) {
            margin = MapHelpersKit.toolbarHelper.cardOffset
        }

        return margin
    }

    private fun removeOrHideCurrentCard() {
        val currentCard = currentCard ?: return

        if (canHideCard(currentCard)) {
            // A route card hides the route toolbar along with itself, and removeAndPopPrevious
            // makes the toolbar visible again when such a card returns to the top.
            if (currentCard is SimpleRouteCard || currentCard is TaxiRouteCard)
                MapHelpersKit.toolbarHelper.setRouteToolbarVisibility(View.INVISIBLE)
            currentCard.hide()
        } else {
            removeCard(currentCard)
        }
    }

    /**
     * In single mode nothing is re-shown and only the buttons container is resized to 0. Otherwise
     * the card below is shown on a later main-loop pass, after a recheck, because the stack may
     * change in the meantime.
     */
    private fun removeAndPopPrevious(card: MainCardView) {
        if (cards.size > 1) {
            removeCard(card)
        }

        if (singleMode) {
            MapHelpersKit.mapButtonsHelper.resizeButtonsContainer(0)
        } else if (canPopCard()) {
            Handler(Looper.getMainLooper()).post {
                if (canPopCard()) {
                    cards.last().show()
                    if (cards.last() is SimpleRouteCard || cards.last() is TaxiRouteCard){
                        MapHelpersKit.toolbarHelper.setRouteToolbarVisibility(View.VISIBLE)
                        MapHelpersKit.mapButtonsHelper.setOpenDrawerButton()
                    }
                    // A search card brought back on top is set non-hideable.
                    if (cards.last() is SearchOrganizationsCardView){
                        (cards.last() as SearchOrganizationsCardView).setBehaviorHideable(false)
                    }
                }
            }
        }
    }

    fun removeCard(cardView: MainCardView) {
        if (cards.contains(cardView)) {
            cardView.dispose(viewContainer, null)
            viewContainer.removeView(cardView)
            cards.remove(cardView)
        }
    }

    private fun canPopCard(): Boolean {
        return cards.size > 0 && canHideCard(cards.last())
    }

    fun showTaxiRouteCard(
        taxiResult: TaxiResult,
        routeBuildListener: DefaultBaseCardView.BuildRouteToCardListener,
        isHideable: Boolean = false
    ) {
        val card =
            DefaultBaseCardView.buildView(viewContainer, R.layout.card_ssp_taxi_route_card) as TaxiRouteCard
        card.fragmentLifecycleOwner = fragmentLifecycle
        card.setHideableCard(isHideable)
        card.setCardData(taxiResult)
        card.setOnBuildRouteListener(routeBuildListener)

        // The card is configured now but enters the stack only when this 100 ms post runs, so
        // removals in between still see the old top.
        Handler(Looper.getMainLooper()).postDelayed({
            showNewCard(card)
        }, 100)
    }

    /**
     * Decides hide versus remove: cards of these six types stay in the list, hidden, when covered,
     * so they can be popped back later. Any other card is disposed.
     */
    private fun canHideCard(card: MainCardView): Boolean {
        return card is PublicTransportRouteCard || card is ShuttleCardView
                || card is DashBoardCardView || card is SearchOrganizationsCardView
                || card is SimpleRouteCard || card is TaxiRouteCard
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
        MapHelpersKit.mapListener.hideMapLayers()
            MapHelpersKit.mapButtonsHelper.showSingleViewCloseButton()
    }

    private fun singleModeDisable() {
        MapHelpersKit.mapListener.showMapLayers()
        val currentCard = currentCard ?: return
        removeAndPopPrevious(currentCard)
    }
}
