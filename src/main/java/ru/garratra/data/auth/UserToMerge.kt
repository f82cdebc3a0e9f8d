/*
 * User profile as Gson reads it, with snake_case Kotlin property names that mirror the JSON keys.
 * Dates such as birthday and created_at stay raw strings, and no parsing happens here.
 */
package ru.garratra.data.auth

import com.google.gson.annotations.SerializedName

data class UserToMerge(
    @SerializedName("avatar")
    val avatar: String,
    @SerializedName("birthday")
    val birthday: String,
    @SerializedName("created_at")
    val created_at: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("first_name")
    val first_name: String,
    @SerializedName("gender")
    val gender: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("last_name")
    val last_name: String,
    @SerializedName("phone")
    val phone: String
)
