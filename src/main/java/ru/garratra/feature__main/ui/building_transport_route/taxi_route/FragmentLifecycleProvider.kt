/*
 * Supplies the fragment's Lifecycle on demand; it reads fragment.lifecycle when invoked, not at
 * construction.
 */
package ru.garratra.feature__main.ui.building_transport_route.taxi_route

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

internal class FragmentLifecycleProvider(fragment: Fragment) : () -> Lifecycle {

    private val fragment = fragment

    override fun invoke(): Lifecycle {
        return fragment.lifecycle
    }

}
