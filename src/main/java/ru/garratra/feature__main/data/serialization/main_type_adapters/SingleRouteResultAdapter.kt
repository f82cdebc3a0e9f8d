/*
 * Converts each SingleRouteResult subclass to and from Gson JSON for the generic sealed-class
 * adapter it extends. On write, a branch is picked by the runtime subclass. Some subclasses are
 * copied into private proxy data classes and serialized as the proxy type, others go to Gson
 * unchanged, and payload-free singletons become JSON null. On read, the base adapter supplies the
 * target KClass, and the same mapping is reversed by rebuilding the subclass from the proxy's
 * fields. The proxies are the contract between both directions, so a new field must be added to
 * its proxy and to both branches.
 */
package ru.garratra.feature__main.data.serialization.main_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.time.LocalDateTime
import javax.annotation.CheckReturnValue
import kotlin.reflect.KClass
import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.StopId
import ru.garratra.feature__main.data.model.build_transport_route.FilterCategory
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.model.build_transport_route.single_route.SingleRouteResult
import ru.garratra.feature__main.data.model.journey.JourneySession
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

/**
 * As an object, a single stateless instance serves every place the adapter is registered.
 */
object SingleRouteResultAdapter : SealedClassJsonAdapter<SingleRouteResult>(SingleRouteResult::class) {

