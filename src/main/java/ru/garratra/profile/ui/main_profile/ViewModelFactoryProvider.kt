package ru.garratra.profile.ui.main_profile

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

class ViewModelFactoryProvider(private val activity: FragmentActivity) : () -> ViewModelProvider.Factory {
    /**
     * Throws ClassCastException if the activity is not DIAware. The token cast is unchecked, and
     * null means no binding tag.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): ViewModelProvider.Factory =
        (activity as DIAware).direct.directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(ViewModelFactoryTypeReference().superType) as JVMTypeToken<ViewModelProvider.Factory>,
                ViewModelProvider.Factory::class.java
            ),
            null
        )
}
