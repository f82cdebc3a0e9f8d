/*
 * Carsharing flags: whether cancelling needs confirmation, and which authorization type applies.
 */
package ru.garratra.base.data.model.active_rent.carsharing

import com.google.gson.annotations.SerializedName

data class CarsharingDataFlags(
    @SerializedName("cancelConfirm") val cancelConfirm: Boolean,
    @SerializedName("authType") val authType: AuthCarsharingType
)
