package ru.garratra.profile.ui.main_profile

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.generic

class ViewModelFactoryProvider(private val activity: FragmentActivity) : () -> ViewModelProvider.Factory {
    /**
     * Throws ClassCastException if the activity is not DIAware; null means no binding tag.
     */
    override operator fun invoke(): ViewModelProvider.Factory =
        (activity as DIAware).direct.directDI.Instance(generic<ViewModelProvider.Factory>(), null)
}
