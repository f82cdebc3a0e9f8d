/*
 * Builds app deep-link URIs by joining one custom scheme, a section host and a feature path into a
 * string for Uri.parse: session screens use the active-session host, the station list uses the
 * nearby host.
 */
package ru.garratra.base.utils.deeplink

import android.net.Uri

object DeeplinkUriBuilder {

    private const val APP_LINK_SCHEME = "moscowtransport"

    private const val SECTION_HOST_ACTIVE_SESSION = "active-session"
    private const val SECTION_HOST_NEARBY = "nearby"

    private const val PREFIX_ELECTRIC_SESSION = "electric-session"
    private const val PREFIX_ELECTRIC_STATION = "electro-charging"
    private const val PREFIX_CARSHARING = "carsharing"

    fun buildElectricSessionUri(): Uri =
        Uri.parse("$APP_LINK_SCHEME://$SECTION_HOST_ACTIVE_SESSION/$PREFIX_ELECTRIC_SESSION")

    fun buildElectricStationsNearbyUri(): Uri =
        Uri.parse("$APP_LINK_SCHEME://$SECTION_HOST_NEARBY/$PREFIX_ELECTRIC_STATION")

    /**
     * rideId is inserted unencoded as the final path segment.
     */
    fun buildCarsharingSessionUri(rideId: String): Uri =
        Uri.parse("$APP_LINK_SCHEME://$SECTION_HOST_ACTIVE_SESSION/$PREFIX_CARSHARING/$rideId")
}
