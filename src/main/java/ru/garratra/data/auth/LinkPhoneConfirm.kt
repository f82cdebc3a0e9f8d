/*
 * Gson payload that names a phone and an optional user record to merge, which is null when absent.
 */
package ru.garratra.data.auth

import com.google.gson.annotations.SerializedName

data class LinkPhoneConfirm (
    @SerializedName("phone")
    val phone: String,
    @SerializedName("userToMerge")
    val userToMerge: UserToMerge?
)
