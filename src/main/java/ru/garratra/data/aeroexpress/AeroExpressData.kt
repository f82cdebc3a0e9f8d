/*
 * Gson-mapped payload pairing a train direction string with an optional list of direction groups,
 * each holding routes.
 */
package ru.garratra.data.aeroexpress

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.BaseData

data class AeroExpressData(
    @SerializedName("trainDirection")
    var trainDirection: String,
    @SerializedName("directions")
    var directions: List<AeroExpressDirections>?
): BaseData()
