/*
 * Supplies a ViewModelProvider.Factory for the wrapped fragment through the project's
 * getFactoryInstance extension, as a zero-argument function.
 */
package ru.garratra.feature__tickets.ui.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garratra.core__android.di.getFactoryInstance

private class TicketsCppkFragmentViewModelFactoryProvider(
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // The factory is fetched on each call, not stored.
        return fragment.getFactoryInstance()
    }
}
