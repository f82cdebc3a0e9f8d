package ru.garratra.core__android

import android.graphics.Color

object ColorUtils {

    /**
     * Parses a server colour such as "#FFCC3A" or "FFCC3A" (a missing "#" is added). A null,
     * empty or malformed value gives a transparent colour instead of an exception.
     */
    fun tryParse(value: String?): Int {
        if (value.isNullOrEmpty()) return Color.TRANSPARENT
        return try {
            Color.parseColor(if (value.first() != '#') "#$value" else value)
        } catch (e: IllegalArgumentException) {
            Color.TRANSPARENT
        }
    }
}
