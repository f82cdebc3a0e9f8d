/*
 * A function object that returns the wrapped fragment's Lifecycle, read each time it is invoked.
 */
package ru.garratra.feature__main.ui.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

class FragmentLifecycleProvider(private val fragment: Fragment) : () -> Lifecycle {

    override fun invoke() = fragment.lifecycle
}
