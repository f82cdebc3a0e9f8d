/*
 * A function object that returns the given activity's ViewModelStore each time it is invoked,
 * reading it lazily.
 */
package ru.garratra.profile.ui.main_profile

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: FragmentActivity) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore = activity.viewModelStore
}
