/*
 * Supplies the wrapped fragment's view-model factory as a no-argument function, looking it up
 * again on every invoke.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garratra.core__android.di.getFactoryInstance

class FragmentFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.getFactoryInstance()
    }
}
