/*
 * Supplies the wrapped fragment's ViewModelStore on demand, as a zero-argument function.
 */
package ru.garratra.feature__tickets.ui.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class TicketsCppkFragmentViewModelStoreProvider(
    private val fragment: Fragment
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.viewModelStore
    }
}
