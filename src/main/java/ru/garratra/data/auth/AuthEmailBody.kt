/*
 * Gson-serialized request body that carries a login and password as JSON fields.
 */
package ru.garratra.data.auth

import com.google.gson.annotations.SerializedName

data class AuthEmailBody   (
    @SerializedName("login")
    val login: String,
    @SerializedName("password")
    val password: String
)
