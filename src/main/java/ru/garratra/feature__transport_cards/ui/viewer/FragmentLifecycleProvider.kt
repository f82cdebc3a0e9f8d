/*
 * Exposes a fragment's lifecycle as a no-argument function, read afresh from the fragment on every
 * call.
 */
package ru.garratra.feature__transport_cards.ui.viewer

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

internal class FragmentLifecycleProvider(private val fragment: Fragment) :
    () -> Lifecycle {
    override fun invoke(): Lifecycle = fragment.lifecycle
}
