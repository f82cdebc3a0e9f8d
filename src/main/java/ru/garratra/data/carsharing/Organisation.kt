/*
 * Gson-mapped carsharing organisation: a color string and map icon URL on top of BaseData.
 */
package ru.garratra.data.carsharing

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.BaseData

data class Organisation(
        @SerializedName("color")
        val color: String,
        @SerializedName("mapIconUrl")
        val mapIconUrl: String
) : BaseData()
