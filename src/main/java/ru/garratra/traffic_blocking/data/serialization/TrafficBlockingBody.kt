/*
 * Mirrors the JSON shape of a traffic blocking record, binding each key named in SerializedName to
 * the property of the same name.
 */
package ru.garratra.traffic_blocking.data.serialization

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these properties by reflection, so a key missing from the JSON can leave a declared
 * non-null String holding null; the model's nullable fields accept that.
 */
data class TrafficBlockingBody(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("color")
    val color: String,
    @SerializedName("period")
    val period: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("address")
    val address: String,
    @SerializedName("customer")
    val customer: String,
    @SerializedName("requester")
    val requester: String,
    @SerializedName("speedReduced")
    val speedReduced: String,
    @SerializedName("workType")
    val workType: String,
    @SerializedName("overlapType")
    val overlapType: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("fullOverlap")
    val fullOverlap: Boolean,
    @SerializedName("lanesClosed")
    val lanesClosed: String
)
