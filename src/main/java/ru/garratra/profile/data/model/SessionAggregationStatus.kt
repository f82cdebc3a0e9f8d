/*
 * Four states that a session aggregation check can report, including Error.
 */
package ru.garratra.profile.data.model

enum class SessionAggregationStatus {
    HasActiveSessions,
    NoActiveSessions,
    StatusIrrelevant,
    Error,
}
