/*
 * Registers a Kodein module of bindings for map cards, carsharing profile screens, water transport
 * cards and scooter cards. A Retrofit instance from the enclosing container is turned into API
 * interfaces. Singleton repositories are built on those APIs through constructor injection, and
 * view models are built on the repositories. Each `instance()` call resolves its type from the
 * constructor parameter at retrieval time, so the order of bindings inside the block does not
 * matter. Singletons are shared by everyone who asks for them, while providers give a new object
 * on each lookup.
 */
package ru.garratra.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindings.WeakContextScope
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.multiton
import org.kodein.di.provider
import org.kodein.di.scoped
import org.kodein.di.singleton
import retrofit2.Retrofit
import ru.garratra.base.active_rent.ActiveRentProvider
import ru.garratra.base.data.repository.ApplicationRepository
import ru.garratra.base.db.UserDao
import ru.garratra.base.domain.MapSingleModeInteractor
import ru.garratra.base.payment.PaymentManager
import ru.garratra.domain.MapSingleModeInteractorImpl
import ru.garratra.map.card.api.MapCardApi
import ru.garratra.map.card.carsharing.data.repository.CarsharingCardRepository
import ru.garratra.map.card.carsharing.data.repository.CarsharingCardRepositoryImpl
import ru.garratra.map.card.carsharing.ui.CarsharingCardViewModel
import ru.garratra.map.card.carsharing.ui.carsharing_zones.CarsharingZonesViewModel
import ru.garratra.map.card.water_route.data.repository.WaterRouteCardRepository
import ru.garratra.map.card.water_route.data.repository.WaterRouteCardRepositoryImpl
import ru.garratra.map.card.water_route.ui.WaterRouteCardViewModel
import ru.garratra.map.card.water_ship.data.repository.WaterShipCardRepository
import ru.garratra.map.card.water_ship.data.repository.WaterShipCardRepositoryImpl
import ru.garratra.map.card.water_ship.ui.WaterShipCardView
import ru.garratra.map.card.water_ship.ui.WaterShipCardViewModel
import ru.garratra.map.card.water_station.data.repository.WaterStationCardRepository
import ru.garratra.map.card.water_station.data.repository.WaterStationCardRepositoryImpl
import ru.garratra.map.card.water_station.ui.WaterStationCardViewModel
import ru.garratra.profile.carsharing.redesign.organisations.CarsharingRedesignServiceListViewModel
import ru.garratra.profile.carsharing.redesign.profile.data.repository.CarsharingProfileRepository
import ru.garratra.profile.carsharing.redesign.profile.data.repository.CarsharingProfileRepositoryImpl
import ru.garratra.profile.carsharing.redesign.profile.ui.dept_payment.CarsharingDeptPayViewModel
import ru.garratra.profile.carsharing.redesign.profile.ui.enabled_service.CarsharingProfileEnabledServiceViewModel
import ru.garratra.profile.carsharing.redesign.profile.ui.main.CarsharingProfileMainViewModel
import ru.garratra.profile.carsharing.redesign.profile.ui.ride_history.debt.CarsharingHistoryDebtsViewModel
import ru.garratra.profile.carsharing.redesign.profile.ui.ride_history.ride.CarsharingHistoryRidesViewModel
import ru.garratra.ui.auth.fragments.carsharing.AuthCarsharingViewModel
import ru.garratra.ui.universal_scooter.api.ScooterApi
import ru.garratra.ui.universal_scooter.scooter_card.UniversalScooterActionManager
import ru.garratra.ui.universal_scooter.scooter_card.data.repository.UniversalScooterCardRepository
import ru.garratra.ui.universal_scooter.scooter_card.data.repository.UniversalScooterCardRepositoryImpl
import ru.garratra.ui.parking.parking_loader.ParkingLoaderDialogViewModel
import ru.garratra.ui.universal_scooter.scooter_card.ui.UniversalScooterCardViewModel
import ru.garratra.ui.universal_scooter.scooter_card.ui.profile.history.UniversalScooterHistoryViewModel
import ru.garratra.ui.universal_scooter.scooter_card.ui.qr_info.UniversalScooterQRScannerViewModel
import ru.garratra.utils.bundler.Bundler

/**
 * The module name identifies this block when the container is assembled. With Kodein's default
 * settings, binding the same type and tag twice in one container is rejected, so a second binding
 * for any key here needs overriding allowed.
 */
