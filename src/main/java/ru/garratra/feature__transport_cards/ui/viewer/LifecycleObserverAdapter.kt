package ru.garratra.feature__transport_cards.ui.viewer

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/** Adapts a lambda to [Observer]; adapters are equal when they wrap the same function. */
internal class LifecycleObserverAdapter<T : Any?>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {
    /**
     * Equality and hashing go through this delegate, so two adapters around one lambda count as
     * the same observer.
     */
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function(value)
    }

    /**
     * Any Observer that is also a FunctionAdapter can match, so an observer can be removed with a
     * fresh wrapper of the same function.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
            functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()
}
