/*
 * Body pairing a required code with an optional sessionId, null by default.
 */
package ru.garratra.profile.data.model

data class MetroPhoneConfirmBody(
  val code: String, val sessionId: String? = null
)
