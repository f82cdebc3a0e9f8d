/*
 * Lists the possible outcomes of checking for active sessions, including an error.
 */
package ru.garratra.feature__profile.data.model

enum class SessionAggregationStatus {
    HasActiveSessions,
    NoActiveSessions,
    StatusIrrelevant,
    Error
}
