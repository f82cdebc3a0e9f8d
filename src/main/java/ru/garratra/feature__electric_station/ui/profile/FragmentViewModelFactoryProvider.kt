/*
 * Exposes a fragment as a no-argument function that returns its ViewModelProvider.Factory,
 * resolved through getFactoryInstance each time it is invoked.
 */
package ru.garratra.feature__electric_station.ui.profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garratra.core__android.di.getFactoryInstance

class FragmentViewModelFactoryProvider(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = fragment.getFactoryInstance()
}
