/*
 * Registers with Kodein everything the main feature needs: its network APIs, the repositories
 * built over them, shared event streams and the view models of the map cards. Nothing is built
 * when the module loads. A singleton is made on its first retrieval and then reused, and a
 * provider makes a new object on every retrieval. The factory and viewModel bindings also take
 * arguments from the caller. Dependencies the module does not bind itself, such as SettingsManager
 * and Retrofit, must come from elsewhere in the same container, or retrieval fails at runtime. The
 * environment setting decides whether MainApi is a mock and which host the separately built OCPI
 * client calls.
 */
package ru.garratra.feature__main.di

import com.google.gson.GsonBuilder

import io.reactivex.processors.PublishProcessor
import io.reactivex.subjects.PublishSubject
import ru.garratra.feature__main.ui.favorites.main.MainFavoritesAction

import okhttp3.OkHttpClient

import org.kodein.di.DI
import org.kodein.di.bind
import ru.garratra.core__android.di.bindViewModel
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import ru.garratra.base.core.settings.Environment
import ru.garratra.base.core.settings.SettingsManager
import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.base.data.model.electric_station.ElectricStationSession
import ru.garratra.base.domain.ElectricStationSessionInteractor
import ru.garratra.core__android.di.viewModel
import ru.garratra.feature__main.api.MainApi
import ru.garratra.feature__main.api.MainMockApi
import ru.garratra.feature__main.api.OcpiChargeStationsApi
import ru.garratra.feature__main.core.map.MainMapBoxMapManager
import ru.garratra.feature__main.core.map.MainMapManager
import ru.garratra.feature__main.core.preferences.MainSharedPreferences
import ru.garratra.feature__main.core.preferences.MainSharedPreferencesManager
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.data.model.MainMapToCardsEvents
import ru.garratra.feature__main.data.model.electric_station.Connector
import ru.garratra.feature__main.data.model.electric_station.ElectricStation
import ru.garratra.feature__main.data.model.electric_station.ext.ElectricStationExt
import ru.garratra.feature__main.data.model.electric_station.ext.ElectricStationExtListItem
import ru.garratra.feature__main.data.repository.CalendarRepository
import ru.garratra.feature__main.data.repository.FavoritePlaceRepository
import ru.garratra.feature__main.data.repository.JourneyRepository
import ru.garratra.feature__main.data.repository.MainRepository
import ru.garratra.feature__main.data.repository.MapBoxRepository
import ru.garratra.feature__main.data.repository.NearPlacesRepository
import ru.garratra.feature__main.data.repository.OcpiChargeStationsRepository
import ru.garratra.feature__main.data.repository.RouteRepository
import ru.garratra.feature__main.data.repository.SearchRepository
import ru.garratra.feature__main.data.repository.StoriesRepository
import ru.garratra.feature__main.data.repository.TaxiRepository
import ru.garratra.feature__main.data.repository.TicketRepository
import ru.garratra.feature__main.data.repository.TransportRepository
import ru.garratra.feature__main.data.repository_impl.CalendarRepositoryImpl
import ru.garratra.feature__main.data.repository_impl.FavoritePlaceRepositoryImpl
import ru.garratra.feature__main.data.repository_impl.JourneyRepositoryImpl
import ru.garratra.feature__main.data.repository_impl.MainRepositoryImpl
import ru.garratra.feature__main.data.repository_impl.MapBoxRepositoryImpl
import ru.garratra.feature__main.data.repository_impl.NearPlacesRepositoryImpl
import ru.garratra.feature__main.data.repository_impl.RouteRepositoryImpl
import ru.garratra.feature__main.data.repository_impl.SearchRepositoryImpl
import ru.garratra.feature__main.data.repository_impl.StoriesRepositoryImpl
import ru.garratra.feature__main.data.repository_impl.TaxiRepositoryImpl
import ru.garratra.feature__main.data.repository_impl.TicketRepositoryImpl
import ru.garratra.feature__main.data.repository_impl.TransportRepositoryImpl
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.ElectricStationExtDeserializer
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.ElectricStationExtListItemDeserializer
import ru.garratra.feature__main.domain.ElectricStationSessionInteractorImpl
import ru.garratra.feature__main.ui.building_transport_route.MainBuildingTransportRouteViewModel
import ru.garratra.feature__main.ui.building_transport_route.add_point.AddPointRouteCardViewModel
import ru.garratra.feature__main.ui.building_transport_route.car_route.MainCarRouteViewModel
import ru.garratra.feature__main.ui.building_transport_route.finished_journey.FinishedJourneyCardViewModel
import ru.garratra.feature__main.ui.building_transport_route.on_way_route.OnWayRouteCardViewModel
import ru.garratra.feature__main.ui.building_transport_route.select_point.MainSearchAddressRoutePointViewModel
import ru.garratra.feature__main.ui.building_transport_route.single_route.SingleRouteCardViewModel
import ru.garratra.feature__main.ui.building_transport_route.taxi_route.MainTaxiRouteCardViewModel
import ru.garratra.feature__main.ui.compilations.MainCompilationFacilitiesListCardViewModel
import ru.garratra.feature__main.ui.dashboard.MainDashboardCardViewModel
import ru.garratra.feature__main.ui.electric_station.MainElectricStationCardViewModel
import ru.garratra.feature__main.ui.electric_station.active_session.ElectricStationActiveSessionCardViewModel
import ru.garratra.feature__main.ui.electric_station.booking.ElectricStationBookingCardViewModel
import ru.garratra.feature__main.ui.electric_station.completion_conditions.ChargingCompletionConditionsViewModel
import ru.garratra.feature__main.ui.electric_station.ended_session.ElectricStationEndedSessionViewModel
import ru.garratra.feature__main.ui.electric_station.start_booking.ElectricStationStartBookingViewModel
import ru.garratra.feature__main.ui.electric_station.start_session.ElectricStationStartSessionViewModel
import ru.garratra.feature__main.ui.facility.MainFacilitiesListCardViewModel
import ru.garratra.feature__main.ui.facility.MainFacilityCardViewModel
import ru.garratra.feature__main.ui.favorites.main.MainFavoritesViewModel
import ru.garratra.feature__main.ui.favorites.main.place_search_address.MainFavoritesSearchAddressViewModel
import ru.garratra.feature__main.ui.favorites.place_editor.MainFavoritesPlaceEditorViewModel
import ru.garratra.feature__main.ui.favorites.place_map_address.MainFavoritesPlaceMapAddressViewModel
import ru.garratra.feature__main.ui.map.MainMapViewModel
import ru.garratra.feature__main.ui.map.dashboard_adapter.stories.MainMapStoriesViewModel
import ru.garratra.feature__main.ui.public_transport.MainPublicTransportCardViewModel
import ru.garratra.feature__main.ui.route.MainRouteCardViewModel
import ru.garratra.feature__main.ui.route_report.ReportInaccuraciesViewModel
import ru.garratra.feature__main.ui.search.MainSearchViewModel
import ru.garratra.feature__main.ui.search_result.MainSearchResultCardViewModel
import ru.garratra.feature__main.ui.stop.MainStopCardViewModel
import ru.garratra.feature__main.ui.stop_schedule.MainStopScheduleCardViewModel
import ru.garratra.feature__main.ui.tickets.UserTicketViewModel
import ru.garratra.feature__main.ui.velobox.MainVeloboxCardViewModel
import ru.garratra.feature__main.ui.water_ship.MainWaterShipCardViewModel

