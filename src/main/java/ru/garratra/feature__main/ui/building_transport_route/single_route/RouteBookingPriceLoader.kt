/*
 * Loads ticket data for a booking item and decides how the booking row shows it: the whole card is
 * hidden, only the price label is hidden, or a price runnable is queued.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.view.View

class RouteBookingPriceLoader(
    private val routeBooking: SingleRouteCardMainAdapter.ViewHolder.RouteBooking,
    private val item: SingleRouteCardMainAdapter.Item.RouteBooking,
    private val view: View,
) {

    suspend fun load() {
        // Missing station or train ids are sent as empty strings; getOrThrow rethrows a failed
        // result out of load.
        val ticketInfo = routeBooking._ticketRepository.getTicketInfo(
            item.date,
            item.startId ?: "",
            item.endId ?: "",
            item.trainNumber ?: "",
            false,
        ).getOrThrow()

        if (!ticketInfo.sale) {
            routeBooking.binding.mainBuildingSingleTransportRouteCardBookingCardContainer.visibility = View.GONE
            return
        }

        val train = ticketInfo.oneWay.firstOrNull()
        if (train == null) {
            routeBooking.binding.mainBuildingSingleTransportRouteCardBookingOrgName.visibility = View.GONE
            return
        }

        val price = train.price
        // A zero delay still queues the runnable on the label's message queue, so the text is set
        // on the UI thread.
        routeBooking.binding.mainBuildingSingleTransportRouteCardBookingOrgName.postDelayed(
            RouteBookingPriceRunnable(price, view, routeBooking), 0
        )
    }
}
