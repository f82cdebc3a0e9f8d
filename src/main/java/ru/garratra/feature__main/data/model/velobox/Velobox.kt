/*
 * Holds a velobox's address, capacity, coordinates as lat and lng, and a local time string.
 */
package ru.garratra.feature__main.data.model.velobox

data class Velobox(
    val id: String,
    val address: String,
    val capacity: Int,
    val lat: Double,
    val lng: Double,
    val localTime: String,
)
