/*
 * Gson binds router parameters here, and the Kotlin default for maxWaypoints is 0.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName

internal data class RouterParamsProxy(
    @SerializedName("maxWaypoints") val maxWaypoints: Int = 0,
)
