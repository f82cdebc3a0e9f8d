/*
 * Gson-mapped train data with a number string, optional travel time, type name and colour, and an
 * optional list of PathTrainRoute stops; it is not Parcelable.
 */
package ru.garratra.data.aeroexpress

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.BaseData

data class TrainRouteData(

    @SerializedName("number")
    var number: String?,

    @SerializedName("travelTime")
    var travelTime: Int?,
    @SerializedName("trainType")
    var trainType: String?,
    @SerializedName("trainTypeColor")
    var trainTypeColor: String?,
    @SerializedName("pathStops")
    var pathStops: List<PathTrainRoute>?,
): BaseData()
