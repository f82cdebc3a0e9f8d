package ru.garratra.data.profile

/**
 * The outcome of a profile edit as the profile screen shows it: nothing changed, the avatar
 * changed, or the names and e-mail changed.
 */
enum class UserProfileUpdateStatus {
    NotUpdated,
    AvatarUpdated,
    UserDataUpdated
}
