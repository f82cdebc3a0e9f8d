/*
 * Keeps one journey item in a process-wide singleton so one screen can store it and another can
 * read it, until it is cleared or replaced.
 */
package ru.garratra.profile.ui.ride_history

import ru.garratra.profile.data.model.RouteHistory

object JourneysRouteItem {

    private var fullJourneysItem:RouteHistory.FullJourneysItem? = null

    fun setFullJourneysItem(item: RouteHistory.FullJourneysItem) {
        fullJourneysItem = item
    }

    fun getFullJourneysItem(): RouteHistory.FullJourneysItem? {
        return fullJourneysItem
    }

    fun clearFullJourneysItem(){
        fullJourneysItem = null
    }


}
