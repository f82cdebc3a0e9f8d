/*
 * Pairs an organization's details with a ScooterUniversalStyle, which Gson reads from the
 * "organisation" and "style" JSON keys.
 */
package ru.garratra.base.data.model.universal_scooter

import com.google.gson.annotations.SerializedName

data class ScooterProfileData(
        @SerializedName("organisation")
        val organisation: Organization,
        @SerializedName("style")
        val style: ScooterUniversalStyle
) {
        /**
         * Referenced from outside as ScooterProfileData.Organization. Its contact fields email,
         * site and telegram, along with id, name, alias and icon, are all declared as non-null
         * String.
         */
        data class Organization(
                @SerializedName("id")
                val id: String,
                @SerializedName("name")
                val name: String,
                @SerializedName("alias")
                val alias: String,
                @SerializedName("email")
                val email: String,
                @SerializedName("site")
                val site: String,
                @SerializedName("telegram")
                val telegram: String,
                @SerializedName("icon")
                val icon: String
        )
}
