/*
 * Describes one public transport vehicle on its route and derives the resources its card shows.
 * The three congestion resources are computed once, when the object is constructed, from the
 * congestion and realtime constructor values. The type title is computed on each call instead.
 * Because these derived values sit in the class body, equals and hashCode ignore them, and copy
 * recomputes them from the new arguments.
 */
package ru.garratra.feature__main.data.model.public_transport

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.R
import ru.garratra.base.data.model.DirectionId
import ru.garratra.base.data.model.PublicTransportId
import ru.garratra.base.data.model.RoutePathId
import ru.garratra.core.Color
import ru.garratra.feature__main.data.model.Message
import ru.garratra.feature__main.data.model.route.RouteType
import ru.garratra.feature__main.R as MainR

data class PublicTransport(
    val id: PublicTransportId,
    val routePathId: RoutePathId,
    val directionId: DirectionId,
    val number: String,
    val polyline: String,
    val type: RouteType,
    val numberColor: Color,
    val numberTextColor: Color,
    val transportNumber: String,
    val organization: String,
    val stops: PersistentList<Stop>,
    val isDisabledFeature: Boolean,
    val congestion: CongestionLevel,
    val isCongestionRealtime: Boolean,
    val message: Message?,
    val isFavorite: Boolean
) {
    /**
     * The when has no else branch, so adding a CongestionLevel value requires mapping it here.
     * Titles come from the base module resources, while the icon below comes from this module.
     */
    @StringRes
    val congestionTitleRes: Int = when (congestion) {
        CongestionLevel.High -> R.string.application___high_congestion
        CongestionLevel.Medium -> R.string.application___medium_congestion
        CongestionLevel.Low -> R.string.application___low_congestion
        CongestionLevel.NoData -> R.string.application___no_data
    }

    @StringRes
    val congestionSubtitleRes: Int = if (isCongestionRealtime) {
        MainR.string.main__public_transport_card___congestion_online
    } else MainR.string.main__public_transport_card___congestion_forecast

    /**
     * This pairs one-to-one with congestionTitleRes, so the icon and the title always describe the
     * same level.
     */
    @DrawableRes
    val congestionIconRes: Int = when (congestion) {
        CongestionLevel.High -> MainR.drawable.common___congestion__high
        CongestionLevel.Medium -> MainR.drawable.common___congestion__medium
        CongestionLevel.Low -> MainR.drawable.common___congestion__low
        CongestionLevel.NoData -> MainR.drawable.common___congestion__no_data
    }

    @StringRes
    fun getPublicTransportTitleRes(): Int = when (type) {
        RouteType.Bus -> MainR.string.main__public_transport_card___bus
        RouteType.Trolleybus -> MainR.string.main__public_transport_card___trolleybus
        RouteType.Tram -> MainR.string.main__public_transport_card___tram
        RouteType.SberShuttle -> MainR.string.main__public_transport_card___sber_shuttle
        RouteType.CityShuttle -> MainR.string.main__public_transport_card___city_shuttle
        RouteType.Train, RouteType.TrainMcd -> MainR.string.main__public_transport_card___train
        RouteType.Aeroexpress -> MainR.string.main__public_transport_card___aeroexpress
    }
}
