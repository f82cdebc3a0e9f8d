/*
 * Favorite route with its number, color and font color strings, which Gson maps under the
 * annotated keys, on top of BaseData.
 */
package ru.garratra.data.favorites

import com.google.gson.annotations.SerializedName
import ru.garratra.base.data.BaseData

data class FavoriteRoute(
        @SerializedName("number")
        val number: String,
        @SerializedName("color")
        val color: String,
        @SerializedName("fontColor")
        val fontColor: String
) : BaseData()
