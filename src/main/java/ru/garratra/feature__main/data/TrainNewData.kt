/*
 * Holds a Gson-mapped train direction name with a nullable list of TrainDirections, and also
 * inherits every BaseData field.
 */
package ru.garratra.feature__main.data

import com.google.gson.annotations.SerializedName

data class TrainNewData(
        @SerializedName("trainDirection")
        var trainDirection: String,
        @SerializedName("directions")
        var directions: List<TrainDirections>?
): BaseData()
