package app.model

/**
 * The signed-in user as the platform hands it to the web app.
 */
data class UserProfile(
    val userId: String,
    val phone: String,
    val firstName: String,
    val middleName: String,
    val lastName: String,
    val countryCode: String,
    val description: String,
    val pushNotifications: String,
    val hasCard: Boolean,
    val clientId: String,
)
