/*
 * Holds a taxi user's phone and name parts as Gson maps them from JSON; each may be null.
 */
package ru.garratra.ui.taxi.data.model

import com.google.gson.annotations.SerializedName

data class TaxiUser (
    @SerializedName("phone") val phone: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("surname") val surname: String?,
    @SerializedName("patronymic") val patronymic: String?
)
