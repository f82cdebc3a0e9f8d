/*
 * Lets a plain Kotlin lambda act as a LiveData Observer by forwarding each value to it. Because
 * equals and hashCode both go through functionDelegate, a second adapter built around the same
 * lambda matches the first one.
 */
package ru.garratra.main

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * Адаптер функции к Observer; равенство определяется по оборачиваемой функции.
 */
internal class MainNewCardBridgeFragmentObserverAdapter<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {

    override fun equals(other: Any?): Boolean = other is Observer<*> &&
            other is FunctionAdapter &&
            this.functionDelegate == other.functionDelegate

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(value: T) {
        function(
            value
        )
    }

}
