/*
 * Builds a new ViewModelParams on each call from the DI-aware owner and an optional parameters
 * provider.
 */
package ru.garratra.feature__facepay.ui.profile

import androidx.lifecycle.ViewModelStoreOwner

import org.kodein.di.DIAware

import ru.garratra.core__android.di.ParametersHolder
import ru.garratra.core__android.di.ViewModelParams

class ViewModelParamsFactory(
    private val aware: DIAware,
    private val parameters: (() -> ParametersHolder?)?
) : () -> ViewModelParams {

    override fun invoke(): ViewModelParams = ViewModelParams(
        owner = aware as ViewModelStoreOwner,
        parameters = parameters?.let { it() } ?: ParametersHolder()
    )
}
