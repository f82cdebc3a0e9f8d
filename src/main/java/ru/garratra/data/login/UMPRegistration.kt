/*
 * Has the same four fields as UMPAuth: a token, a User, a numeric code and a message.
 */
package ru.garratra.data.login

import ru.garratra.data.profile.User

data class UMPRegistration(
    val token: String,
    val user: User,
    val code: Int,
    val message: String
)
