/*
 * Gson model of a top-up point: its address, whether social cards can be topped up there, and an
 * optional provider and distance.
 */
package ru.garratra.data.topuppoint

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.BaseData

data class TopUpPoint(
	@SerializedName("address")
	val address: String,
	@SerializedName("allowSocialCardTopUp")
	val allowSocialCardTopUp: Boolean,
	@SerializedName("provider")
	val provider: String?,
	@SerializedName("distance")
	val distance: Float?
): BaseData()
