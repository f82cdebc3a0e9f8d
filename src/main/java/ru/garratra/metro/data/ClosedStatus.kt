/*
 * Closure states of a metro station, from open to without_transit.
 */
package ru.garratra.metro.data

enum class ClosedStatus {
    open,
    partially_closed,
    only_transit,
    without_transit
}
