/*
 * Gson maps each JSON key of the same name onto one field of a train schedule entry; only
 * trainType and trainTypeColor may be null.
 */
package ru.garratra.data

import com.google.gson.annotations.SerializedName

data class TrainScheduleItem(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("timeString")
    val timeString: String,
    @SerializedName("travelTime")
    val travelTime: Int,
    @SerializedName("waitTime")
    val waitTime: Int,
    @SerializedName("trainType")
    val trainType: String?,
    @SerializedName("trainTypeColor")
    val trainTypeColor: String?)
