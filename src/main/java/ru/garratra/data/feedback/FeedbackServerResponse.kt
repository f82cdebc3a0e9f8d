/*
 * Wraps a read-only list of Feedback items as one response.
 */
package ru.garratra.data.feedback

data class FeedbackServerResponse (
    val data: List<Feedback>
)
