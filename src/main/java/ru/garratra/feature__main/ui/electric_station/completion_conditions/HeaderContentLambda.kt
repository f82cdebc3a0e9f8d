/*
 * Exposes the fragment's HeaderContent as a @Composable function object, so it can be passed
 * wherever a composable lambda is expected.
 */
package ru.garratra.feature__main.ui.electric_station.completion_conditions

import androidx.compose.runtime.Composable

class HeaderContentLambda(private val fragment: ChargingCompletionConditionsFragment) :
    @Composable () -> Unit {

    @Composable
    override fun invoke() = fragment.HeaderContent()

}
