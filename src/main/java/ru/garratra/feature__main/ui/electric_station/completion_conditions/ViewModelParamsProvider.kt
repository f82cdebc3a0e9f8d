/*
 * Builds a fresh ViewModelParams on each call. It pairs the DI-aware object, used as the
 * ViewModelStoreOwner, with parameters from an optional supplier.
 */
package ru.garratra.feature__main.ui.electric_station.completion_conditions

import androidx.lifecycle.ViewModelStoreOwner

import org.kodein.di.DIAware

import ru.garratra.core__android.di.ParametersHolder
import ru.garratra.core__android.di.ViewModelParams

class ViewModelParamsProvider(
    private val aware: DIAware,
    private val parameters: (() -> ParametersHolder?)?
) : () -> ViewModelParams {

    override fun invoke(): ViewModelParams {
        // The cast throws ClassCastException unless aware is also a ViewModelStoreOwner. A missing
        // supplier, or one that returns null, falls back to a new default ParametersHolder.
        return ViewModelParams(aware as ViewModelStoreOwner, parameters?.invoke() ?: ParametersHolder())
    }

}