    /**
     * The when is an expression over a sealed type with no else branch, so a new SingleRouteResult
     * subclass stops compilation here until it gets a branch. Each branch passes an explicit
     * TypeToken type, and Gson chooses how to write the value from that type.
     */
    @CheckReturnValue
    override fun serializeInstance(
        src: SingleRouteResult,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = when (src) {
        is SingleRouteResult.OnWay -> src.let {
            // OnWay is copied field by field into OnWayProxy, so the JSON shape follows the
            // proxy's properties rather than OnWay's own.
            OnWayProxy(
                session = it.session,
                routePoints = it.routePoints,
                routeResults = it.routeResults,
                strict = it.strict,
                filters = it.filters,
            )
        }.let {
            // The type token here must match the one used in the OnWay branch of
            // deserializeInstance, or the stored JSON will not read back.
            context.serialize(it, (object : TypeToken<OnWayProxy>() {}).type)
        }
        is SingleRouteResult.RestoreMainBuildTransportRoute -> src.let {
            // Only routePoints and filters are kept, matching the two-argument constructor used
            // when reading back.
            RestoreMainBuildTransportRouteProxy(
                routePoints = it.routePoints,
                filters = it.filters
            )
        }.let {
            context.serialize(it, (object : TypeToken<RestoreMainBuildTransportRouteProxy>() {}).type)
        }
        is SingleRouteResult.OnWayCardFromId -> src.let {
            // routeTime and departAt may be null. With Gson's default settings, null values are
            // left out of the JSON and come back as null.
            OnWayCardFromIdProxy(routeId = it.routeId, routeTime = it.routeTime, departAt = it.departAt)
        }.let {
            context.serialize(it, (object : TypeToken<OnWayCardFromIdProxy>() {}).type)
        }
        is SingleRouteResult.ShowCarsharingCard -> context.serialize(src, (object : TypeToken<SingleRouteResult.ShowCarsharingCard>() {}).type)
        is SingleRouteResult.ShowScooterCard -> context.serialize(src, (object : TypeToken<SingleRouteResult.ShowScooterCard>() {}).type)
        is SingleRouteResult.ShowBikeCard -> context.serialize(src, (object : TypeToken<SingleRouteResult.ShowBikeCard>() {}).type)
        is SingleRouteResult.ShowTaxiCard -> context.serialize(src, (object : TypeToken<SingleRouteResult.ShowTaxiCard>() {}).type)
        is SingleRouteResult.ShowStopCard -> context.serialize(src, (object : TypeToken<SingleRouteResult.ShowStopCard>() {}).type)
        // Stateless results carry no payload
        SingleRouteResult.RestoreRoute,
        SingleRouteResult.Default,
        is SingleRouteResult.HideCard -> JsonNull.INSTANCE
        is SingleRouteResult.ShowScheduleCard -> src.let {
            // All six fields go through ShowScheduleCardProxy, whose properties all default to
            // null, so any of them may be absent from the stored JSON.
            ShowScheduleCardProxy(
                stopId = it.stopId,
                fromId = it.fromId,
                toId = it.toId,
                name = it.name,
                departureDateTime = it.departureDateTime,
                trainTypes = it.trainTypes
            )
        }.let {
            context.serialize(it, (object : TypeToken<ShowScheduleCardProxy>() {}).type)
        }
        is SingleRouteResult.ShowStationCard -> src.let { StationCardProxy(it.stationId) }.let {
            context.serialize(it, (object : TypeToken<StationCardProxy>() {}).type)
        }
        is SingleRouteResult.ShowParkingCard -> context.serialize(src, (object : TypeToken<SingleRouteResult.ShowParkingCard>() {}).type)
    }

    /**
     * type names the subclass to rebuild. Each branch reads json with the same type that
     * serializeInstance wrote for that subclass.
     */
    @CheckReturnValue
    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out SingleRouteResult>,
        context: JsonDeserializationContext
    ): SingleRouteResult = when (type) {
        // Gson's context returns null when json is JSON null. The elvis turns that case into a
        // JsonParseException instead of building OnWay from null. For example, an OnWay payload of
        // null fails with "Required value is null of type ...".
        SingleRouteResult.OnWay::class -> (context.deserialize<OnWayProxy>(json, (object : TypeToken<OnWayProxy>() {}).type)
            ?: throw JsonParseException("Required value is null of type '${OnWayProxy::class}'.")).let {
            SingleRouteResult.OnWay(
                session = it.session,
                routeResults = it.routeResults,
                routePoints = it.routePoints,
                strict = it.strict,
                filters = it.filters,
            )
        }
        // The restore result is rebuilt from just its route points and filters, the two values
        // written for it.
        SingleRouteResult.RestoreMainBuildTransportRoute::class -> (context.deserialize<RestoreMainBuildTransportRouteProxy>(json, (object : TypeToken<RestoreMainBuildTransportRouteProxy>() {}).type)
            ?: throw JsonParseException("Required value is null of type '${RestoreMainBuildTransportRouteProxy::class}'.")).let {
            SingleRouteResult.RestoreMainBuildTransportRoute(
                routePoints = it.routePoints,
                filters = it.filters
            )
        }
        // OnWayCardFromId is rebuilt from the proxy with the same three fields written on
        // serialization.
        SingleRouteResult.OnWayCardFromId::class -> (context.deserialize<OnWayCardFromIdProxy>(json, (object : TypeToken<OnWayCardFromIdProxy>() {}).type)
            ?: throw JsonParseException("Required value is null of type '${OnWayCardFromIdProxy::class}'.")).let {
            SingleRouteResult.OnWayCardFromId(routeId = it.routeId, routeTime = it.routeTime, departAt = it.departAt)
        }
        // The schedule proxy's six nullable fields are passed straight into ShowScheduleCard, so
        // absent keys arrive there as null.
        SingleRouteResult.ShowScheduleCard::class -> (context.deserialize<ShowScheduleCardProxy>(json, (object : TypeToken<ShowScheduleCardProxy>() {}).type)
            ?: throw JsonParseException("Required value is null of type '${ShowScheduleCardProxy::class}'.")).let {
            SingleRouteResult.ShowScheduleCard(
                stopId = it.stopId,
                fromId = it.fromId,
                toId = it.toId,
                name = it.name,
                departureDateTime = it.departureDateTime,
                trainTypes = it.trainTypes
            )
        }

        // These card subclasses had no proxy on write, so they are read directly by their own
        // class type, with the same null check.
        SingleRouteResult.ShowCarsharingCard::class -> context.deserialize<SingleRouteResult.ShowCarsharingCard>(json, (object : TypeToken<SingleRouteResult.ShowCarsharingCard>() {}).type)
            ?: throw JsonParseException("Required value is null of type '${SingleRouteResult.ShowCarsharingCard::class}'.")
        SingleRouteResult.ShowScooterCard::class -> context.deserialize<SingleRouteResult.ShowScooterCard>(json, (object : TypeToken<SingleRouteResult.ShowScooterCard>() {}).type)
            ?: throw JsonParseException("Required value is null of type '${SingleRouteResult.ShowScooterCard::class}'.")
        SingleRouteResult.ShowBikeCard::class -> context.deserialize<SingleRouteResult.ShowBikeCard>(json, (object : TypeToken<SingleRouteResult.ShowBikeCard>() {}).type)
            ?: throw JsonParseException("Required value is null of type '${SingleRouteResult.ShowBikeCard::class}'.")
        SingleRouteResult.ShowTaxiCard::class -> context.deserialize<SingleRouteResult.ShowTaxiCard>(json, (object : TypeToken<SingleRouteResult.ShowTaxiCard>() {}).type)
            ?: throw JsonParseException("Required value is null of type '${SingleRouteResult.ShowTaxiCard::class}'.")
        SingleRouteResult.ShowStopCard::class -> context.deserialize<SingleRouteResult.ShowStopCard>(json, (object : TypeToken<SingleRouteResult.ShowStopCard>() {}).type)
            ?: throw JsonParseException("Required value is null of type '${SingleRouteResult.ShowStopCard::class}'.")
        // Singletons are returned directly and json is ignored, matching the JsonNull written for
        // them. For example, RestoreRoute::class always yields the RestoreRoute object.
        SingleRouteResult.RestoreRoute::class -> SingleRouteResult.RestoreRoute
        SingleRouteResult.Default::class -> SingleRouteResult.Default
        SingleRouteResult.HideCard::class -> SingleRouteResult.HideCard
        // Reads StationCardProxy and passes its stationId positionally to ShowStationCard.
        SingleRouteResult.ShowStationCard::class -> (context.deserialize<StationCardProxy>(json, (object : TypeToken<StationCardProxy>() {}).type)
            ?: throw JsonParseException("Required value is null of type '${StationCardProxy::class}'.")).let {
            SingleRouteResult.ShowStationCard(it.stationId)
        }
        // ShowParkingCard is read directly like the other card types. Any KClass not listed here
        // falls to the else branch and raises JsonParseException naming the type.
        SingleRouteResult.ShowParkingCard::class -> context.deserialize<SingleRouteResult.ShowParkingCard>(json, (object : TypeToken<SingleRouteResult.ShowParkingCard>() {}).type)
            ?: throw JsonParseException("Required value is null of type '${SingleRouteResult.ShowParkingCard::class}'.")
        else -> throw JsonParseException("Unknown type: `$type`.")
    }

