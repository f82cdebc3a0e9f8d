/*
 * Exposes a fragment's ViewModelStore as a no-argument function, fetched from the fragment on each
 * call.
 */
package ru.garratra.feature__transport_cards.ui.viewer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class FragmentViewModelStore(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        fragment.viewModelStore
}
