/*
 * Gson-mapped connector record in which the key external_id fills id and typename fills typeName.
 * Every property is nullable.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName

internal data class ConnectorExtBody(
    @SerializedName("external_id") val id: String?,
    @SerializedName("number") val number: Int?,
    @SerializedName("typename") val typeName: String?,
    @SerializedName("power") val power: Int?,
    @SerializedName("acdc") val acdc: String?,
    @SerializedName("price") val price: Int?
)
