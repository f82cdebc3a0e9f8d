/*
 * Gson model for a service-access reply; all three fields are nullable, so any of them may be
 * missing.
 */
package ru.garratra.ui.taxi.data.model

import com.google.gson.annotations.SerializedName

data class ServiceAccessBody(
    @SerializedName("code")
    val code: Int?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("serviceLink")
    val serviceLink: String?
)
