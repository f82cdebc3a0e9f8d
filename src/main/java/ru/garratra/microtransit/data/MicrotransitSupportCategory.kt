/*
 * Pairs a support category id with its name, both nullable.
 */
package ru.garratra.microtransit.data

import com.google.gson.annotations.SerializedName

data class MicrotransitSupportCategory(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?
)
