/*
 * Lists three route kinds; unlike StepType, it has no transfer constant.
 */
package ru.garratra.feature__metro.data.model.stop

enum class RouteType {
    MCC,
    SUBWAY,
    MCD
}
