/*
 * Holds one traffic blocking record as the app uses it; every field except the id and the
 * full-overlap flag may be null.
 */
package ru.garratra.traffic_blocking.data.model

data class TrafficBlockingData(
    val id: String,
    val name: String?,
    val color: String?,
    val period: String?,
    val phone: String?,
    val address: String?,
    val customer: String?,
    val requester: String?,
    val speedReduced: String?,
    val workType: String?,
    val overlapType: String?,
    val description: String?,
    val fullOverlap: Boolean,
    val lanesClosed: String?
)
