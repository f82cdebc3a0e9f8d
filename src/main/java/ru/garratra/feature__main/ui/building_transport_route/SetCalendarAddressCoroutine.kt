/*
 * Sends a calendar event's new address and coordinates to the repository, with latitude and
 * longitude converted to strings.
 */
package ru.garratra.feature__main.ui.building_transport_route

import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.calendar.CalendarEventUpdateData

suspend fun MainBuildingTransportRouteViewModel.setCalendarAddressCoroutine(eventId: String, address: String, coordinates: Coordinates) {
    // Whatever calendarEventUpdate returns is ignored here.
    _calendarRepository.calendarEventUpdate(eventId, CalendarEventUpdateData(
        address,
        coordinates.latitude.toString(),
        coordinates.longitude.toString()
    ))
}
