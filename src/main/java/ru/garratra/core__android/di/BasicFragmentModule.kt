package ru.garratra.core__android.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.bind
import org.kodein.di.provider

/**
 * Fragment-level bindings; they replace the activity's view model factory and navigation
 * controller, so the module is imported with overriding allowed.
 */
fun basicFragmentModule(fragment: Fragment): DI.Module = DI.Module("basicFragmentModule", allowSilentOverride = true) {
    bind<Fragment>() with provider { fragment }
    bind<ViewModelProvider.Factory>() with provider { LazyViewModelFactory((fragment as DIAware).di) }
    bind<NavController>() with provider { fragment.findNavController() }
}
