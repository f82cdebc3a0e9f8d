/*
 * Recursive rating option: each value may carry an external category id and name, point to a
 * nextStep value and nest child values, forming a tree.
 */
package ru.garratra.data.rate

import com.google.gson.annotations.SerializedName

data class RateValue(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: String,
    @SerializedName("externalCategoryId") val externalCategoryId: Int?,
    @SerializedName("externalName") val externalName: String?,
    @SerializedName("nextStep") val nextStep: RateValue?,
    @SerializedName("values") val values: List<RateValue>?,
)
