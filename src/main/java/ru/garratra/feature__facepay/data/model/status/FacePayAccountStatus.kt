/*
 * Gson turns an account status string from JSON into the constant whose annotated name matches it.
 */
package ru.garratra.feature__facepay.data.model.status

import com.google.gson.annotations.SerializedName

enum class FacePayAccountStatus {
    @SerializedName("SUCCESS")
    SUCCESS,

    @SerializedName("NONE")
    NONE,

    @SerializedName("PROCESSING")
    PROCESSING,

    @SerializedName("FAILED")
    FAILED,

    @SerializedName("UNKNOWN")
    UNKNOWN;
}
