/*
 * Immutable snapshot of a journey session, holding its identifier, lifecycle state, notification
 * flags, two timing values and an irrelevant flag.
 */
package ru.garratra.feature__main.data.model.journey

data class JourneySession(
    val id: String,
    val state: SessionState,
    val notifications: Notification,
    val time: Int,
    val departAt: Long,
    val irrelevant: Boolean,
) {
    data class Notification(
        val stopExitReminder: Boolean
    )

    /**
     * Constants use lower camel case, so name and valueOf work with these exact spellings.
     */
    enum class SessionState {
        inProgress,
        cancelled,
        finished,
        completed,
        planned,
        plannedSoon,
        undefined
    }
}
