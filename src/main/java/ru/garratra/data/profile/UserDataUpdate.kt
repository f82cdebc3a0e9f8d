package ru.garratra.data.profile

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to a profile update (PATCH user): the names and the avatar as stored now.
 * The profile repositories copy them into the local user record.
 */
data class UserDataUpdate(
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("lastName")
    val lastName: String? = null,
    @SerializedName("avatar")
    val avatar: String? = null
)
