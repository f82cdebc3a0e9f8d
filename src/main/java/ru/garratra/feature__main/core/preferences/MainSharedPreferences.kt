/*
 * Reads and writes the last stored tile time string.
 */
package ru.garratra.feature__main.core.preferences

interface MainSharedPreferences {

    fun getLastTileTime(): String?

    fun setLastTileTime(value: String)
}
