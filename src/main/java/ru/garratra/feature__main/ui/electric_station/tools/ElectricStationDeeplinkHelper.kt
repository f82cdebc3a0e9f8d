/*
 * Tells whether a deeplink string matches a fixed scheme, host and first path segment, using
 * Android's Uri parser.
 */
package ru.garratra.feature__main.ui.electric_station.tools

import android.net.Uri

internal object ElectricStationDeeplinkHelper {
    private const val ELECTRIC_STATION_SCHEME = "moscowtransport"
    private const val ELECTRIC_STATION_PROFILE_HOST = "profile"
    private const val ELECTRIC_STATION_PROFILE_PATH = "electro-charging"

    fun isElectricStationProfileDeeplink(deeplink: String): Boolean {
        val uri = Uri.parse(deeplink)
        // Only the first path segment is compared, so extra trailing segments or a query string
        // still match.
        return uri.scheme == ELECTRIC_STATION_SCHEME &&
            uri.host == ELECTRIC_STATION_PROFILE_HOST &&
            uri.pathSegments.firstOrNull() == ELECTRIC_STATION_PROFILE_PATH
    }
}
