/*
 * Two-valued mode that chooses between Full and Common.
 */
package ru.garratra.base.data.model.main

enum class MainStopRouteMode {
    Full,
    Common,
}
