/*
 * The JSON layout that FilterCategoryAdapter writes and reads for a FilterCategory. The
 * SerializedName annotations fix the keys, so renaming a property leaves the keys unchanged.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName

data class FilterCategoryProxy(
    @SerializedName("name") val name: String,
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("icon") val icon: Int,
    @SerializedName("isVisible") val isVisible: Boolean,
    @SerializedName("initialPosition") val initialPosition: Int,
)
