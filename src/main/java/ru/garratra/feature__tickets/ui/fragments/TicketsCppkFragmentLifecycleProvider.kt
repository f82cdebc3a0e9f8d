/*
 * Supplies the wrapped fragment's own lifecycle on demand, as a zero-argument function.
 */
package ru.garratra.feature__tickets.ui.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

private class TicketsCppkFragmentLifecycleProvider(
    private val fragment: Fragment
) : Function0<Lifecycle> {
    /**
     * The lifecycle is read on each call instead of being cached at construction.
     */
    override fun invoke(): Lifecycle {
        return fragment.lifecycle
    }
}
