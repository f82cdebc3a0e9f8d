/*
 * Shared event types; ShowError carries an optional message.
 */
package ru.garratra.base.core.base

interface BaseEvent{
    data class ShowError(val message: String? = null) : BaseEvent
}
