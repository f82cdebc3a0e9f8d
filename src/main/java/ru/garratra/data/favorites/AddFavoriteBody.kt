/*
 * Request body for adding a favorite; Gson writes each field under the JSON key named in its
 * annotation, and only name may be null.
 */
package ru.garratra.data.favorites

import com.google.gson.annotations.SerializedName

data class AddFavoriteBody(
        @SerializedName("type")
        var type: String,
        @SerializedName("name")
        var name: String?,
        @SerializedName("address")
        var address: String,
        @SerializedName("addressTranslit")
        var addressTranslit: String,
        @SerializedName("lat")
        var lat: Double,
        @SerializedName("lon")
        var lon: Double
)
