/*
 * Holds a single compile-time Int code, 1017, named for electric station profile activation.
 */
package ru.garratra.base.result_handle

object ResultCodes {

    const val RC_ELECTRIC_STATION_PROFILE_ACTIVATED = 1017
}
