package ru.garratra.data.busterminal

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * One race between two stations. departureTime and arrivalTime are Unix seconds; a null
 * countSeatsLeft means the number of free seats is unknown.
 */
@Parcelize
data class RaceData(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("raceNumber")
    val raceNumber: String?,
    @SerializedName("transporterName")
    val transporterName: String?,
    @SerializedName("address")
    val address: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("workTime")
    val workTime: String?,
    @SerializedName("departureTime")
    val departureTime: Int,
    @SerializedName("arrivalTime")
    val arrivalTime: Int,
    @SerializedName("travelTimeInMinutes")
    val travelTimeInMinutes: Int,
    @SerializedName("price")
    val price: Int,
    @SerializedName("countSeatsLeft")
    val countSeatsLeft: Int?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("ticketBuyLink")
    val ticketBuyLink: String?,
    @SerializedName("toilet")
    val toilet: Boolean?,
    @SerializedName("conditioner")
    val conditioner: Boolean?,
    @SerializedName("invalids")
    val invalids: Boolean?,
    @SerializedName("wifi")
    val wifi: Boolean?
) : Parcelable
