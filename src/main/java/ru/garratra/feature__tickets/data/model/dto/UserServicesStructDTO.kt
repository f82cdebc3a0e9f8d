/*
 * Maps a JSON object with the keys notSigned and signed onto two typed lists, which Gson fills
 * element by element using the nested classes.
 */
package ru.garratra.feature__tickets.data.model.dto

import com.google.gson.annotations.SerializedName

data class UserServicesStructDTO(
    @SerializedName("notSigned")
    val notSigned: List<NotSigned>,
    @SerializedName("signed")
    val signed: List<Signed>
) {
    /**
     * Entry in the notSigned list. Unlike Signed, it carries banner and bannerBackground strings
     * instead of a logo.
     */
    data class NotSigned(
        @SerializedName("banner")
        val banner: String,
        @SerializedName("bannerBackground")
        val bannerBackground: String,
        @SerializedName("deepLink")
        val deepLink: String,
        @SerializedName("id")
        val id: String,
        @SerializedName("title")
        val title: String
    )

    /**
     * Entry in the signed list. It shares deepLink, id and title with NotSigned, so code that
     * needs only those fields can treat both kinds alike.
     */
    data class Signed(
        @SerializedName("deepLink")
        val deepLink: String,
        @SerializedName("id")
        val id: String,
        @SerializedName("logo")
        val logo: String,
        @SerializedName("title")
        val title: String
    )
}
