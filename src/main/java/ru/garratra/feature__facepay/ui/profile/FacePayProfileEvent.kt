/*
 * Declares one event type, FacePayRemoved, as a BaseEvent for the FacePay profile screen.
 */
package ru.garratra.feature__facepay.ui.profile

import ru.garratra.base.core.base.BaseEvent

sealed class FacePayProfileEvent : BaseEvent {
  object FacePayRemoved : FacePayProfileEvent()
}
