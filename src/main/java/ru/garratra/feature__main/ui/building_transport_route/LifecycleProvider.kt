/*
 * Supplies the fragment's Lifecycle, read from the fragment on every call.
 */
package ru.garratra.feature__main.ui.building_transport_route

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

class LifecycleProvider(private val fragment: Fragment) : () -> Lifecycle {

    override fun invoke() = fragment.lifecycle
}
