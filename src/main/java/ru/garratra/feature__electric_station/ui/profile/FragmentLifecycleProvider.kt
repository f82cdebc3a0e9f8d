/*
 * Supplies the wrapped fragment's Lifecycle on each call, reading the property at invocation time
 * instead of caching it.
 */
package ru.garratra.feature__electric_station.ui.profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

class FragmentLifecycleProvider(
    private val fragment: Fragment,
) : () -> Lifecycle {

    override fun invoke(): Lifecycle = fragment.lifecycle
}
