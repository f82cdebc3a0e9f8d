/*
 * Gson maps each JSON field through its SerializedName key, which here equals the property name.
 */
package ru.garratra.feature__main.data.model.route

import com.google.gson.annotations.SerializedName

data class CarsharingOrganisations(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("mapIconUrl")
    val mapIconUrl: String,
)
