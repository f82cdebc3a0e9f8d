/*
 * One-off outcomes the view model emits after a save attempt: success or failure.
 */
package ru.garratra.feature__facepay.ui.profile.edit_name

import ru.garratra.base.core.base.BaseEvent

sealed class FacePayEditNameEvent : BaseEvent {
    object NameSaved : FacePayEditNameEvent()

    object NameSavingError : FacePayEditNameEvent()
}
