/*
 * Function object that returns the wrapped fragment's lifecycle at call time, not at construction.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

internal class FragmentLifecycleProvider(private val fragment: Fragment) : () -> Lifecycle {
  override fun invoke(): Lifecycle = fragment.lifecycle
}
