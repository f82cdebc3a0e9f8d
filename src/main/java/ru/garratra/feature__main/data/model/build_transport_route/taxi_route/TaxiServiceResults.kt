/*
 * Immutable value holders for one taxi service's results: the service, its tariffs and options in
 * persistent lists, and nested route and geocoder data, all compared and copied as data classes.
 */
package ru.garratra.feature__main.data.model.build_transport_route.taxi_route

import android.net.Uri

import kotlinx.collections.immutable.PersistentList

import ru.garratra.core.time.Seconds

data class TaxiServiceResults(
    val service: Service,
    val tariffs: PersistentList<Tariff>,
    val options: PersistentList<Option>,
    val time: Seconds,
    val router: Router,
    val geocoder: Geocoder,
) {
    data class Service(
        val alias: String,
        val title: String,
        val icon: Uri?,
        val smallIcon: Uri?,
    )

    data class Router(
        val distance: Int,
        val time: Seconds,
        val encodedPolyline: String,
    )

    /**
     * Price and discount price are each nullable, so a tariff may carry neither amount, one or
     * both.
     */
    data class Tariff(
        val alias: String,
        val title: String,
        val icon: Uri?,
        val price: Int?,
        val discountPrice: Int?,
        val waitingTime: Seconds,
    )

    data class Option(
        val alias: String,
        val title: String,
    )

    data class Geocoder(
        val start: String,
        val finish: String
    )
}
