/*
 * Gson-serialized request body that pairs a name with a birthdate sent as a Long.
 */
package ru.garratra.base.data.model.universal_scooter

import com.google.gson.annotations.SerializedName

data class ScooterRegisterBody(
    @SerializedName("name")
    val name: String,
    @SerializedName("birthdate")
    val birthdate: Long
)
