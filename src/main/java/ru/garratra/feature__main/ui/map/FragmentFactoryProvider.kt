/*
 * A function object that returns the wrapped fragment's ViewModelProvider.Factory from
 * getFactoryInstance, fetching it again on every call rather than at construction.
 */
package ru.garratra.feature__main.ui.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garratra.core__android.di.getFactoryInstance

class FragmentFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {

    override fun invoke() = fragment.getFactoryInstance()
}
