/*
 * Declares the contract for reading, storing and invalidating a token, plus separate access and
 * refresh tokens.
 */
package ru.garratra.core

import javax.annotation.CheckReturnValue

interface BaseAccountManager {

    @CheckReturnValue
    fun getToken(): String?

    fun invalidateToken()

    fun getAccessToken(): String?
    fun setAccessToken(token: String)
    fun getRefreshToken(): String?
    fun setRefreshToken(token: String)
}
