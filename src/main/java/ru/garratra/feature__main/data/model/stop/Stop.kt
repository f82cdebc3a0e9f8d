/*
 * A stop with its routes, share link, favourite flag and coordinates, plus a subtitle string
 * resource chosen from its type.
 */
package ru.garratra.feature__main.data.model.stop

import android.net.Uri

import kotlinx.collections.immutable.PersistentList

import ru.garratra.base.data.model.StopId
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.R

data class Stop(
    val id: StopId,
    val name: String,
    val type: StopType,
    val routes: PersistentList<RoutePath>,
    val shareUrl: Uri,
    val isInFavorites: Boolean,
    val coordinates: Coordinates
) {
    /**
     * A body property, so it is left out of equals and hashCode; CityShuttle reuses the bus
     * subtitle, and a new StopType breaks compilation until mapped here.
     */
    val stopSubtitleRes = when (type) {
        StopType.Bus -> R.string.main__stop_card___bus_subtitle
        StopType.Tram -> R.string.main__stop_card___tram_subtitle
        StopType.SberShuttle -> R.string.main__stop_card___sber_shuttle_subtitle
        StopType.CityShuttle -> R.string.main__stop_card___bus_subtitle
    }
}
