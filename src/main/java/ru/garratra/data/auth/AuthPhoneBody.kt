/*
 * Gson-serialized request body that holds a single phone number under the key phone.
 */
package ru.garratra.data.auth

import com.google.gson.annotations.SerializedName

data class AuthPhoneBody (
    @SerializedName("phone")
    val phone: String
)
