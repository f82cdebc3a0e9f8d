/*
 * Kodein module for the escort feature: the API comes from a shared Retrofit, the repository is a
 * singleton, and the tagged view model is rebuilt on every lookup.
 */
package ru.garratra.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import ru.garratra.ui.escort.api.EscortApi
import ru.garratra.ui.escort.data.repository.EscortRepository
import ru.garratra.ui.escort.data.repository.EscortRepositoryImpl
import ru.garratra.ui.escort.ui.EscortViewModel

val escortModule = DI.Module("ESCORT_MODULE") {

    /**
     *         Repository
     */
    bind<EscortRepository>() with singleton {
        EscortRepositoryImpl(instance())
    }

    /**
     *         ViewModel
     */
    bind<EscortViewModel>(tag = "EscortViewModel") with provider {
        EscortViewModel(instance())
    }

    bind<EscortApi>() with singleton {
        // Retrofit must be bound elsewhere in the container; the created API is then cached as a
        // singleton.
        instance<Retrofit>().create(EscortApi::class.java)
    }
}
