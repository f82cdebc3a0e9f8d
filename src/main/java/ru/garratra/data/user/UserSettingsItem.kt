/*
 * Holds one setting's code, value and user id; although private, all three still take part in the
 * generated equals, hashCode and toString.
 */
package ru.garratra.data.user

data class UserSettingsItem(
    private val code: String,
    private val value: String,
    private val userId: String
)
