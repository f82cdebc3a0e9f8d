/*
 * Holds the raw car sharing organisation fields read from JSON, which
 * CarSharingOrganisationDeserializer hands on.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName

/**
 * Unlike service and auth, mapIconUrl has no default value.
 */
data class CarSharingOrganisationBody(

    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("mapIconUrl")
    val mapIconUrl: String?,

    @SerializedName("service")
    val service: String? = null,

    @SerializedName("auth")
    val auth: Boolean? = false,
)
