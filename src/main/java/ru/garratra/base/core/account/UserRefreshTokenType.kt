/*
 * Supplies the token type name under which the refresh token is stored.
 */
package ru.garratra.base.core.account

object UserRefreshTokenType {
    fun asString(): String {
        return "ru.garratra.auth.REFRESH"
    }
}