val mapCardModule = DI.Module("MAP_CARD") {

    // single map interactor
    bind<MapSingleModeInteractor>() with singleton {
        // Built lazily on the first lookup, and afterwards every consumer of the interface shares
        // this one object.
        MapSingleModeInteractorImpl()
    }

    //region carsharing
    bind<CarsharingProfileRepository>() with singleton {
        CarsharingProfileRepositoryImpl(instance())
    }

    // Tagged binding: a lookup must pass exactly this tag string, and an untagged lookup of the
    // type does not reach it. Being a provider, each lookup constructs a new view model.
    bind<CarsharingHistoryDebtsViewModel>(tag = "CarsharingHistoryDebtsViewModel") with provider {
        CarsharingHistoryDebtsViewModel(
            instance()
        )
    }

    bind<CarsharingHistoryRidesViewModel>(tag = "CarsharingHistoryRidesViewModel") with provider {
        CarsharingHistoryRidesViewModel(
            instance()
        )
    }

    bind<CarsharingDeptPayViewModel>(tag = "CarsharingDeptPayViewModel") with provider {
        CarsharingDeptPayViewModel(
            instance()
        )
    }

    bind<CarsharingProfileMainViewModel>(tag = "CarsharingProfileMainViewModel") with provider {
        CarsharingProfileMainViewModel(
            instance()
        )
    }

    bind<CarsharingProfileEnabledServiceViewModel>(tag = "CarsharingProfileEnabledServiceViewModel") with provider {
        CarsharingProfileEnabledServiceViewModel(
            instance()
        )
    }

    // As a singleton, any cached data inside the repository is shared by every carsharing view
    // model that receives it.
    bind<CarsharingCardRepository>() with singleton {
        CarsharingCardRepositoryImpl(instance())
    }

    bind<CarsharingCardViewModel>() with provider {
        CarsharingCardViewModel(instance(), instance())
    }

    bind<CarsharingZonesViewModel>() with provider {
        CarsharingZonesViewModel(instance())
    }

    // The untagged binding and the tagged one below are distinct keys, so they coexist without
    // conflict. Each path yields its own fresh instance.
    bind<AuthCarsharingViewModel>() with provider {
        AuthCarsharingViewModel(instance())
    }

    bind<AuthCarsharingViewModel>(tag = "AuthCarsharingViewModel") with provider {
        AuthCarsharingViewModel(instance())
    }

    bind<CarsharingRedesignServiceListViewModel>(tag = "CarsharingRedesignServiceListViewModel") with provider {
        CarsharingRedesignServiceListViewModel(instance())
    }
    //endregion

    bind<ParkingLoaderDialogViewModel>(tag = "ParkingLoaderDialogViewModel") with provider {
        // Needs no dependencies, and every lookup builds a new dialog view model.
        ParkingLoaderDialogViewModel()
    }

    bind<MapCardApi>() with singleton {
        // Retrofit generates a proxy implementation of the interface. The singleton keeps one
        // proxy for the whole container, and it needs a Retrofit binding to be resolvable there.
        instance<Retrofit>().create(MapCardApi::class.java)
    }
    //region water
    bind<WaterStationCardRepository>() with singleton {
        WaterStationCardRepositoryImpl(instance())
    }
    bind<WaterShipCardRepository>() with singleton {
        WaterShipCardRepositoryImpl(instance())
    }

    bind<WaterRouteCardRepository>() with singleton {
        WaterRouteCardRepositoryImpl(instance())
    }

    // Unlike the provider-bound view models, this singleton keeps its state across every screen
    // that retrieves it for the container's lifetime. The route card view model below behaves the
    // same way.
    bind<WaterStationCardViewModel>() with singleton {
        WaterStationCardViewModel(instance())
    }

    // one view model per ship id, kept while the card view is alive
    bind<WaterShipCardViewModel>() with scoped(WeakContextScope.of<WaterShipCardView>()).multiton { id: String ->
        WaterShipCardViewModel(instance())
    }

    bind<WaterRouteCardViewModel>() with singleton {
        WaterRouteCardViewModel(instance())
    }
    //endregion

    //region universal_scooter
    bind<ScooterApi>() with singleton {
        // Built from the same Retrofit instance as the map card API, with its own singleton proxy.
        instance<Retrofit>().create(ScooterApi::class.java)
    }

    bind<UniversalScooterCardRepository>() with singleton {
        UniversalScooterCardRepositoryImpl(instance())
    }

    // Three dependencies are resolved by parameter type on each lookup, and each lookup produces a
    // separate card view model.
    bind<UniversalScooterCardViewModel>() with provider {
        UniversalScooterCardViewModel(
            instance(),
            instance(),
            instance()
        )
    }

    bind<UniversalScooterQRScannerViewModel>() with provider {
        UniversalScooterQRScannerViewModel(instance())
    }

    // A singleton, so history state persists while other scooter view models are recreated.
    bind<UniversalScooterHistoryViewModel>() with singleton {
        UniversalScooterHistoryViewModel(instance())
    }

    // The caller must supply the card view model as the factory argument. Each call creates a new
    // action manager tied to that view model, plus three injected dependencies. Two calls with the
    // same view model still give two managers.
    bind<UniversalScooterActionManager>() with factory { viewModel: UniversalScooterCardViewModel ->
        UniversalScooterActionManager(
            viewModel,
            instance(),
            instance(),
            instance()
        )
    }
    //endregion
}
