package ru.garratra.data

/**
 * A company whose staff may ride the shuttles (GET ticket/company); the user's choice is saved by
 * name in the profile.
 */
data class Company(
    val id: String,
    val name: String
)
