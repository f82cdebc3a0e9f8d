/*
 * Describes an organisation as Gson decodes it from the JSON keys in @SerializedName; unlike
 * ScooterOrganisation it is not Parcelable and holds booking, icon and registration fields instead
 * of contact fields and features.
 */
package ru.garratra.base.data.model.universal_scooter

import com.google.gson.annotations.SerializedName

data class ScooterOrganization(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("alias")
    val alias: String,
    @SerializedName("booking")
    val booking: Boolean,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("userRegistered")
    val userRegistered: Boolean,
    @SerializedName("offerSigned")
    val offerSigned: Boolean,
    @SerializedName("registrationType")
    val registrationType: ScooterRegistrationType,
    @SerializedName("registrationForm")
    val registrationForm: ScooterRegistrationFrom,
)
