/*
 * Gson-mapped train route data extending BaseData; routePath is typed Any, so callers must cast or
 * check its runtime type.
 */
package ru.garratra.data.stop.train

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.BaseData

data class TrainData(
    @SerializedName("routeNumber")
    val routeNumber: String,
    @SerializedName("routePath")
    val routePath: Any,
    @SerializedName("types")
    val types: List<String>
) : BaseData()
