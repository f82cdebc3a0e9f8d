package ru.garratra.base.data.model.api.auth

import com.google.gson.annotations.SerializedName
import com.google.i18n.phonenumbers.Phonenumber

/**
 * Ответ сервера после попытки авторизации по телефону.
 *
 * [sessionId] - идентификатор сессии.
 *
 * [codeLength] - длина кода.
 *
 * [secondsRemainToRetry] - время секунд до возможности повторного запроса кода.
 *
 * [phone] - номер телефона.
 */
data class AuthPhoneResponse(
    @SerializedName("id")
    val sessionId: String,
    @SerializedName("codeLength")
    val codeLength: Int,
    @SerializedName("retriesIn")
    val secondsRemainToRetry: Int,
    @SerializedName("phone")
    val phone: Phonenumber.PhoneNumber
)
