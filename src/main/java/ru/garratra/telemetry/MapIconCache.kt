package ru.garratra.telemetry

import android.graphics.Bitmap

/**
 * Marker bitmaps built by the telemetry bitmap builders, by key. Nothing is evicted: the builders
 * expect the icons they built in advance to stay.
 */
class MapIconCache {
    private val cache = HashMap<String, Bitmap>()

    fun addToCache(key: String, bitmap: Bitmap) {
        cache[key] = bitmap
    }

    fun getFromCache(key: String): Bitmap? = cache[key]
}
