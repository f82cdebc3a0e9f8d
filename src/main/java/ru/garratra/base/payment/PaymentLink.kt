/*
 * A Gson model holding one nullable link string read from "link".
 */
package ru.garratra.base.payment

import com.google.gson.annotations.SerializedName

data class PaymentLink(
    @SerializedName("link") val link: String?
)
