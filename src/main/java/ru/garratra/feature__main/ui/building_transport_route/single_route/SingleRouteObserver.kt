/*
 * Wraps a Kotlin function as a LiveData Observer that forwards each value to it; equals and
 * hashCode follow the wrapped function, so two observers over the same function compare equal.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class SingleRouteObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

  override fun getFunctionDelegate(): Function<*> = function

  override fun onChanged(t: Any?) {
    function.invoke(t)
  }

  override fun equals(other: Any?) = if (other is Observer<*> && other is FunctionAdapter) {
    functionDelegate == other.functionDelegate
  } else {
    false
  }

  override fun hashCode(): Int = functionDelegate.hashCode()
}
