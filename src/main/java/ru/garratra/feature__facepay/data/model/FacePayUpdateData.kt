/*
 * PATCH body for user info; null fields are omitted under Gson defaults.
 */
package ru.garratra.feature__facepay.data.model

import com.google.gson.annotations.SerializedName

data class FacePayUpdateData(
    @SerializedName("enabled")
    var enabled: Boolean? = null,
    @SerializedName("photo")
    var photo: String? = null
)
