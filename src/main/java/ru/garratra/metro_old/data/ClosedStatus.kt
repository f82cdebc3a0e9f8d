/*
 * Enumerates four closure states, from open through without_transit, as lowercase constants.
 */
package ru.garratra.metro_old.data

enum class ClosedStatus {
        open,
        partially_closed,
        only_transit,
        without_transit
}
