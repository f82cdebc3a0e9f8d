package ru.garratra.data.profile

import com.google.gson.annotations.SerializedName

/**
 * Answer of the profile update: the stored name and avatar as the server now has them.
 */
data class UserDataUpdate(
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("avatar") val avatar: String?
)
