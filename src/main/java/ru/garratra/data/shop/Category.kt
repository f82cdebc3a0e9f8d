package ru.garratra.data.shop

import com.google.gson.annotations.SerializedName

/**
 * One category of a partner shop, shown by its name.
 */
data class Category(
    @SerializedName("name")
    val name: String
)
