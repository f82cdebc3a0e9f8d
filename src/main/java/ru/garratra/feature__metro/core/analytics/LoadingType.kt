/*
 * Lists loading sources; Gson writes each constant as the lowercase name given in @SerializedName.
 */
package ru.garratra.feature__metro.core.analytics

import com.google.gson.annotations.SerializedName

internal enum class LoadingType {
    @SerializedName("server")
    Server,

    @SerializedName("resources")
    Resources,

    @SerializedName("cache")
    Cache,
}
