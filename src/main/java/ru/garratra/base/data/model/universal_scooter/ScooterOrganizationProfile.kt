/*
 * Holds one organization's profile as Gson parses it, with each property bound by @SerializedName
 * to the JSON key of the same name, and all seven declared as non-null String.
 */
package ru.garratra.base.data.model.universal_scooter

import com.google.gson.annotations.SerializedName

data class ScooterOrganizationProfile(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("alias")
        val alias: String,
        @SerializedName("profileColor")
        val profileColor: String,
        @SerializedName("icon")
        val icon: String,
        @SerializedName("sessionColor")
        val sessionColor: String,
        @SerializedName("sessionTextColor")
        val sessionTextColor: String
)
