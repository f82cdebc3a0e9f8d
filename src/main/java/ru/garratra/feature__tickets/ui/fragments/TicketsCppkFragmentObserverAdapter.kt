/*
 * Wraps a Kotlin function as a LiveData Observer. Its identity is tied to the wrapped function, so
 * two adapters around the same function compare equal.
 */
package ru.garratra.feature__tickets.ui.fragments

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

private class TicketsCppkFragmentObserverAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        // Each emitted value goes straight to the wrapped function, nulls included.
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality is true only for another Observer that is also a FunctionAdapter with an equal
     * delegate. Equality-based lookups can therefore match a fresh wrapper to an earlier one.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else false
    }

    /**
     * The hash follows the delegate, which keeps it consistent with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
