/*
 * Adapts a creator lambda into the function shape (BindingDI, ViewModelParams) -> view model. Each
 * call builds a lazy child container whose ViewModel provider runs the creator with the binding
 * context and the raw params, wraps it in LazyViewModelFactory, and asks the owner's
 * ViewModelProvider for the instance, so an instance already in the owner's store is returned as
 * is.
 */
package ru.garratra.feature__main.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.LazyDI
import org.kodein.di.bind
import org.kodein.di.bindings.BindingDI
import org.kodein.di.provider
import ru.garratra.core__android.di.LazyViewModelFactory
import ru.garratra.core__android.di.ViewModelParams
import ru.garratra.feature__main.ui.electric_station.active_session.ElectricStationActiveSessionCardViewModel

class ActiveSessionCardViewModelFactory(
    private val creator: (BindingDI<*>, Any?) -> ElectricStationActiveSessionCardViewModel
) : (BindingDI<*>, ViewModelParams) -> ElectricStationActiveSessionCardViewModel {

    override fun invoke(
        thisFactory: BindingDI<*>,
        viewModelParams: ViewModelParams
    ): ElectricStationActiveSessionCardViewModel {
        // Child container that inherits the factory's bindings and provides the view model under its class name tag
        val di: LazyDI = DI.lazy {
            extend(thisFactory.di)

            // The tag is a plain string literal, so renaming the view model class leaves it
            // unchanged.
            bind<ViewModel>(
                tag = "ElectricStationActiveSessionCardViewModel"
            ) with provider { creator(thisFactory, viewModelParams.params) }
        }

        return viewModelParams.owner.let {
            ViewModelProvider(
                it,
                LazyViewModelFactory(di)
            )
        }[ElectricStationActiveSessionCardViewModel::class.java]
    }
}
