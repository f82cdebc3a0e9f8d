/*
 * Favorite stop extended with the route paths that Gson maps under the routePath key.
 */
package ru.garratra.data.favorites

import com.google.gson.annotations.SerializedName
import ru.garratra.base.data.BaseData
import ru.garratra.data.stop.RoutePath

data class FavoriteStopWithRoutes(
        @SerializedName("routePath")
        val routePath: List<RoutePath>
) : BaseData()
