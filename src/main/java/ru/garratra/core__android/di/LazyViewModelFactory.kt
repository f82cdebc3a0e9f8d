package ru.garratra.core__android.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.type.erased

/**
 * Builds view models from the container: first the binding of the class tagged with its simple
 * name, then a ViewModel bound under that tag, then the untagged binding of the class.
 */
class LazyViewModelFactory(private val _di: DI) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val direct = _di.direct
        val tag = modelClass.simpleName
        @Suppress("UNCHECKED_CAST")
        return direct.InstanceOrNull(erased(modelClass), tag)
            ?: direct.InstanceOrNull(erased(ViewModel::class.java), tag) as T?
            ?: direct.Instance(erased(modelClass), null)
    }
}
