package ru.garratra.data.auth

import com.google.gson.annotations.SerializedName

/**
 * Asks for a parking sign-in code under the version of the parking offer the user accepts.
 */
data class AuthVersionBody(
    @SerializedName("version")
    val version: String
)
