/*
 * Status mapped by Gson: an optional name and an optional hint text.
 */
package ru.garratra.microtransit.data

import com.google.gson.annotations.SerializedName

data class Status(
    @SerializedName("name")
    val name: NameStatus?,
    @SerializedName("hint")
    val hint: String?
)
