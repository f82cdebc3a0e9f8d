/*
 * Gson-mapped QR code result: a required integer code plus an optional comment and url.
 */
package ru.garratra.data.qrcode

import com.google.gson.annotations.SerializedName

data class QRCode(
    @SerializedName(value = "code")
    val code: Int,
    @SerializedName(value = "comment")
    val comment: String?,
    @SerializedName(value = "url")
    val url: String?
)
