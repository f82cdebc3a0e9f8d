package ru.garratra.data.profile

/**
 * Result of a profile edit, as the profile screen and its edit dialog read it.
 */
enum class UserProfileUpdateStatus {
    NotUpdated,
    AvatarUpdated,
    UserDataUpdated,
}
