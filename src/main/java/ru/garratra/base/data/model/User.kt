/*
 * Immutable user record; data-class equality, hashing and copy cover all five fields.
 */
package ru.garratra.base.data.model

import ru.garratra.core.email.Email

data class User(
    val id: UserId,
    val email: Email?,
    val phone: String?,
    val isPhoneVerified: Boolean,
    val isGuest: Boolean
)
