package ru.garratra.metro_old.data

/**
 * SubwayMessage parcels these by name, so renaming one breaks restoring.
 */
enum class SubwayMessageType {
    common,
    close
}
