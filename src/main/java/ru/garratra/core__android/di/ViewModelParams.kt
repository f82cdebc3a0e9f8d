package ru.garratra.core__android.di

import androidx.lifecycle.ViewModelStoreOwner

/**
 * The store that keeps the view model, and the values its binding is built with.
 */
class ViewModelParams(
    val owner: ViewModelStoreOwner,
    val parameters: ParametersHolder = ParametersHolder(),
) {
    val params: ParametersHolder get() = parameters
}
