/*
 * Carries a bike user's balance, card number, debt, login, pin code and nested contract, filled by
 * Gson. @Parcelize generates the Parcelable code, so an instance can go into a Bundle.
 */
package ru.garratra.data.bike

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class BikeFullUserInfo(
    @SerializedName("balance") val balance: Int?,
    @SerializedName("card_number") val card_number: String?,
    @SerializedName("debt") val debt: Int?,
    @SerializedName("login") val login: Int?,
    @SerializedName("pin_code") val pin_code: Int?,
    @SerializedName("contract") val contract: BikeContractItem?,
) : Parcelable
