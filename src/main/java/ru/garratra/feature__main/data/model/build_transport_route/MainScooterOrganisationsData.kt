/*
 * Gson target whose organisations list is filled from the JSON key of the same name.
 */
package ru.garratra.feature__main.data.model.build_transport_route

import com.google.gson.annotations.SerializedName

data class MainScooterOrganisationsData(
    @SerializedName(value = "organisations")
    val organisations: List<RouteOrganisation.ScooterOrganisation>
)
