/*
 * Holds a confirmation code and an optional sessionId, which is null unless given.
 */
package ru.garratra.feature__profile.data.model

data class MetroPhoneConfirmBody(
  val code: String,
  val sessionId: String? = null
)
