/*
 * Attaches the main feature's custom JSON adapters to a Gson builder, so a Gson instance created
 * from that builder handles these requests, card results and route models through them rather than
 * through its default handling. The single extension function chains builder calls, each returning
 * the same builder, and passes that builder to registerMainGlobalSerializationAdapters as its last
 * step. Nothing is stored here. The adapters apply only to a builder that runs this before
 * create(), and a Gson instance that already exists is not affected.
 */
package ru.garratra.feature__main.data.serialization

import com.google.gson.GsonBuilder

import ru.garratra.base.data.model.main.MainRequest
import ru.garratra.feature__main.data.model.MainCardType
import ru.garratra.feature__main.data.model.build_transport_route.BuildTransportRouteResult
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.model.build_transport_route.add_point.AddPointRouteResult
import ru.garratra.feature__main.data.model.build_transport_route.on_way.OnWayResult
import ru.garratra.feature__main.data.model.build_transport_route.single_route.SingleRouteResult
import ru.garratra.feature__main.data.model.compilations.CompilationFacilitiesListResult
import ru.garratra.feature__main.data.model.dashboard.DashboardResult
import ru.garratra.feature__main.data.model.dashboard.StoriesViewerResult
import ru.garratra.feature__main.data.model.electric_station.ElectricStationCardResult
import ru.garratra.feature__main.data.model.facility.FacilitiesListResult
import ru.garratra.feature__main.data.model.favorite.FavoritesResult
import ru.garratra.feature__main.data.model.favorite.places.FavoritesPlaceEditorRequest
import ru.garratra.feature__main.data.model.favorite.places.FavoritesPlaceMapAddressRequest
import ru.garratra.feature__main.data.model.favorite.places.FavoritesPlaceMapAddressResult
import ru.garratra.feature__main.data.model.favorite.places.FavoritesSearchAddressResult
import ru.garratra.feature__main.data.model.public_transport.PublicTransportCardResult
import ru.garratra.feature__main.data.model.route.RouteCardResult
import ru.garratra.feature__main.data.model.search.SearchFinishResult
import ru.garratra.feature__main.data.model.search_result_card.SearchResultCardResult
import ru.garratra.feature__main.data.model.stop.StopCardResult
import ru.garratra.feature__main.data.model.velobox.VeloboxCardResult
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.SearchResultCardAdapter
import ru.garratra.feature__main.data.serialization.main_type_adapters.AddPointRouteResultAdapter
import ru.garratra.feature__main.data.serialization.main_type_adapters.BuildingRouteResultAdapter
import ru.garratra.feature__main.data.serialization.main_type_adapters.CompilationFacilitiesListResultAdapter
import ru.garratra.feature__main.data.serialization.main_type_adapters.DashboardResultAdapter
import ru.garratra.feature__main.data.serialization.main_type_adapters.DeepLinkDataAdapter
import ru.garratra.feature__main.data.serialization.main_type_adapters.ElectricStationActiveSessionCardResultAdapter
import ru.garratra.feature__main.data.serialization.main_type_adapters.ElectricStationBookingCardResultAdapter
import ru.garratra.feature__main.data.serialization.main_type_adapters.ElectricStationCardResultAdapter
import ru.garratra.feature__main.data.serialization.main_type_adapters.FacilitiesSearchResultAdapter
import ru.garratra.feature__main.data.serialization.main_type_adapters.FavoritePlaceMapAddressResultAdapter
import ru.garratra.feature__main.data.serialization.main_type_adapters.FavoritesPlaceEditorRequestAdapter
import ru.garratra.feature__main.data.serialization.main_type_adapters.FavoritesPlaceMapAddressRequestAdapter
import ru.garratra.feature__main.data.serialization.main_type_adapters.FavoritesPlaceSearchAddressResultAdapter
import ru.garratra.feature__main.data.serialization.main_type_adapters.FavoritesResultAdapter
import ru.garratra.feature__main.data.serialization.main_type_adapters.FavoritesSearchAddressResultAdapter
import ru.garratra.feature__main.data.serialization.main_type_adapters.MainCardTypeAdapter
import ru.garratra.feature__main.data.serialization.main_type_adapters.OnWayResultAdapter
import ru.garratra.feature__main.data.serialization.main_type_adapters.PublicTransportCardResultAdapter
import ru.garratra.feature__main.data.serialization.main_type_adapters.RouteCardResultAdapter
import ru.garratra.feature__main.data.serialization.main_type_adapters.RouteStepTypeAdapter
import ru.garratra.feature__main.data.serialization.main_type_adapters.SearchAddressRoutePointResultAdapter
import ru.garratra.feature__main.data.serialization.main_type_adapters.SearchResultAdapter
import ru.garratra.feature__main.data.serialization.main_type_adapters.SingleRouteResultAdapter
import ru.garratra.feature__main.data.serialization.main_type_adapters.StopCardResultAdapter
import ru.garratra.feature__main.data.serialization.main_type_adapters.StoriesViewerResultAdapter
import ru.garratra.feature__main.data.serialization.main_type_adapters.VeloboxCardResultAdapter
import ru.garratra.feature__main.ui.building_transport_route.select_point.SearchAddressRoutePointResult
import ru.garratra.feature__main.ui.electric_station.active_session.ElectricStationActiveSessionCardFragment
import ru.garratra.feature__main.ui.electric_station.booking.ElectricStationBookingCardFragment

