/*
 * Gson model for the carsharing "auth" block: nullable policy text plus service and valid flags.
 */
package ru.garratra.base.data.model.active_rent.carsharing

import com.google.gson.annotations.SerializedName

data class AuthCarsharingData(
    @SerializedName("policy") val policy: String?,
    @SerializedName("service") val service: Boolean,
    @SerializedName("valid") val valid: Boolean
)
