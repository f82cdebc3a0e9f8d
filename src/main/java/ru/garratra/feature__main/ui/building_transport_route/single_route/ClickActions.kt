package ru.garratra.feature__main.ui.building_transport_route.single_route

import java.time.LocalDateTime
import ru.garratra.base.data.model.StopId
import ru.garratra.core.Color

/**
 * A click on a row's action button (buy ticket, report, escort). The card runs [action] first and
 * then opens the booking card that [entity] names; rows without a booking send Other.
 */
data class ClickActionInfo(
    val action: () -> Unit,
    val entity: SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity =
        SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.Other
)

/**
 * A click on a schedule row's link: the fields of the bound RouteLineSchedule item, which the card
 * hands to MainStopScheduleCardFragment.create.
 */
data class ClickScheduleAction(
    val stopId: StopId?,
    val fromId: String?,
    val toId: String?,
    val departureDateTime: LocalDateTime?,
    val trainTypes: List<String>?,
    val color: Color,
    val name: String?
)
