/*
 * A function object that returns the wrapped fragment's ViewModelStore, read when it is invoked
 * rather than at construction.
 */
package ru.garratra.feature__main.ui.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {

    override fun invoke() = fragment.viewModelStore
}
