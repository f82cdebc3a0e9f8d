/*
 * A Gson-mapped route search response holding values, a nullable list of route results, a status
 * string and a share link.
 */
package ru.garratra.data.routes

import com.google.gson.annotations.SerializedName
import ru.garratra.data.routes.results.RouteResult

data class RoutesResult(
    @SerializedName("values")
    var values: ValueType,
    @SerializedName("results")
    var results: ArrayList<RouteResult>?,
    @SerializedName("status")
    var status: String,
    @SerializedName("shareUrl")
    var shareUrl: String
)
