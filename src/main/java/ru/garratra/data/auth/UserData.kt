/*
 * Carries one user's profile fields as plain strings and boolean flags, such as guest status and
 * phone verification.
 */
package ru.garratra.data.auth

data class UserData(
        val avatar: String,
        val birthday: String,
        val company_id: String,
        val email: String,
        val first_name: String,
        val gender: String,
        val is_guest: Boolean,
        val last_name: String,
        val phone: String,
        val phone_verified: Boolean,
        val shuttle_email: String,
        val street: String
)
