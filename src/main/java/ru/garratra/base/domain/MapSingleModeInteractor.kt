/*
 * Exposes a writable single-mode flag and a call to close single mode.
 */
package ru.garratra.base.domain

interface MapSingleModeInteractor {

    var singleModeActive: Boolean

    fun closeSingleMode()
}
