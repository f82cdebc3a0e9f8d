/*
 * Turns the profile fragment into a plain event callback that passes every BaseEvent on to its
 * onEvent.
 */
package ru.garratra.feature__facepay.ui.profile

import ru.garratra.base.core.base.BaseEvent

internal class FacePayProfileEventListener(
    private val fragment: FacePayProfileFragment
) : (BaseEvent) -> Unit {

    override fun invoke(event: BaseEvent) {
        fragment.onEvent(event)
    }
}
