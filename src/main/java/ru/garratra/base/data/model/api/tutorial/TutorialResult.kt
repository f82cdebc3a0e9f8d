/*
 * Outcome of a tutorial: cancelled, or completed with a seen-completely flag.
 */
package ru.garratra.base.data.model.api.tutorial

sealed class TutorialResult {
    object Cancelled : TutorialResult()
    data class Completed(val isTutorialSeenCompletely: Boolean) : TutorialResult()
}
