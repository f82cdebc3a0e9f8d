/*
 * Gson binding target for a scooter organisation; only id and name are declared non-null, and
 * every other field is nullable, so missing keys stay null.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName

data class ScooterOrganisationBody(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("alias") val alias: String?,
    @SerializedName("booking") val booking: Boolean?,
    @SerializedName("email") val email: String?,
    @SerializedName("site") val site: String?,
    @SerializedName("telegram") val telegram: String?,
    @SerializedName("icon") val icon: String?,
)
