package ru.garratra.core

import javax.annotation.CheckReturnValue

interface BaseAccountManager {

    @get:CheckReturnValue
    val token: String

    fun invalidateToken()

    var accessToken: String
    var refreshToken: String
}
