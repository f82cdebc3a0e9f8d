/*
 * Registers the traffic blocking API, repository and view model in a Kodein module named
 * TRAFFIC_BLOCKING. The API is a mock in the Mock environment and a Retrofit client otherwise, and
 * the repository singleton wraps it.
 */
package ru.garratra.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import ru.garratra.base.core.settings.Environment
import ru.garratra.base.core.settings.SettingsManager
import ru.garratra.traffic_blocking.api.TrafficBlockingApi
import ru.garratra.traffic_blocking.api.TrafficBlockingMockApi
import ru.garratra.traffic_blocking.data.repository.TrafficBlockingRepository
import ru.garratra.traffic_blocking.data.repository.TrafficBlockingRepositoryImpl
import ru.garratra.traffic_blocking.ui.TrafficBlockingViewModel

val trafficBlockingModule = DI.Module("TRAFFIC_BLOCKING") {

    //Retrofit
    bind<TrafficBlockingApi>() with singleton {
        // Evaluated once per container, on first lookup of the API binding.
        if (instance<SettingsManager>().environment == Environment.Mock) {
            TrafficBlockingMockApi()
        } else instance<Retrofit>().create(TrafficBlockingApi::class.java)
    }

    // View Model
    bind<TrafficBlockingViewModel>() with provider {
        // A fresh view model is created on every request, and its single argument is resolved from
        // the container by the parameter's type.
        TrafficBlockingViewModel(
            instance()
        )
    }

    // Repository
    bind<TrafficBlockingRepository>() with singleton { TrafficBlockingRepositoryImpl(instance<TrafficBlockingApi>()) }

}
