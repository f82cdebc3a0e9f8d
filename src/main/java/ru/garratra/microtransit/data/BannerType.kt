/*
 * Banner kinds, each bound by @SerializedName to the lowercase string that Gson reads and writes.
 */
package ru.garratra.microtransit.data

import com.google.gson.annotations.SerializedName

enum class BannerType {
    @SerializedName("blocking")
    BLOCKING,

    @SerializedName("informational")
    INFORMATIONAL,

    @SerializedName("working_time")
    WORKING_TIME
}
