package ru.garratra.base.data.model.api.auth

import com.google.gson.annotations.SerializedName

/**
 * Ответ сервера после успешной авторизации.
 *
 * [authToken] - токен авторизации.
 */
data class AuthSuccessResponse(
    @SerializedName("token")
    val authToken: String
)
