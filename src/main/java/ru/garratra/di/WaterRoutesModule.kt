/*
 * Builds a Kodein module for the water route list screen, where a Retrofit-created API feeds a
 * repository that the view model receives with a card repository from the container.
 */
package ru.garratra.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import ru.garratra.map.card.water_route.data.repository.WaterRouteCardRepository
import ru.garratra.water_routes.api.WaterRouteListApi
import ru.garratra.water_routes.data.repository.WaterRouteListRepository
import ru.garratra.water_routes.data.repository.WaterRouteListRepositoryImpl
import ru.garratra.water_routes.ui.fragments.WaterRouteListViewModel

val waterRoutesModule = DI.Module("WATER_ROUTES_MODULE") {

    // Requires a Retrofit binding in the container; the API proxy is created once, on first
    // request.
    bind<WaterRouteListApi>() with singleton {
        instance<Retrofit>().create(WaterRouteListApi::class.java)
    }

    bind<WaterRouteListRepository>() with singleton {
        WaterRouteListRepositoryImpl(instance<WaterRouteListApi>())
    }

    // View models are bound under their simple class name as tag
    bind<WaterRouteListViewModel>(tag = "WaterRouteListViewModel") with provider {
        // The provider builds a new view model on each lookup, while the list repository passed in
        // stays shared.
        WaterRouteListViewModel(
            instance<WaterRouteListRepository>(),
            instance<WaterRouteCardRepository>()
        )
    }
}
