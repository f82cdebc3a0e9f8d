/*
 * Groups a token, a User, a numeric code and a message in one value.
 */
package ru.garratra.data.login

import ru.garratra.data.profile.User

data class UMPAuth(
    val token: String,
    val user: User,
    val code: Int,
    val message: String
)
