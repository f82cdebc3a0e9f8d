package ru.garratra.feature__main.ui.car_sharing.tools

import android.net.Uri

object CarsharingDeeplinkHelper {

    // moscowtransport://nearby/carsharing
    private const val CARSHARING_HOST = "nearby"
    private const val CARSHARING_SCHEME = "moscowtransport"
    private const val CARSHARING_PATH = "carsharing"

    /**
     * Matching is case-sensitive and checks only the first path segment, so nearby/carsharing/x
     * also matches.
     */
    fun isCarsharingDeeplink(deeplink: String): Boolean {
        val uri = Uri.parse(deeplink)
        return uri.scheme == CARSHARING_SCHEME &&
            uri.host == CARSHARING_HOST &&
            uri.pathSegments.firstOrNull() == CARSHARING_PATH
    }
}