/**
 * MainRequest and MainCardType use hierarchy registration, so their adapters also serve every
 * subclass. Every other entry matches only its exact class, so a subclass of, for example,
 * StopCardResult is not covered by that entry. When Gson assembles its factories, exact-type
 * registrations are checked before hierarchy ones. Among registrations for the same type, the
 * later one takes precedence, so moving or repeating an entry can change which adapter runs. Each
 * adapter is passed as a ready instance and is shared by every Gson built from this builder. The
 * function returns whatever registerMainGlobalSerializationAdapters returns.
 */
fun GsonBuilder.registerMainSerializationAdapters() = registerTypeHierarchyAdapter(
    MainRequest::class.java,
    DeepLinkDataAdapter
)
    .registerTypeHierarchyAdapter(
        MainCardType::class.java,
        MainCardTypeAdapter
    )
    .registerTypeAdapter(
        StopCardResult::class.java,
        StopCardResultAdapter
    )
    .registerTypeAdapter(
        ElectricStationCardResult::class.java,
        ElectricStationCardResultAdapter
    )
    .registerTypeAdapter(
        ElectricStationBookingCardFragment.Result::class.java,
        ElectricStationBookingCardResultAdapter
    )
    .registerTypeAdapter(
        ElectricStationActiveSessionCardFragment.Result::class.java,
        ElectricStationActiveSessionCardResultAdapter
    )
    .registerTypeAdapter(
        RouteCardResult::class.java,
        RouteCardResultAdapter
    )
    .registerTypeAdapter(
        PublicTransportCardResult::class.java,
        PublicTransportCardResultAdapter
    )
    .registerTypeAdapter(
        FavoritesResult::class.java,
        FavoritesResultAdapter
    )
    .registerTypeAdapter(
        FavoritesSearchAddressResult::class.java,
        FavoritesSearchAddressResultAdapter
    )
    .registerTypeAdapter(
        SearchAddressRoutePointResult::class.java,
        SearchAddressRoutePointResultAdapter
    )
    .registerTypeAdapter(
        FavoritesPlaceEditorRequest::class.java,
        FavoritesPlaceEditorRequestAdapter
    )
    .registerTypeAdapter(
        FavoritesPlaceMapAddressRequest::class.java,
        FavoritesPlaceMapAddressRequestAdapter
    )
    .registerTypeAdapter(
        FavoritesSearchAddressResult::class.java,
        FavoritesPlaceSearchAddressResultAdapter
    )
    .registerTypeAdapter(
        SearchFinishResult::class.java,
        SearchResultAdapter
    )
    .registerTypeAdapter(
        CompilationFacilitiesListResult::class.java,
        CompilationFacilitiesListResultAdapter
    )
    .registerTypeAdapter(
        BuildTransportRouteResult::class.java,
        BuildingRouteResultAdapter
    )
    .registerTypeAdapter(
        RouteResults.RouteResultItem.RouteStep::class.java,
        RouteStepTypeAdapter
    )
    .registerTypeAdapter(
        SingleRouteResult::class.java,
        SingleRouteResultAdapter
    )
    .registerTypeAdapter(
        AddPointRouteResult::class.java,
        AddPointRouteResultAdapter
    )
    .registerTypeAdapter(
        OnWayResult::class.java,
        OnWayResultAdapter
    )
    .registerTypeAdapter(
        FacilitiesListResult::class.java,
        FacilitiesSearchResultAdapter
    )
    .registerTypeAdapter(
        DashboardResult::class.java,
        DashboardResultAdapter
    )
    .registerTypeAdapter(
        FavoritesPlaceMapAddressResult::class.java,
        FavoritePlaceMapAddressResultAdapter
    )
    .registerTypeAdapter(
        SearchResultCardResult::class.java,
        SearchResultCardAdapter
    )
    .registerTypeAdapter(
        StoriesViewerResult::class.java,
        StoriesViewerResultAdapter
    )
    .registerTypeAdapter(
        VeloboxCardResult::class.java,
        VeloboxCardResultAdapter
    )
    .registerMainGlobalSerializationAdapters()
