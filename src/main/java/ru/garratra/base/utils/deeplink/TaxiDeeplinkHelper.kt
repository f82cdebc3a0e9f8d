/*
 * Recognises taxi links: the string must parse to https on the exact app host with the taxi path
 * as the first segment, while later path segments and any query are ignored.
 */
package ru.garratra.base.utils.deeplink

import android.net.Uri

object TaxiDeeplinkHelper {

    private const val TAXI_SCHEME = "https"
    private const val TAXI_HOST = "moscowtransport.app"
    private const val TAXI_PATH = "taxi-yandex"

    fun isTaxiDeeplink(deeplink: String): Boolean {
        val uri = Uri.parse(deeplink)

        return uri.scheme == TAXI_SCHEME &&
            uri.host == TAXI_HOST &&
            uri.pathSegments.firstOrNull() == TAXI_PATH
    }
}
