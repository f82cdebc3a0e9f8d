/*
 * Carries a phone, a password and a code, all as private strings.
 */
package ru.garratra.data.login

data class UMPRegistrationBody(
    private val phone: String,
    private val password: String,
    private val code: String
)
