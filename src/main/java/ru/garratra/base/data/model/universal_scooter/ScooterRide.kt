/*
 * Holds one scooter ride read from JSON: start and end points, travel time, passed meters, total
 * price as a string, organisation name, scooter code and icon strings. Track, rate, pan and track
 * colour are nullable and may be absent.
 */
package ru.garratra.base.data.model.universal_scooter

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ScooterRide(
    @SerializedName("id")
    val id: String,

    @SerializedName("start")
    val start: ScooterPoint,

    @SerializedName("end")
    val end: ScooterPoint,

    @SerializedName("travelTime")
    val travelTime: Int,

    @SerializedName("organisationName")
    val organisationName: String,

    @SerializedName("totalPrice")
    val totalPrice: String,

    @SerializedName("track")
    val track: ScooterTrack?,

    @SerializedName("passedMeters")
    val passedMeters: Int,

    @SerializedName("rate")
    val rate: ScooterUniversalRate?,

    @SerializedName("pan")
    val pan: String?,

    @SerializedName("scooterCode")
    val scooterCode: String,

    @SerializedName("paymentIcon")
    val paymentIcon: String,

    @SerializedName("icon")
    val icon: String,

    @SerializedName("trackColor")
    val trackColor: String?,
) : Parcelable
