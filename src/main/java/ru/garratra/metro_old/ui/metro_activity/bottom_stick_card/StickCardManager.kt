/*
 * Builds the bottom stick card pieces from one view binding and keeps them as companion-level
 * singletons, then sets them up when an observed lifecycle reaches ON_CREATE. The companion
 * init(binding) must run before the observer's init, because reading an unassigned lateinit field
 * throws.
 */
package ru.garratra.metro_old.ui.metro_activity.bottom_stick_card

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import ru.garratra.databinding.MetroBottomStickBinding
import ru.garratra.metro_old.ui.metro_activity.bottom_stick_card.cards.MainStickCard
import ru.garratra.metro_old.ui.metro_activity.bottom_stick_card.cards.RouteStickCard
import ru.garratra.metro_old.ui.metro_activity.bottom_stick_card.cards.SelectedStationStickCard
import ru.garratra.metro_old.ui.metro_activity.bottom_stick_card.helpers.CardAnimationHelper

class StickCardManager: LifecycleObserver {

    companion object{
        lateinit var obj: StickCardManager;
        /**
         * Each call replaces obj and all four helpers with new ones built from the given binding.
         */
        fun init(binding: MetroBottomStickBinding){
            obj = StickCardManager()
            cardAnimationHelper = CardAnimationHelper(binding)
            mainStickCard = MainStickCard(binding.mainSelectedStation)
            selectedStationStickCard = SelectedStationStickCard(binding.setSelectStation.root)
            routeStickCard = RouteStickCard(binding.routeAction)
        }

        lateinit var cardAnimationHelper: CardAnimationHelper
        lateinit var  mainStickCard: MainStickCard;
        lateinit var selectedStationStickCard: SelectedStationStickCard
        lateinit var routeStickCard: RouteStickCard
    }

    /**
     * Runs only on an instance registered with a lifecycle. It initializes the three cards first
     * and the animation helper last.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun init(){
        mainStickCard.initCard()
        selectedStationStickCard.initCard()
        routeStickCard.initCard()
        cardAnimationHelper.initAnimationCard()
    }

}
