/*
 * Lists the two kinds of subway message, stored by name in parcels.
 */
package ru.garratra.metro.data

enum class SubwayMessageType {
    common, close
}
