/*
 * Wraps one phone string in a private property.
 */
package ru.garratra.data.login

data class UMPCheckBody(
    private val phone: String
)
