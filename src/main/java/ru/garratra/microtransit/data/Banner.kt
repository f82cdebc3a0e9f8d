/*
 * Gson model of a banner: id, image and description are required, link and linkText may be null,
 * and type maps to a BannerType constant.
 */
package ru.garratra.microtransit.data

import com.google.gson.annotations.SerializedName

data class Banner(
    @SerializedName("id")
    val id: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("link")
    val link: String?,
    @SerializedName("linkText")
    val linkText: String?,
    @SerializedName("type")
    val type: BannerType
)
