/*
 * Pairs a TaxiUser with a TaxiDevice under the JSON keys user and device.
 */
package ru.garratra.ui.taxi.data.model

import com.google.gson.annotations.SerializedName

data class TaxiUserInfo (
    @SerializedName("user") val user: TaxiUser,
    @SerializedName("device") val device: TaxiDevice
)
