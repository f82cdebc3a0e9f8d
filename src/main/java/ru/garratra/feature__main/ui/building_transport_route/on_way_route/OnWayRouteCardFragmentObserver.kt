/*
 * Adapts a Kotlin function to a LiveData Observer, passing every value, null included, to it and
 * reporting that function as its FunctionAdapter delegate.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class OnWayRouteCardFragmentObserver<T>(
    private val function: (T?) -> Unit
) : Observer<T?>, FunctionAdapter {
    override fun onChanged(value: T?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        // Equality and hashCode both come from the wrapped function, so two adapters around one
        // function match.
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
