/*
 * Declares one callback, setCancelRoute, which takes no arguments and returns nothing.
 */
package ru.garratra.microtransit.micro_interface

interface CancelRoute {
    fun setCancelRoute()
}
