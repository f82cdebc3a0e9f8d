/*
 * Builds a fresh ViewModelParams on each call from the DI-aware owner and the optional parameters
 * supplier.
 */
package ru.garratra.feature__main.ui.electric_station

import androidx.lifecycle.ViewModelStoreOwner

import org.kodein.di.DIAware

import ru.garratra.core__android.di.ParametersHolder
import ru.garratra.core__android.di.ViewModelParams

/**
 * >>> GENERATED CODE <<<
 */
class ViewModelParamsProvider(
    private val diAware: DIAware,
    private val parameters: (() -> ParametersHolder?)?,
) : Function0<ViewModelParams> {
    /**
     * diAware must also be a ViewModelStoreOwner, or the cast throws. A null supplier, or a
     * supplier that returns null, yields an empty ParametersHolder instead.
     */
    override fun invoke(): ViewModelParams = ViewModelParams(
        diAware as ViewModelStoreOwner,
        parameters?.invoke() ?: ParametersHolder()
    )
}
