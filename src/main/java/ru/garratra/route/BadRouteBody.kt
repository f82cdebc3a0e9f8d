/*
 * Gson maps the five JSON keys named below onto nullable, mutable string fields, each of which may
 * hold null.
 */
package ru.garratra.route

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
