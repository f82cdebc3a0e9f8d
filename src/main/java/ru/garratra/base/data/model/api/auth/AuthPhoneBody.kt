/*
 * Request body that sends one libphonenumber PhoneNumber under the JSON key "phone".
 */
package ru.garratra.base.data.model.api.auth

import com.google.gson.annotations.SerializedName
import com.google.i18n.phonenumbers.Phonenumber

data class AuthPhoneBody(
    @SerializedName("phone")
    val phone: Phonenumber.PhoneNumber
)
