/*
 * Wraps the organization list that Gson reads from the "organisations" JSON key.
 */
package ru.garratra.base.data.model.universal_scooter

import com.google.gson.annotations.SerializedName

data class ScooterOrganizations(
        @SerializedName("organisations")
        val organisations: List<ScooterOrganization>
)
