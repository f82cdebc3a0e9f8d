/*
 * Three mutually exclusive modes, visible only inside this module.
 */
package ru.garratra.feature__tickets.data.model.vo

internal enum class TicketsAuthContainerConfig {

    AUTH_MODE,
    ADD_PHONE_MODE,
    NONE,
}