/**
 * Bindings in this block may be declared in any order, because every instance() lookup inside a
 * lambda runs only when that bound object is first built, not when the module is imported.
 */
val mainModule = DI.Module(name = "MAIN") {
    // Singleton, so the environment is read only once, on the first retrieval. A later change to
    // SettingsManager.environment does not swap the implementation for the rest of the container's
    // lifetime.
    bind<MainApi>() with singleton {
        when (instance<SettingsManager>().environment) {
            // Mock gets MainMockApi and never touches Retrofit. Every other value, Production and
            // Test alike, goes through instance<Retrofit>(), so the container must bind Retrofit
            // whenever the environment is not Mock.
            Environment.Mock -> MainMockApi()
            else -> instance<Retrofit>().create(MainApi::class.java)
        }
    }
    // Each bare instance() is resolved, untagged, by the type of the constructor parameter in that
    // position. Being a provider, this binding builds a fresh MainMapViewModel on every retrieval.
    bindViewModel<MainMapViewModel>("MainMapViewModel") with provider {
        MainMapViewModel(
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    }
    // The station id is taken from position 0 of the arguments supplied at retrieval, typed as
    // ElectricStationId, and the other three dependencies come from the container. Callers must
    // pass the id first.
    bind<MainElectricStationCardViewModel>() with viewModel { params ->
        MainElectricStationCardViewModel(
            params.elementAt(0, ElectricStationId::class),
            instance(),
            instance(),
            instance()
        )
    }
    // Unlike every other repository here, this one is a provider. Each retrieval gets its own
    // MainRepositoryImpl, so any state kept inside one instance is not seen by another.
    bind<MainRepository>() with provider {
        MainRepositoryImpl(
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    }
    // Singleton: built on first retrieval and handed to every later consumer, so whatever state it
    // holds is shared across the container. The remaining repositories below follow the same rule.
    bind<MapBoxRepository>() with singleton {
        MapBoxRepositoryImpl(
            instance(),
            instance(),
            instance(),
        )
    }
    bind<FavoritePlaceRepository>() with singleton {
        FavoritePlaceRepositoryImpl(
            instance(),
            instance(),
            instance()
        )
    }
    bind<NearPlacesRepository>() with singleton {
        NearPlacesRepositoryImpl(
            instance(),
            instance(),
            instance(),
        )
    }
    bind<CalendarRepository>() with singleton {
        CalendarRepositoryImpl(
            instance(),
        )
    }
    bind<JourneyRepository>() with singleton {
        JourneyRepositoryImpl(
            instance(),
            instance()
        )
    }
    bind<RouteRepository>() with singleton {
        RouteRepositoryImpl(
            instance(),
        )
    }
    bind<SearchRepository>() with singleton {
        SearchRepositoryImpl(
            instance(),
            instance(),
            instance(),
            instance()
        )
    }
    bind<StoriesRepository>() with singleton {
        StoriesRepositoryImpl(
            instance(),
            instance(),
            instance()
        )
    }
    bind<TaxiRepository>() with singleton {
        TaxiRepositoryImpl(
            instance(),
        )
    }
    bind<TicketRepository>() with singleton {
        TicketRepositoryImpl(
            instance(),
        )
    }
    bind<TransportRepository>() with singleton {
        TransportRepositoryImpl(
            instance(),
            instance(),
            instance()
        )
    }
    // Consumers depend on the MainSharedPreferences interface while MainSharedPreferencesManager
    // does the work. As a singleton, all readers and writers go through one object.
    bind<MainSharedPreferences>() with singleton {
        MainSharedPreferencesManager(
            instance(),
            instance()
        )
    }
    // Factory binding: the caller supplies the MainMapViewModel, and each call builds a new
    // MainMapBoxMapManager tied to that view model. It cannot be fetched without that argument.
    bind<MainMapManager>() with factory { viewModel: MainMapViewModel ->
        MainMapBoxMapManager(
            instance(),
            viewModel,
            instance()
        )
    }
    // One ElectricStationSessionInteractorImpl serves the whole container, so every consumer of
    // ElectricStationSessionInteractor gets the same object.
    bind<ElectricStationSessionInteractor>() with singleton {
        ElectricStationSessionInteractorImpl(
            instance(),
            instance(),
            instance()
        )
    }
    // The type argument is part of the binding key, so this PublishProcessor<Any> and the two
    // typed processors below are three separate singletons. A PublishProcessor delivers only to
    // current subscribers and drops anything sent before they subscribe. It signals
    // MissingBackpressureException to a subscriber that has not requested items.
    bind<PublishProcessor<Any>>() with singleton { PublishProcessor.create() }
    // The two buses between the cards and the map, one of each for the whole container.
    bind<PublishProcessor<MainCardsToMapEvents>>() with singleton { PublishProcessor.create() }
    bind<PublishProcessor<MainMapToCardsEvents>>() with singleton { PublishProcessor.create() }
    // Five untagged dependencies resolved by parameter type. Being a provider, each retrieval
    // builds a new stop card view model.
    bindViewModel<MainStopCardViewModel>("MainStopCardViewModel") with provider {
        MainStopCardViewModel(
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
        )
    }
    bindViewModel<MainRouteCardViewModel>("MainRouteCardViewModel") with provider {
        MainRouteCardViewModel(
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    }
    bindViewModel<MainStopScheduleCardViewModel>("MainStopScheduleCardViewModel") with provider {
        MainStopScheduleCardViewModel(
            instance(),
            instance(),
            instance()
        )
    }
    bindViewModel<MainPublicTransportCardViewModel>("MainPublicTransportCardViewModel") with provider {
        MainPublicTransportCardViewModel(
            instance(),
            instance(),
            instance(),
            instance()
        )
    }
    // This card and the start-booking and start-session view models take no call-time arguments.
    // The viewModel-bound electric station cards further down read theirs from params.
    bindViewModel<ElectricStationBookingCardViewModel>("ElectricStationBookingCardViewModel") with provider {
        ElectricStationBookingCardViewModel(
            instance(),
            instance(),
            instance()
        )
    }
    bindViewModel<ElectricStationStartBookingViewModel>("ElectricStationStartBookingViewModel") with provider {
        ElectricStationStartBookingViewModel(
            instance(),
            instance()
        )
    }
    bindViewModel<ElectricStationStartSessionViewModel>("ElectricStationStartSessionViewModel") with provider {
        ElectricStationStartSessionViewModel(
            instance(),
            instance()
        )
    }
    // Two call-time arguments in fixed order: position 0 must be the ElectricStation and position
    // 1 the Connector. The class given with each index states the type expected there, so callers
    // must keep this order.
    bind<ChargingCompletionConditionsViewModel>() with viewModel { params ->
        ChargingCompletionConditionsViewModel(
            params.elementAt(0, ElectricStation::class),
            params.elementAt(1, Connector::class),
            instance()
        )
    }
    // Uses the same convention as MainElectricStationCardViewModel, with the ElectricStationId at
    // position 0. A caller holding a station id can therefore build either card from that one
    // argument.
    bind<ElectricStationActiveSessionCardViewModel>() with viewModel { params ->
        ElectricStationActiveSessionCardViewModel(
            params.elementAt(0, ElectricStationId::class),
            instance(),
            instance()
        )
    }
    // Takes a whole ElectricStationSession rather than an id, so whoever opens the ended-session
    // card must hand over the session object itself.
    bind<ElectricStationEndedSessionViewModel>() with viewModel { params ->
        ElectricStationEndedSessionViewModel(
            params.elementAt(0, ElectricStationSession::class),
            instance()
        )
    }
    bindViewModel<MainWaterShipCardViewModel>("MainWaterShipCardViewModel") with provider {
        MainWaterShipCardViewModel(
            instance()
        )
    }
    bindViewModel<MainFacilitiesListCardViewModel>("MainFacilitiesListCardViewModel") with provider {
        MainFacilitiesListCardViewModel(
            instance(),
            instance(),
            instance()
        )
    }
    bindViewModel<MainCompilationFacilitiesListCardViewModel>("MainCompilationFacilitiesListCardViewModel") with provider {
        MainCompilationFacilitiesListCardViewModel(
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    }
    bindViewModel<MainFacilityCardViewModel>("MainFacilityCardViewModel") with provider {
        MainFacilityCardViewModel(
            instance(),
            instance(),
            instance()
        )
    }
    // Only the middle parameter is looked up by tag. Tagged and untagged bindings of one type are
    // distinct keys, and this module binds PublishSubject<MainFavoritesAction> only under the tag,
    // so an untagged lookup would find nothing here.
    bindViewModel<MainFavoritesViewModel>("MainFavoritesViewModel") with provider {
        MainFavoritesViewModel(
            instance(),
            instance("favoritesSubject"),
            instance()
        )
    }
    // The "favoritesSubject" tag must match the tag used by MainFavoritesViewModel exactly. It
    // keeps this stream apart from any untagged subject of the same type. As a singleton it is shared
    // by all retrievals, and like any PublishSubject it emits nothing from before subscription.
    bind<PublishSubject<MainFavoritesAction>>("favoritesSubject") with singleton {
        // Unlike the PublishProcessor buses above, a Subject has no backpressure. It follows the
        // Observable contract, so onNext calls on it must not overlap across threads.
        PublishSubject.create<MainFavoritesAction>()
    }
    bindViewModel<MainFavoritesSearchAddressViewModel>("MainFavoritesSearchAddressViewModel") with provider {
        MainFavoritesSearchAddressViewModel(
            instance(),
        )
    }
    bindViewModel<MainSearchAddressRoutePointViewModel>("MainSearchAddressRoutePointViewModel") with provider {
        MainSearchAddressRoutePointViewModel(
            instance(),
            instance(),
        )
    }
    bindViewModel<MainFavoritesPlaceEditorViewModel>("MainFavoritesPlaceEditorViewModel") with provider {
        MainFavoritesPlaceEditorViewModel(
            instance(),
            instance(),
            instance(),
            instance()
        )
    }
    bindViewModel<MainFavoritesPlaceMapAddressViewModel>("MainFavoritesPlaceMapAddressViewModel") with provider {
        MainFavoritesPlaceMapAddressViewModel(
            instance(),
            instance(),
            instance(),
            instance(),
            instance()
        )
    }
    bindViewModel<MainSearchViewModel>("MainSearchViewModel") with provider {
        MainSearchViewModel(
            instance(),
            instance(),
            instance(),
        )
    }
    bindViewModel<MainBuildingTransportRouteViewModel>("MainBuildingTransportRouteViewModel") with provider {
        MainBuildingTransportRouteViewModel(
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
        )
    }
    bindViewModel<SingleRouteCardViewModel>("SingleRouteCardViewModel") with provider {
        SingleRouteCardViewModel(
            instance(),
            instance(),
            instance(),
            instance(),
        )
    }
    bindViewModel<MainCarRouteViewModel>("MainCarRouteViewModel") with provider {
        MainCarRouteViewModel(
            instance(),
        )
    }
    bindViewModel<MainTaxiRouteCardViewModel>("MainTaxiRouteCardViewModel") with provider {
        MainTaxiRouteCardViewModel(
            instance(),
            instance(),
        )
    }
    bindViewModel<OnWayRouteCardViewModel>("OnWayRouteCardViewModel") with provider {
        OnWayRouteCardViewModel(
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
        )
    }
    bindViewModel<MainVeloboxCardViewModel>("MainVeloboxCardViewModel") with provider {
        MainVeloboxCardViewModel(
            instance(),
            instance(),
            instance(),
        )
    }
    bindViewModel<FinishedJourneyCardViewModel>("FinishedJourneyCardViewModel") with provider {
        FinishedJourneyCardViewModel(
            instance(),
            instance(),
            instance(),
        )
    }
    bindViewModel<MainDashboardCardViewModel>("MainDashboardCardViewModel") with provider {
        MainDashboardCardViewModel(
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
        )
    }
    bindViewModel<MainSearchResultCardViewModel>("MainSearchResultCardViewModel") with provider {
        MainSearchResultCardViewModel(
            instance(),
            instance()
        )
    }
    bindViewModel<MainMapStoriesViewModel>("MainMapStoriesViewModel") with provider {
        MainMapStoriesViewModel(
            instance()
        )
    }
    bindViewModel<AddPointRouteCardViewModel>("AddPointRouteCardViewModel") with provider {
        AddPointRouteCardViewModel(
            instance(),
            instance(),
            instance()
        )
    }
    bindViewModel<UserTicketViewModel>("UserTicketViewModel") with provider {
        UserTicketViewModel(
            instance()
        )
    }
    bindViewModel<ReportInaccuraciesViewModel>("ReportInaccuraciesViewModel") with provider {
        ReportInaccuraciesViewModel(
            instance()
        )
    }
    // Bound to the concrete class with no interface in front, and its API is requested by explicit
    // type. The API binding declared below is found because the lookup happens only when the
    // repository is first built.
    bind<OcpiChargeStationsRepository>() with singleton {
        OcpiChargeStationsRepository(instance<OcpiChargeStationsApi>())
    }
    bind<OcpiChargeStationsApi>() with singleton {
        // The environment and base URL are read once, when the OCPI API is first requested, and
        // stay fixed for the container's lifetime.
        val settings = instance<SettingsManager>()
        val env = settings.environment
        // Reuses the OkHttpClient behind the shared Retrofit, so OCPI calls share its
        // interceptors, timeouts and connection pool. The cast requires that Retrofit to use an
        // OkHttpClient as its call factory; any other factory makes this line throw
        // ClassCastException.
        val httpClient = instance<Retrofit>().callFactory() as OkHttpClient
        // A private Gson, so these two deserializers apply only to OCPI responses and not to the
        // shared Retrofit's conversions. registerTypeAdapter matches the exact class, so a
        // subclass of ElectricStationExt would not go through ElectricStationExtDeserializer.
        val gson = GsonBuilder()
            .registerTypeAdapter(ElectricStationExt::class.java, ElectricStationExtDeserializer)
            .registerTypeAdapter(ElectricStationExtListItem::class.java, ElectricStationExtListItemDeserializer)
            .create()

        // A second Retrofit is built because both the base URL and the converter differ from the
        // shared one. For Test the URL is settings.baseUrl with v8.2/ocpi/ appended, so baseUrl
        // must already end in a slash. "X/" becomes "X/v8.2/ocpi/", while "X" would run host and
        // path together.
        Retrofit.Builder()
            .baseUrl(getAggregationBaseUrl(env, settings.baseUrl))
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(OcpiChargeStationsApi::class.java)
    }
}

/**
 * Only Production gets the production host and Test the app's test server. Every other environment,
 * Mock included, falls through to the test host, so unlike MainApi there is no mock for the OCPI API. Both URLs end in "/",
 * which Retrofit's baseUrl requires; without it the builder throws IllegalArgumentException.
 */
private fun getAggregationBaseUrl(env: Environment, baseUrl: String): String = when (env) {
    // All three branches end in the same v8.2/ocpi/ path and differ only in what precedes it. A
    // new Environment constant would need no change here to compile and would get the test host.
    Environment.Production -> "https://api.transitapp.example/v8.2/ocpi/"
    // The test environment's server (stable_test_url, this machine) also serves the OCPI calls.
    Environment.Test -> baseUrl + "v8.2/ocpi/"
    else -> "https://api-test.transitapp.example/v8.2/ocpi/"
}
