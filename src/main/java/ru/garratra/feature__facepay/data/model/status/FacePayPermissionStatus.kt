/*
 * Gson maps a permission status string from JSON to the constant whose annotated name matches it.
 */
package ru.garratra.feature__facepay.data.model.status

import com.google.gson.annotations.SerializedName

enum class FacePayPermissionStatus {
    @SerializedName("NONE")
    NONE,

    @SerializedName("ESIA")
    ESIA,

    @SerializedName("MANUAL")
    MANUAL,

    @SerializedName("FAILED")
    FAILED
}
