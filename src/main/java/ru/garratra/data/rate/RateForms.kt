/*
 * Gson-mapped rating form with an id, name, type and a list of RateValue options.
 */
package ru.garratra.data.rate

import com.google.gson.annotations.SerializedName

data class RateForms(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: String,
    @SerializedName("values") val values: List<RateValue>,
)
