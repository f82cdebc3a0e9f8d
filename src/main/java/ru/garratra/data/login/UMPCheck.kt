/*
 * Pairs a user id string with a flag telling whether it exists.
 */
package ru.garratra.data.login

data class UMPCheck(
    val userId: String,
    val exists: Boolean
)
