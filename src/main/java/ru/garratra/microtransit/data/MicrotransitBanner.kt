/*
 * Wrapper around one Banner; it is not a data class, so instances compare by reference.
 */
package ru.garratra.microtransit.data

class MicrotransitBanner(
    val banner: Banner
)
