/*
 * Same address and social-card flag as TopUpPoint, without provider or distance.
 */
package ru.garratra.data.troika

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.BaseData

data class TroikaUp(
	@SerializedName("address")
	val address: String,

	@SerializedName("allowSocialCardTopUp")
	val allowSocialCardTopUp: Boolean,
) : BaseData()
