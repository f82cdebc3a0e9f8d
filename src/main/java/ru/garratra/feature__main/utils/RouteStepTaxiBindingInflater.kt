/*
 * Turns ViewRouteStepTaxiBinding.inflate into a functional interface so the inflation step can be
 * passed as a value. The companion holds the instance that calls the generated inflate.
 */
package ru.garratra.feature__main.utils

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.garratra.feature__main.databinding.ViewRouteStepTaxiBinding

internal fun interface RouteStepTaxiBindingInflater {
    operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): ViewRouteStepTaxiBinding

    companion object {
        val ViewRouteStepTaxiBindingInfl: RouteStepTaxiBindingInflater =
            RouteStepTaxiBindingInflater { inflater, parent, attachToParent ->
                ViewRouteStepTaxiBinding.inflate(inflater, parent, attachToParent)
            }
    }
}
