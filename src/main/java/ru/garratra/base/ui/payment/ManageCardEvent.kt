/*
 * A one-off event that tells the card screen to close, sent after a successful deletion.
 */
package ru.garratra.base.ui.payment

import ru.garratra.base.core.base.BaseEvent

sealed class ManageCardEvent : BaseEvent {

    object Close : ManageCardEvent()

}
