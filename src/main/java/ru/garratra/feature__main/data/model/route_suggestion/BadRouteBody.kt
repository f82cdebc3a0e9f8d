/*
 * Gson-mapped body with five nullable strings, each under its own JSON key, describing a route by
 * start point, finish point, geometry, data and message.
 */
package ru.garratra.feature__main.data.model.route_suggestion

import com.google.gson.annotations.SerializedName

data class BadRouteBody(
    @SerializedName("data")
    var data: String?,
    @SerializedName("geometry")
    var geometry: String?,
    @SerializedName("finishPoint")
    var finishPoint: String?,
    @SerializedName("startPoint")
    var startPoint: String?,
    @SerializedName("message")
    var message: String?
)
