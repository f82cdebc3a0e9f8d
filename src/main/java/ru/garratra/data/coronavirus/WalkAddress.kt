/*
 * An address record read through Gson, holding a unom number, the address text and a distance.
 */
package ru.garratra.data.coronavirus

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.BaseData

data class WalkAddress(
    @SerializedName("unom") val unom: Int,
    @SerializedName("address") val address: String,
    @SerializedName("distance") val distance: Int
) : BaseData()
