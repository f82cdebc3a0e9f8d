/*
 * Grades vehicle crowding, with NoData standing for an unknown level.
 */
package ru.garratra.feature__main.data.model.public_transport

enum class CongestionLevel {
    High,
    Medium,
    Low,
    NoData
}
