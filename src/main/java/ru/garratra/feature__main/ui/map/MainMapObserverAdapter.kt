/*
 * Wraps a plain Kotlin function as a LiveData Observer that passes each emitted value straight to
 * that function.
 */
package ru.garratra.feature__main.ui.map

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class MainMapObserverAdapter(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(o: Any?) = function.invoke(o)

    /**
     * Equality and hashCode both rest on the wrapped function, so two wrappers around the same
     * function count as the same observer.
     */
    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter &&
        functionDelegate == other.functionDelegate

    override fun hashCode() = functionDelegate.hashCode()
}
