/*
 * Bundles profile data, a token string and account parameters for one user.
 */
package ru.garratra.data.auth

data class UserInfo(
        val data: UserData,
        val token: String,
        val user: UserParams
)
