package ru.garratra.data.shop

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.BaseData

/**
 * A partner shop of the loyalty programme on the map: its name, its categories and the bonus it
 * gives (a percentage, else a fixed number of points). Id, place and favourite flag are BaseData's.
 */
class ShopData(
    @SerializedName("partnerName")
    val partnerName: String? = null,
    @SerializedName("categories")
    val categories: List<Category> = emptyList(),
    @SerializedName("bonusPercent")
    val bonusPercent: Double = 0.0,
    @SerializedName("bonusAmount")
    val bonusAmount: Int = 0
) : BaseData()
