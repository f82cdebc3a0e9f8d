/*
 * Wraps a plain function as a LiveData Observer, passing each new value to it.
 */
package ru.garratra.feature__main.ui.building_transport_route

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LifecycleObserverFunctionAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Adapters wrapping the same function are equal and share a hash, so an observer rebuilt from
     * that function matches this one.
     */
    override fun equals(other: Any?) = other is Observer<*>
            && other is FunctionAdapter
            && functionDelegate == other.functionDelegate

    override fun hashCode() = functionDelegate.hashCode()

    override fun onChanged(value: Any?) = function.invoke(value)
}
