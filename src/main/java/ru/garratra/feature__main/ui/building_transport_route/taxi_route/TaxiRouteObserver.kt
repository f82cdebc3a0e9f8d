/*
 * Adapts a Kotlin function into an androidx Observer that passes each changed value straight to
 * it. Any set or map keyed by observers treats two wrappers of one function as a single entry.
 */
package ru.garratra.feature__main.ui.building_transport_route.taxi_route

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class TaxiRouteObserver<T>(function: (value: T) -> Unit) : Observer<T>, FunctionAdapter {

    private val function = function

    // Any observer adapter wrapping the same function counts as equal.
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Uses the function's hash so it stays consistent with equals.
     */
    override fun hashCode(): Int = function.hashCode()

    override fun onChanged(value: T) = function(value)

}
