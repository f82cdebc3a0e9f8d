/*
 * Three statuses that Gson matches against the lowercase JSON strings shown.
 */
package ru.garratra.microtransit.data

import com.google.gson.annotations.SerializedName

enum class NameStatus {
    @SerializedName(value = "active")
    active,

    @SerializedName(value = "disabled")
    disabled,

    @SerializedName(value = "sleeping")
    sleeping
}
