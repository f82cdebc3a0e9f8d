/*
 * Describes an app version that Gson fills from the JSON keys id, version, changelog and critical.
 */
package ru.garratra.data.version

import com.google.gson.annotations.SerializedName

data class Version(
    @SerializedName("id")
    val id: String,
    @SerializedName("version")
    val version: String,
    @SerializedName("changelog")
    val changelog: String,
    @SerializedName("critical")
    val critical: Boolean
)
