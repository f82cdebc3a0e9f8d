/*
 * Gson-mapped pair of a direction string and an optional list of TrainDirections; it is not
 * Parcelable.
 */
package ru.garratra.data.aeroexpress

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.BaseData

data class TrainNewData(

    @SerializedName("trainDirection")
    var trainDirection: String,

    @SerializedName("directions")
    var directions: List<TrainDirections>?

): BaseData()
