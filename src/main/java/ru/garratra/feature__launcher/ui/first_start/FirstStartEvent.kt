/*
 * Sealed set of first-start events; ApplyLocale is a data-less singleton.
 */
package ru.garratra.feature__launcher.ui.first_start

import ru.garratra.base.core.base.BaseEvent

sealed class FirstStartEvent : BaseEvent {
    data object ApplyLocale : FirstStartEvent()
}
