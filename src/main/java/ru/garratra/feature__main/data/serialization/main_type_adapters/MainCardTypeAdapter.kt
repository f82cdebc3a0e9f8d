/*
 * Converts every MainCardType subtype to and from Gson JSON inside a SealedClassJsonAdapter. On
 * the write side, serializeInstance maps the card to one of three forms and hands it to Gson's
 * context: a small proxy data class, the card's bare id or request object, or JSON null. On the
 * read side, deserializeInstance receives the concrete subclass as a KClass. It asks the context
 * to parse the matching proxy or value and rebuilds the card from it. The two methods must stay
 * paired, since each branch reads back exactly what the matching branch of the other wrote. The
 * proxy classes at the bottom fix the JSON field names for both directions.
 */
package ru.garratra.feature__main.data.serialization.main_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import kotlin.reflect.KClass

import ru.garratra.base.data.model.AeroExpressId
import ru.garratra.base.data.model.BikeStopId
import ru.garratra.base.data.model.BusTerminalId
import ru.garratra.base.data.model.CarSharingId
import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.base.data.model.FacilityId
import ru.garratra.base.data.model.FinishedJourneyId
import ru.garratra.base.data.model.InterceptingParkingId
import ru.garratra.base.data.model.MessageId
import ru.garratra.base.data.model.OrganizationId
import ru.garratra.base.data.model.ParkingId
import ru.garratra.base.data.model.PoiId
import ru.garratra.base.data.model.PublicTransportId
import ru.garratra.base.data.model.RoutePathId
import ru.garratra.base.data.model.ScooterId
import ru.garratra.base.data.model.ScooterParkingId
import ru.garratra.base.data.model.StopId
import ru.garratra.base.data.model.SubwayStopId
import ru.garratra.base.data.model.TopUpPointId
import ru.garratra.base.data.model.TrafficBlockingId
import ru.garratra.base.data.model.TrainStopId
import ru.garratra.base.data.model.VeloboxId
import ru.garratra.base.data.model.WaterDockId
import ru.garratra.base.data.model.main.MainStopRouteMode
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.MainCardType
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlace
import ru.garratra.feature__main.data.model.favorite.places.FavoritesPlaceEditorRequest
import ru.garratra.feature__main.data.model.favorite.places.FavoritesPlaceMapAddressRequest
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

/**
 * A singleton with no fields of its own, so one instance can be registered and reused.
 * MainCardType::class is passed up as the sealed root whose subclasses this adapter covers.
 */
object MainCardTypeAdapter : SealedClassJsonAdapter<MainCardType>(MainCardType::class) {

