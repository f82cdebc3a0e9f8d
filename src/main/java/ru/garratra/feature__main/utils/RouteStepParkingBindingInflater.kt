/*
 * Wraps ViewRouteStepParkingBinding.inflate in a functional interface so inflation can be passed
 * around as a value. The companion supplies the instance that calls the generated inflate
 * directly.
 */
package ru.garratra.feature__main.utils

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.garratra.feature__main.databinding.ViewRouteStepParkingBinding

internal fun interface RouteStepParkingBindingInflater {
    operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): ViewRouteStepParkingBinding

    companion object {
        val ViewRouteStepParkingBindingInfl: RouteStepParkingBindingInflater =
            RouteStepParkingBindingInflater { inflater, parent, attachToParent ->
                ViewRouteStepParkingBinding.inflate(inflater, parent, attachToParent)
            }
    }
}
