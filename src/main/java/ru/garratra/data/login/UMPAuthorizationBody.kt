/*
 * Carries a phone and a password in private properties that other Kotlin code cannot read back.
 */
package ru.garratra.data.login

data class UMPAuthorizationBody(
    private val phone: String,
    private val password: String
)
