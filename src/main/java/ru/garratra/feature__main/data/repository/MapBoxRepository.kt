/*
 * Reads a Mapbox URL synchronously, possibly null, and refreshes it through a suspend call
 * returning Result.
 */
package ru.garratra.feature__main.data.repository

import kotlin.Result

interface MapBoxRepository {

    fun getMapBoxUrl(): String?

    suspend fun updateMapBoxUrl(): Result<String>
}
