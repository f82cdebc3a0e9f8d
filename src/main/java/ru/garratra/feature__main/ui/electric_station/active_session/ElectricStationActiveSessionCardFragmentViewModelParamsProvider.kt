/*
 * Builds fresh ViewModelParams from the DI-aware owner and optional parameters on each call.
 */
package ru.garratra.feature__main.ui.electric_station.active_session

import androidx.lifecycle.ViewModelStoreOwner
import org.kodein.di.DIAware
import ru.garratra.core__android.di.ParametersHolder
import ru.garratra.core__android.di.ViewModelParams

public class ElectricStationActiveSessionCardFragmentViewModelParamsProvider(
    private val aware: DIAware,
    private val parameters: (() -> ParametersHolder?)?,
) : () -> ViewModelParams {
    override fun invoke(): ViewModelParams {
        // The owner must also be a ViewModelStoreOwner or the cast throws; a null supplier or null
        // result falls back to a new ParametersHolder.
        return ViewModelParams(aware as ViewModelStoreOwner, parameters?.invoke() ?: ParametersHolder())
    }
}
