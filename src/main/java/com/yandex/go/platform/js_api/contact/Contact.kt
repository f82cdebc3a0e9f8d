/*
 * Serializable contact pair of name and phone number, whose number's JSON key is phone.
 */
package com.yandex.go.platform.js_api.contact

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Contact(
    val name: String,
    @SerialName("phone")
    val phoneNumber: String
)