    /**
     * Picks the JSON form from the runtime subtype of src. The when is an expression with no else
     * branch, so it must be exhaustive over the sealed type: adding a MainCardType subtype will
     * not compile until a case is added here. Most cases wrap id and coordinates in a proxy. The
     * anonymous TypeToken subclass gives the context the proxy's type, which for these non-generic
     * classes is just the class itself.
     */
    @CheckReturnValue
    override fun serializeInstance(
        src: MainCardType,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement =
        when (src) {
            is MainCardType.Search -> context.serialize(
                SearchProxy(
                    coordinates = src.coordinates,
                    address = src.address
                ),
                object : TypeToken<SearchProxy>() {}.type
            )

            is MainCardType.Stop -> context.serialize(
                StopProxy(src.id, src.coordinates),
                object : TypeToken<StopProxy>() {}.type
            )
            is MainCardType.Subway -> context.serialize(
                SubwayProxy(src.id, src.coordinates),
                object : TypeToken<SubwayProxy>() {}.type
            )

            is MainCardType.Parking -> context.serialize(
                ParkingProxy(src.id, src.coordinates),
                object : TypeToken<ParkingProxy>() {}.type
            )

            is MainCardType.BikeStop -> context.serialize(
                BikeProxy(src.id, src.coordinates),
                object : TypeToken<BikeProxy>() {}.type
            )

            is MainCardType.TopUpPoint -> context.serialize(
                TopUpPointProxy(
                    src.id,
                    src.coordinates
                ),
                object : TypeToken<TopUpPointProxy>() {}.type
            )

            is MainCardType.Poi -> context.serialize(
                PoiProxy(src.id, src.coordinates),
                object : TypeToken<PoiProxy>() {}.type
            )
            is MainCardType.ScooterParking -> context.serialize(
                ScooterParkingProxy(
                    src.id,
                    src.coordinates
                ),
                object : TypeToken<ScooterParkingProxy>() {}.type
            )

            is MainCardType.BusTerminal -> context.serialize(
                BusTerminalProxy(
                    src.id,
                    src.coordinates
                ),
                object : TypeToken<BusTerminalProxy>() {}.type
            )

            is MainCardType.Facility -> context.serialize(
                FacilityProxy(
                    src.id,
                    src.coordinates
                ),
                object : TypeToken<FacilityProxy>() {}.type
            )

            is MainCardType.AeroExpress -> context.serialize(
                AeroExpressProxy(
                    src.id,
                    src.coordinates
                ),
                object : TypeToken<AeroExpressProxy>() {}.type
            )

            is MainCardType.Train -> context.serialize(
                TrainProxy(src.id, src.coordinates),
                object : TypeToken<TrainProxy>() {}.type
            )

            is MainCardType.ElectricStation -> context.serialize(
                ElectricStationProxy(
                    src.id,
                    src.referer,
                    src.coordinates
                ),
                object : TypeToken<ElectricStationProxy>() {}.type
            )

            is MainCardType.TrafficBlocking -> context.serialize(
                TrafficBlockingProxy(
                    src.id,
                    src.coordinates
                ),
                object : TypeToken<TrafficBlockingProxy>() {}.type
            )

            // Favorites and Route are matched by equality rather than with is because they are
            // singleton objects. They carry no data, so their payload is JSON null, and the reader
            // returns the same objects without looking at the json.
            MainCardType.Favorites -> JsonNull.INSTANCE
            MainCardType.Route -> JsonNull.INSTANCE
            is MainCardType.CarSharing -> context.serialize(src.id, CarSharingId::class.java)
            is MainCardType.InterceptingParking -> context.serialize(
                InterceptingParkingProxy(
                    src.id,
                    src.coordinates
                ),
                object : TypeToken<InterceptingParkingProxy>() {}.type
            )

            is MainCardType.Message -> context.serialize(
                MessageProxy(
                    src.id,
                    src.coordinates
                ),
                object : TypeToken<MessageProxy>() {}.type
            )

            is MainCardType.Scooter -> context.serialize(src.id, ScooterId::class.java)
            is MainCardType.RouteStop -> context.serialize(
                RouteStopProxy(
                    src.stopId,
                    src.routePathId,
                    src.mode
                ),
                object : TypeToken<RouteStopProxy>() {}.type
            )

            is MainCardType.StopSchedule -> context.serialize(
                StopProxy(
                    src.id,
                    src.coordinates
                ),
                object : TypeToken<StopProxy>() {}.type
            )

            is MainCardType.PublicTransport -> context.serialize(
                PublicTransportProxy(
                    src.id,
                    src.coordinates
                ),
                object : TypeToken<PublicTransportProxy>() {}.type
            )

            is MainCardType.WaterDock -> context.serialize(
                DockProxy(
                    src.id,
                    src.coordinates
                ),
                object : TypeToken<DockProxy>() {}.type
            )

            is MainCardType.WaterShip -> context.serialize(
                ShipProxy(
                    src.id,
                    src.coordinates
                ),
                object : TypeToken<ShipProxy>() {}.type
            )

            is MainCardType.FacilitiesList -> context.serialize(src.id, OrganizationId::class.java)

            is MainCardType.FavoritesPlaceEditor ->
                context.serialize(src.request, FavoritesPlaceEditorRequest::class.java)
            is MainCardType.FavoritesPlaceMapAddress ->
                context.serialize(src.request, FavoritesPlaceMapAddressRequest::class.java)
            is MainCardType.FavoritesPlace ->
                context.serialize(src.favoritePlace, FavoritePlace::class.java)
            is MainCardType.Velobox -> context.serialize(
                VeloboxProxy(
                    src.id,
                    src.coordinates
                ),
                object : TypeToken<VeloboxProxy>() {}.type
            )
            is MainCardType.FinihedJourney -> context.serialize(
                FinishedJourneyProxy(
                    src.id,
                    src.coordinates
                ),
                object : TypeToken<FinishedJourneyProxy>() {}.type
            )
        }

    /**
     * Chooses the branch from type, the concrete subclass supplied by the caller, and never from
     * the JSON content, so two subtypes may share one payload shape. Each branch asks the context
     * to parse its proxy or value. A JSON null makes the context return null, which the elvis
     * turns into a JsonParseException naming the expected class. Unlike the serializer, this when
     * ends in else, so a new subtype still compiles but fails here at runtime with Unknown type
     * until its branch is added.
     */
    @CheckReturnValue
    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out MainCardType>,
        context: JsonDeserializationContext
    ): MainCardType =
        when (type) {
            // Search has no id, only optional coordinates and address, and both are passed by
            // name, so their order in the constructor does not matter here.
            MainCardType.Search::class -> {
                // The generic argument and the TypeToken must name the same class. The TypeToken
                // decides what the context builds, while the generic only fixes the Kotlin result
                // type, so a mismatch would fail with a cast error instead of a parse error.
                val proxy = context.deserialize<SearchProxy>(json, object : TypeToken<SearchProxy>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${SearchProxy::class}'.")
                MainCardType.Search(
                    coordinates = proxy.coordinates,
                    address = proxy.address
                )
            }

            // Stop and StopSchedule both read StopProxy, matching the serializer, which writes
            // StopProxy for both. The JSON alone cannot tell them apart; only the type argument
            // can.
            MainCardType.Stop::class -> {
                val proxy = context.deserialize<StopProxy>(json, object : TypeToken<StopProxy>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${StopProxy::class}'.")
                MainCardType.Stop(
                    proxy.id,
                    proxy.coordinates
                )
            }
            // The id is passed by position and coordinates by name, so the id must stay the first
            // parameter of StopSchedule's constructor for this call to keep compiling with the
            // same meaning.
            MainCardType.StopSchedule::class -> {
                val proxy = context.deserialize<StopProxy>(json, object : TypeToken<StopProxy>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${StopProxy::class}'.")
                MainCardType.StopSchedule(
                    proxy.id,
                    coordinates = proxy.coordinates
                )
            }
            // Same id-plus-coordinates pattern as Stop, but with SubwayProxy, whose id is a
            // SubwayStopId, so a stop id in this payload would be parsed as a subway id.
            MainCardType.Subway::class -> {
                val proxy = context.deserialize<SubwayProxy>(json, object : TypeToken<SubwayProxy>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${SubwayProxy::class}'.")
                MainCardType.Subway(
                    proxy.id,
                    proxy.coordinates
                )
            }

            // ParkingProxy holds a ParkingId. Its constructor is called positionally as id then
            // coordinates, the same order the serializer uses when it writes the proxy.
            MainCardType.Parking::class -> {
                val proxy = context.deserialize<ParkingProxy>(json, object : TypeToken<ParkingProxy>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${ParkingProxy::class}'.")
                MainCardType.Parking(
                    proxy.id,
                    proxy.coordinates
                )
            }

            MainCardType.BikeStop::class -> {
                val proxy = context.deserialize<BikeProxy>(json, object : TypeToken<BikeProxy>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${BikeProxy::class}'.")
                MainCardType.BikeStop(
                    proxy.id,
                    proxy.coordinates
                )
            }

            // TopUpPoint follows the same positional id then coordinates pattern. Both the proxy
            // and the card take the id first.
            MainCardType.TopUpPoint::class -> {
                val proxy = context.deserialize<TopUpPointProxy>(json, object : TypeToken<TopUpPointProxy>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${TopUpPointProxy::class}'.")
                MainCardType.TopUpPoint(
                    proxy.id,
                    proxy.coordinates
                )
            }

            MainCardType.Poi::class -> {
                val proxy = context.deserialize<PoiProxy>(json, object : TypeToken<PoiProxy>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${PoiProxy::class}'.")
                MainCardType.Poi(
                    proxy.id,
                    proxy.coordinates
                )
            }

            // The call is split over several lines only for length; the elvis still applies to the
            // whole deserialize call, so a null result throws before the card is built.
            MainCardType.ScooterParking::class -> {
                val proxy = context.deserialize<ScooterParkingProxy>(
                    json,
                    object : TypeToken<ScooterParkingProxy>() {}.type
                ) ?: throw JsonParseException("Required value is null of type '${ScooterParkingProxy::class}'.")
                MainCardType.ScooterParking(
                    proxy.id,
                    proxy.coordinates
                )
            }

            MainCardType.BusTerminal::class -> {
                val proxy = context.deserialize<BusTerminalProxy>(json, object : TypeToken<BusTerminalProxy>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${BusTerminalProxy::class}'.")
                MainCardType.BusTerminal(
                    proxy.id,
                    proxy.coordinates
                )
            }

            // Facility is read through FacilityProxy with a FacilityId. This is separate from
            // FacilitiesList below, which stores an OrganizationId with no proxy.
            MainCardType.Facility::class -> {
                val proxy = context.deserialize<FacilityProxy>(json, object : TypeToken<FacilityProxy>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${FacilityProxy::class}'.")
                MainCardType.Facility(
                    proxy.id,
                    proxy.coordinates
                )
            }

            MainCardType.AeroExpress::class -> {
                val proxy = context.deserialize<AeroExpressProxy>(json, object : TypeToken<AeroExpressProxy>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${AeroExpressProxy::class}'.")
                MainCardType.AeroExpress(
                    proxy.id,
                    proxy.coordinates
                )
            }

            MainCardType.Train::class -> {
                val proxy = context.deserialize<TrainProxy>(json, object : TypeToken<TrainProxy>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${TrainProxy::class}'.")
                MainCardType.Train(
                    proxy.id,
                    proxy.coordinates
                )
            }

            // ElectricStationProxy declares id, referer, coordinates, while the card is built here
            // as id, coordinates, referer. All arguments are positional, so each call must follow
            // its own constructor's parameter order, and reordering either class means revisiting
            // both this branch and the serializer.
            MainCardType.ElectricStation::class -> {
                val proxy = context.deserialize<ElectricStationProxy>(
                    json,
                    object : TypeToken<ElectricStationProxy>() {}.type
                ) ?: throw JsonParseException("Required value is null of type '${ElectricStationProxy::class}'.")
                MainCardType.ElectricStation(
                    proxy.id,
                    proxy.coordinates,
                    proxy.referer
                )
            }

            // TrafficBlocking uses its own proxy and TrafficBlockingId. Its elvis message names
            // the proxy class, so a failure points at the proxy rather than at the card.
            MainCardType.TrafficBlocking::class -> {
                val proxy = context.deserialize<TrafficBlockingProxy>(
                    json,
                    object : TypeToken<TrafficBlockingProxy>() {}.type
                ) ?: throw JsonParseException("Required value is null of type '${TrafficBlockingProxy::class}'.")
                MainCardType.TrafficBlocking(
                    proxy.id,
                    proxy.coordinates
                )
            }

            // InterceptingParking has a proxy separate from Parking, with its own id type, so the
            // two parking kinds never share a payload class.
            MainCardType.InterceptingParking::class -> {
                val proxy = context.deserialize<InterceptingParkingProxy>(
                    json,
                    object : TypeToken<InterceptingParkingProxy>() {}.type
                ) ?: throw JsonParseException("Required value is null of type '${InterceptingParkingProxy::class}'.")
                MainCardType.InterceptingParking(
                    proxy.id,
                    proxy.coordinates
                )
            }

            // MessageProxy pairs a MessageId with optional coordinates. A null coordinates value
            // is passed straight into the card.
            MainCardType.Message::class -> {
                val proxy = context.deserialize<MessageProxy>(json, object : TypeToken<MessageProxy>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${MessageProxy::class}'.")
                MainCardType.Message(
                    proxy.id,
                    proxy.coordinates
                )
            }

            // CarSharing was written as its bare CarSharingId, with no proxy and no coordinates,
            // so the whole JSON element is parsed as the id itself.
            MainCardType.CarSharing::class -> {
                val id = context.deserialize<CarSharingId>(json, object : TypeToken<CarSharingId>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${CarSharingId::class}'.")
                MainCardType.CarSharing(
                    id
                )
            }

            // Same bare-id form as CarSharing, using ScooterId. No coordinates are written or read
            // for this subtype.
            MainCardType.Scooter::class -> {
                val id = context.deserialize<ScooterId>(json, object : TypeToken<ScooterId>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${ScooterId::class}'.")
                MainCardType.Scooter(id)
            }
            // The json argument is ignored for these two singletons. Whatever element was written,
            // normally JSON null, the shared object is returned.
            MainCardType.Favorites::class -> MainCardType.Favorites
            MainCardType.Route::class -> MainCardType.Route
            // RouteStop is the only subtype whose proxy fields are stopId and routePathId rather
            // than id. stopId may be null, while routePathId and mode are declared non-null in the
            // proxy. Named arguments keep this call independent of RouteStop's parameter order.
            MainCardType.RouteStop::class -> {
                val proxy = context.deserialize<RouteStopProxy>(json, object : TypeToken<RouteStopProxy>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${RouteStopProxy::class}'.")
                MainCardType.RouteStop(
                    stopId = proxy.stopId,
                    routePathId = proxy.routePathId,
                    mode = proxy.mode
                )
            }

            // PublicTransport reads PublicTransportProxy. WaterShip below writes the same shape
            // with the same id type, so only the type argument separates them.
            MainCardType.PublicTransport::class -> {
                val proxy = context.deserialize<PublicTransportProxy>(
                    json,
                    object : TypeToken<PublicTransportProxy>() {}.type
                ) ?: throw JsonParseException("Required value is null of type '${PublicTransportProxy::class}'.")
                MainCardType.PublicTransport(
                    proxy.id,
                    proxy.coordinates
                )
            }

            // WaterDock is read through DockProxy, whose id is a WaterDockId.
            MainCardType.WaterDock::class -> {
                val proxy = context.deserialize<DockProxy>(json, object : TypeToken<DockProxy>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${DockProxy::class}'.")
                MainCardType.WaterDock(
                    proxy.id,
                    proxy.coordinates
                )
            }

            // WaterShip uses ShipProxy, whose id is a PublicTransportId, not a dock id. Its
            // payload therefore has the same fields as PublicTransportProxy.
            MainCardType.WaterShip::class -> {
                val proxy = context.deserialize<ShipProxy>(json, object : TypeToken<ShipProxy>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${ShipProxy::class}'.")
                MainCardType.WaterShip(
                    proxy.id,
                    proxy.coordinates
                )
            }

            // FacilitiesList was written as a bare OrganizationId, so the element is parsed
            // directly as that id and wrapped in the card.
            MainCardType.FacilitiesList::class -> {
                val id = context.deserialize<OrganizationId>(json, object : TypeToken<OrganizationId>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${OrganizationId::class}'.")
                MainCardType.FacilitiesList(id)
            }

            // The three favorites branches parse the request or place class itself, just as the
            // serializer wrote it. Their JSON keys therefore follow those classes' own fields, and
            // changing those classes changes this format.
            MainCardType.FavoritesPlaceEditor::class -> {
                val request = context.deserialize<FavoritesPlaceEditorRequest>(
                    json,
                    object : TypeToken<FavoritesPlaceEditorRequest>() {}.type
                ) ?: throw JsonParseException(
                    "Required value is null of type '${FavoritesPlaceEditorRequest::class}'."
                )
                MainCardType.FavoritesPlaceEditor(
                    request
                )
            }
            // Same direct form as the editor branch, using FavoritesPlaceMapAddressRequest. A null
            // result throws with that class named in the message.
            MainCardType.FavoritesPlaceMapAddress::class -> {
                val request = context.deserialize<FavoritesPlaceMapAddressRequest>(
                    json,
                    object : TypeToken<FavoritesPlaceMapAddressRequest>() {}.type
                ) ?: throw JsonParseException(
                    "Required value is null of type '${FavoritesPlaceMapAddressRequest::class}'."
                )
                MainCardType.FavoritesPlaceMapAddress(
                    request
                )
            }
            // The FavoritePlace is parsed as a whole object and wrapped unchanged in the card.
            MainCardType.FavoritesPlace::class -> {
                val place = context.deserialize<FavoritePlace>(json, object : TypeToken<FavoritePlace>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${FavoritePlace::class}'.")
                MainCardType.FavoritesPlace(
                    place
                )
            }

            // Velobox and the next branch pass arguments by name, so reordering those
            // constructors' parameters does not affect these calls.
            MainCardType.Velobox::class -> {
                val proxy = context.deserialize<VeloboxProxy>(json, object : TypeToken<VeloboxProxy>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${VeloboxProxy::class}'.")
                MainCardType.Velobox(
                    id = proxy.id,
                    coordinates = proxy.coordinates
                )
            }

            // Rebuilt from FinishedJourneyProxy by name, matching the serializer, which fills the
            // proxy positionally as id then coordinates.
            MainCardType.FinihedJourney::class -> {
                val proxy = context.deserialize<FinishedJourneyProxy>(
                    json,
                    object : TypeToken<FinishedJourneyProxy>() {}.type
                ) ?: throw JsonParseException("Required value is null of type '${FinishedJourneyProxy::class}'.")
                MainCardType.FinihedJourney(
                    id = proxy.id,
                    coordinates = proxy.coordinates
                )
            }

            else -> throw JsonParseException("Unknown type: `$type`.")
        }

    /**
     * Proxies are data classes read and written by Gson reflection, and under default naming their
     * property names become JSON keys. Renaming a property changes the format and stops JSON
     * written earlier from filling that field. RouteStopProxy's parameter order matches the
     * positional call in the serializer.
     */
    private data class RouteStopProxy(
        val stopId: StopId?, val routePathId: RoutePathId, val mode: MainStopRouteMode
    )

    /**
     * Holds a WaterDockId and optional coordinates, and serves WaterDock in both directions.
     */
    private data class DockProxy(val id: WaterDockId, val coordinates: Coordinates?)

    /**
     * Uses PublicTransportId for WaterShip, giving it the same field names and types as
     * PublicTransportProxy.
     */
    private data class ShipProxy(val id: PublicTransportId, val coordinates: Coordinates?)

    /**
     * Used only by PublicTransport, both when writing and when reading.
     */
    private data class PublicTransportProxy(val id: PublicTransportId, val coordinates: Coordinates?)

    private data class MessageProxy(val id: MessageId, val coordinates: Coordinates?)

    /**
     * The id is a FinishedJourneyId, and coordinates may be null.
     */
    private data class FinishedJourneyProxy(val id: FinishedJourneyId, val coordinates: Coordinates?)

    private data class TrafficBlockingProxy(val id: TrafficBlockingId, val coordinates: Coordinates?)

    /**
     * referer is a nullable String placed between id and coordinates. The serializer's positional
     * call follows exactly this order.
     */
    private data class ElectricStationProxy(
        val id: ElectricStationId, val referer: String?, val coordinates: Coordinates?
    )

    /**
     * Train cards store a TrainStopId here.
     */
    private data class TrainProxy(val id: TrainStopId, val coordinates: Coordinates?)

    private data class AeroExpressProxy(val id: AeroExpressId, val coordinates: Coordinates?)

    private data class VeloboxProxy(val id: VeloboxId, val coordinates: Coordinates?)

    private data class FacilityProxy(val id: FacilityId, val coordinates: Coordinates?)

    /**
     * Internal rather than private, so code elsewhere in the module can see it. The JSON shape is
     * still set only by its field names. The same visibility applies to ScooterParkingProxy,
     * PoiProxy, TopUpPointProxy, BikeProxy and ParkingProxy.
     */
    internal data class BusTerminalProxy(val id: BusTerminalId, val coordinates: Coordinates?)

    internal data class ScooterParkingProxy(val id: ScooterParkingId, val coordinates: Coordinates?)

    private data class InterceptingParkingProxy(val id: InterceptingParkingId, val coordinates: Coordinates?)

    internal data class PoiProxy(val id: PoiId, val coordinates: Coordinates?)

    internal data class TopUpPointProxy(val id: TopUpPointId, val coordinates: Coordinates?)

    /**
     * BikeProxy serves the BikeStop subtype and holds a BikeStopId.
     */
    internal data class BikeProxy(val id: BikeStopId, val coordinates: Coordinates?)

    internal data class ParkingProxy(val id: ParkingId, val coordinates: Coordinates?)

    private data class SubwayProxy(val id: SubwayStopId, val coordinates: Coordinates?)

    /**
     * Shared by Stop and StopSchedule, so any change to its fields changes the JSON of both card
     * kinds at once.
     */
    private data class StopProxy(val id: StopId, val coordinates: Coordinates?)

    /**
     * The only proxy without an id; both its fields are nullable and are passed by name on both
     * sides.
     */
    private data class SearchProxy(val coordinates: Coordinates?, val address: String?)
}
