/*
 * Gson wire model for one taxi tariff. Icon, price and discountPrice are nullable and may be null,
 * while waitingTime is read as Seconds.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import android.net.Uri

import com.google.gson.annotations.SerializedName

import ru.garratra.core.time.Seconds

data class TariffBody(
    @SerializedName("alias")
    val alias: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("icon")
    val icon: Uri?,
    @SerializedName("price")
    val price: Int?,
    @SerializedName("discount_price")
    val discountPrice: Int?,
    @SerializedName("waiting_time")
    val waitingTime: Seconds,
)
