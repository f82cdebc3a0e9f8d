/*
 * Wraps a fragment as a no-argument function that returns the ViewModel factory found by
 * getFactoryInstance; the lookup runs again on each call and its result may be null.
 */
package ru.garratra.feature__transport_cards.ui.viewer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garratra.core__android.di.getFactoryInstance

internal class FragmentViewModelFactoryProvider(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory? {
    override fun invoke(): ViewModelProvider.Factory? =
        fragment.getFactoryInstance()
}
