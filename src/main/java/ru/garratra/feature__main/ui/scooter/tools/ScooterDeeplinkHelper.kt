/*
 * Tells whether a deeplink string points to the scooter dashboard.
 */
package ru.garratra.feature__main.ui.scooter.tools

import android.net.Uri

object ScooterDeeplinkHelper {

    private const val SCOOTER_SCHEME = "moscowtransport"
    private const val SCOOTER_DASHBOARD_HOST = "dashboard"
    private const val SCOOTER_DASHBOARD_PATH = "urent"

    fun isScooterDashboardDeeplink(deeplink: String): Boolean = (
            with(Uri.parse(deeplink)) {
                // Only the first path segment is compared, so deeper paths under it also match.
                scheme == SCOOTER_SCHEME && host == SCOOTER_DASHBOARD_HOST && pathSegments.firstOrNull() == SCOOTER_DASHBOARD_PATH
            }
    )
}
