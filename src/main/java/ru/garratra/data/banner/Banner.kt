/*
 * Holds one banner's id, target URL and image as Gson-mapped strings; @Parcelize generates
 * Parcelable code so it fits in a Bundle or Intent.
 */
package ru.garratra.data.banner

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class Banner(
    @SerializedName("id") val id: String,
    @SerializedName("targetUrl") val targetUrl: String,
    @SerializedName("image") val image: String
) : Parcelable
