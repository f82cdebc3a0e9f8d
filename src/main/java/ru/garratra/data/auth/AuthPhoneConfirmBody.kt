/*
 * Gson body that pairs a confirmation code with an optional session id, which defaults to null.
 */
package ru.garratra.data.auth

import com.google.gson.annotations.SerializedName

data class AuthPhoneConfirmBody (
    @SerializedName("code")
    val code: String,
    @SerializedName("sessionId")
    val sessionId: String? = null
)
