/*
 * Registers the electric station feature in a Kodein module: the Retrofit-generated API, its
 * repository and two interactors are each built once and shared, while three view models are built
 * anew on every lookup. Each argument comes from instance(), which Kodein resolves by the type
 * that the constructor expects, so every chain of dependencies must end at types bound in the same
 * container.
 */
package ru.garratra.feature__electric_station.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import ru.garratra.base.db.UserDao
import ru.garratra.base.domain.ElectricStationSessionInteractor
import ru.garratra.base.payment.PaymentManager
import ru.garratra.feature__electric_station.api.ElectricStationProfileApi
import ru.garratra.feature__electric_station.data.repository.ElectricStationProfileRepository
import ru.garratra.feature__electric_station.data.repository.ElectricStationProfileRepositoryImpl
import ru.garratra.feature__electric_station.domain.charging_history.interactor.ChargingHistoryInteractor
import ru.garratra.feature__electric_station.domain.charging_history.interactor.ChargingHistoryInteractorImpl
import ru.garratra.feature__electric_station.domain.profile.ElectricStationProfileInteractor
import ru.garratra.feature__electric_station.domain.profile.ElectricStationProfileInteractorImpl
import ru.garratra.feature__electric_station.ui.charging_history.ChargingHistoryViewModel
import ru.garratra.feature__electric_station.ui.debt_payment.ElectricStationDebtPayViewModel
import ru.garratra.feature__electric_station.ui.profile.ElectricStationProfileViewModel

/**
 * The name identifies this module when it is imported into a DI container.
 */
val electricStationModule = DI.Module("ELECTRIC_STATION") {

    bind<ElectricStationProfileApi>() with singleton {
        // Retrofit is not bound here, so another module in the container must supply it, or
        // retrieval fails.
        instance<Retrofit>().create(ElectricStationProfileApi::class.java)
    }

    bind<ElectricStationProfileRepository>() with singleton {
        ElectricStationProfileRepositoryImpl(instance())
    }

    bind<ElectricStationProfileInteractor>() with singleton {
        // Both arguments are resolved on first retrieval; singleton then keeps returning that same
        // object.
        ElectricStationProfileInteractorImpl(instance(), instance())
    }

    bind<ChargingHistoryInteractor>() with singleton {
        ChargingHistoryInteractorImpl(instance())
    }

    // View models are tagged with their class simple name
    bind<ElectricStationProfileViewModel>(tag = "ElectricStationProfileViewModel") with provider {
        // provider runs this block on every retrieval, so each caller gets a separate view model
        // rather than a shared one.
        ElectricStationProfileViewModel(instance(), instance(), instance(), instance())
    }

    bind<ChargingHistoryViewModel>(tag = "ChargingHistoryViewModel") with provider {
        ChargingHistoryViewModel(instance())
    }

    bind<ElectricStationDebtPayViewModel>(tag = "ElectricStationDebtPayViewModel") with provider {
        ElectricStationDebtPayViewModel(instance(), instance())
    }
}
