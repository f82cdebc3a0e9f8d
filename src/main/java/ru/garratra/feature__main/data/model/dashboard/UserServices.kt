/*
 * Holds the dashboard's services as two Gson-parsed lists, not signed and signed, whose entries
 * both implement ServiceItem so callers can handle either kind through one shape.
 */
package ru.garratra.feature__main.data.model.dashboard

import com.google.gson.annotations.SerializedName

data class UserServices(
    @SerializedName("notSigned")
    val notSigned: List<NotSigned>,
    @SerializedName("signed")
    val signed: List<Signed>
) {

    /**
     * True only when both lists are empty.
     */
    val isEmpty: Boolean
        get() = notSigned.isEmpty() && signed.isEmpty()

    interface ServiceItem {
        val id: String
        val title: String
        val logo: String
        val deepLink: String
    }

    /**
     * Fills ServiceItem.logo from the JSON key "banner", unlike Signed, which reads "logo".
     */
    data class NotSigned(
        @SerializedName("banner")
        override val logo: String,
        @SerializedName("bannerBackground")
        val bannerBackground: String,
        @SerializedName("deepLink")
        override val deepLink: String,
        @SerializedName("id")
        override val id: String,
        @SerializedName("title")
        override val title: String,
    ) : ServiceItem

    data class Signed(
        @SerializedName("deepLink")
        override val deepLink: String,
        @SerializedName("id")
        override val id: String,
        @SerializedName("logo")
        override val logo: String,
        @SerializedName("title")
        override val title: String,
    ) : ServiceItem

    companion object {
        /**
         * A getter, so each read builds a new instance; its isEmpty is true.
         */
        val emptyUserServices: UserServices
            get() = UserServices(
                notSigned = emptyList(),
                signed = emptyList(),
            )
    }
}
