/*
 * Immutable value holder for a string request code, a TutorialRouter tutorial type and two boolean
 * flags.
 */
package ru.garratra.feature__tutorial.bundler

import ru.garratra.base.router.TutorialRouter

data class TutorialData(
    val requestCode: String,
    val tutorialType: TutorialRouter.Companion.TutorialType,
    val canBeClosedByUser: Boolean,
    val dismissOnComplete: Boolean,
)