    /**
     * Mirrors OnWay's fields. routeResults holds a single RouteResults.RouteResultItem, and
     * session is the only nullable property.
     */
    private data class OnWayProxy(
        val session: JourneySession?,
        val routeResults: RouteResults.RouteResultItem,
        val routePoints: List<Address>,
        val strict: Boolean,
        val filters: List<FilterCategory>,
    )

    /**
     * Holds just the route points and filters of RestoreMainBuildTransportRoute.
     */
    private data class RestoreMainBuildTransportRouteProxy(
        val routePoints: List<Address>,
        val filters: List<FilterCategory>,
    )

    /**
     * routeId is declared non-null, while routeTime and departAt are nullable.
     */
    private data class OnWayCardFromIdProxy(
        val routeId: String,
        val routeTime: Int?,
        val departAt: Long?,
    )

    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor for this
     * class. Gson can create it through that constructor and leave absent keys at null.
     */
    private data class ShowScheduleCardProxy(
        val stopId: StopId? = null,
        val fromId: String? = null,
        val toId: String? = null,
        val name: String? = null,
        val departureDateTime: LocalDateTime? = null,
        val trainTypes: List<String>? = null,
    )

    /**
     * Single-field proxy for ShowStationCard, used by both serializeInstance and
     * deserializeInstance.
     */
    private data class StationCardProxy(
        val stationId: String
    )
}
