/*
 * Insurance policy reduced to one nullable description text read from JSON.
 */
package ru.garratra.base.data.model.active_rent.carsharing

import com.google.gson.annotations.SerializedName

data class InsurancePolicy(
    @SerializedName("description") val description: String?
)
