/*
 * Exposes the wrapped fragment's Lifecycle as a no-argument function, read on each call.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

class FragmentLifecycleProvider(
    private val fragment: Fragment
) : () -> Lifecycle {
    override fun invoke(): Lifecycle {
        return fragment.lifecycle
    }
}
