@file:JvmName("ViewModelExtensionsKt")

package ru.garratra.core__android.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.bind
import org.kodein.di.bindings.BindingDI
import org.kodein.di.bindings.Factory
import org.kodein.di.direct
import org.kodein.di.factory

/**
 * The factory of the fragment's container; the fragment must be DIAware.
 */
fun Fragment.getFactoryInstance(): ViewModelProvider.Factory = LazyViewModelFactory((this as DIAware).di)

@JvmName("getFactoryInstanceOf")
fun getFactoryInstance(fragment: Fragment): ViewModelProvider.Factory = fragment.getFactoryInstance()

val Fragment.factoryInstance: ViewModelProvider.Factory @JvmName("factoryInstanceOf") get() = getFactoryInstance()

/**
 * Binds a view model under its simple name, the tag LazyViewModelFactory looks for.
 */
inline fun <reified VM : ViewModel> DI.Builder.bindViewModel(tag: String? = null, overrides: Boolean? = null): DI.Builder.TypeBinder<VM> =
    bind<VM>(tag = tag ?: VM::class.java.simpleName, overrides = overrides)

/**
 * A binding for a view model built from the values its screen passes; the view model is kept in
 * the owner's store, so the values of a later request are ignored.
 */
inline fun <reified VM : ViewModel> DI.Builder.viewModel(
    noinline creator: BindingDI<Any>.(ParametersHolder) -> VM,
): Factory<Any, ViewModelParams, VM> = factory { params: ViewModelParams ->
    val binding = this
    ViewModelProvider(params.owner, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = binding.creator(params.parameters) as T
    })[VM::class.java]
}

/**
 * The fragment's view model from the container's viewModel binding, built with the given values.
 */
inline fun <reified VM : ViewModel> Fragment.viewModels(
    noinline parameters: (() -> ParametersHolder?)? = null,
): Lazy<VM> = lazy(LazyThreadSafetyMode.NONE) {
    val params = ViewModelParams(this, parameters?.invoke() ?: ParametersHolder())
    (this as DIAware).direct.factory<ViewModelParams, VM>().invoke(params)
}
