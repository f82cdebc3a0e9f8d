/*
 * Builds the three sticky bottom cards and their animation helper from one root view and keeps
 * them in companion-level fields reachable without an instance. The companion init(view) must run
 * first to create the manager and fill those fields. The instance's init() then runs on an
 * ON_CREATE lifecycle event, setting up each card and finally the animations.
 */
package ru.garratra.metro.ui.metro_activity.bottom_stick_card

import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import ru.garratra.R
import ru.garratra.metro.ui.metro_activity.bottom_stick_card.cards.MainStickCard
import ru.garratra.metro.ui.metro_activity.bottom_stick_card.cards.RouteStickCard
import ru.garratra.metro.ui.metro_activity.bottom_stick_card.cards.SelectedStationStickCard
import ru.garratra.metro.ui.metro_activity.bottom_stick_card.helpers.CardAnimationHelper

class StickCardManager : LifecycleObserver {

    companion object {
        /**
         * Replaced on each call to init(view); it receives ON_CREATE only after being added as an
         * observer to a lifecycle.
         */
        lateinit var obj: StickCardManager

        lateinit var cardAnimationHelper: CardAnimationHelper
        lateinit var mainStickCard: MainStickCard
        lateinit var selectedStationStickCard: SelectedStationStickCard
        lateinit var routeStickCard: RouteStickCard

        fun init(view: View) {
            obj = StickCardManager()

            cardAnimationHelper = CardAnimationHelper(view)

            mainStickCard = MainStickCard(view.findViewById(R.id.mainSelectedStation))
            selectedStationStickCard = SelectedStationStickCard(view.findViewById(R.id.setSelectStation))
            routeStickCard = RouteStickCard(view.findViewById(R.id.routeAction))
        }
    }

    /**
     * Reads the lateinit fields, so reaching it before the companion init(view) throws
     * UninitializedPropertyAccessException.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun init() {
        mainStickCard.initCard()
        selectedStationStickCard.initCard()
        routeStickCard.initCard()

        cardAnimationHelper.initAnimationCard()
    }
}
