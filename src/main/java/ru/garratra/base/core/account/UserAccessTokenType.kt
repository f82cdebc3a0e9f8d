/*
 * Supplies the token type name under which the access token is stored.
 */
package ru.garratra.base.core.account

object UserAccessTokenType {
    fun asString(): String {
        return "ru.garratra.auth.ACCESS"
    }
}
