/*
 * Formats a ticket price divided by 100 into the cost string and puts it, in a dark text color,
 * into the booking row's price label.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.view.View

import java.util.Locale

import ru.garratra.feature__main.R

internal class RouteBookingPriceRunnable(
    private val price: Float,
    private val view: View,
    private val routeBooking: SingleRouteCardMainAdapter.ViewHolder.RouteBooking,
) : Runnable {

    override fun run() {
        // Whole part of price / 100 and, if present, its two-digit fraction
        val priceInt = (price / 100).toInt()
        // For 12345, priceInt is 123 and 12345 % 100 is 45, so this branch is skipped; for 12300
        // the remainder is 0 and the fraction argument is empty.
        val priceDeltaString = if ((price % 100).toInt() == 0) {
            view.context.getString(R.string.cost_without_card, priceInt, "")
        } else {
            view.context.getString(
                R.string.cost_without_card,
                priceInt,
                String.format(Locale.US, "%.2f", price / 100).substringAfter("."),
            )
        }

        routeBooking.binding.mainBuildingSingleTransportRouteCardBookingOrgName.setTextColor(
            routeBooking.binding.mainBuildingSingleTransportRouteCardBookingOrgName.context.getColor(
                R.color.black_dark_color,
            ))
        routeBooking.binding.mainBuildingSingleTransportRouteCardBookingOrgName.text = priceDeltaString
    }
}
