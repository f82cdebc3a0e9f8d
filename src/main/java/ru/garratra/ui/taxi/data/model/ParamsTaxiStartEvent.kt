/*
 * Gson model pairing ParamsTaxi credentials under auth with TaxiUserInfo under userInfo.
 */
package ru.garratra.ui.taxi.data.model

import com.google.gson.annotations.SerializedName

data class ParamsTaxiStartEvent(
    @SerializedName("auth") val auth: ParamsTaxi,
    @SerializedName("userInfo") val userInfo: TaxiUserInfo
)
