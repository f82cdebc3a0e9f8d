/*
 * Converts each subtype of the sealed OnWayResult type to and from Gson JSON, as the per-instance
 * half of SealedClassJsonAdapter. Writing branches on the runtime subtype. ExitOnWay becomes JSON
 * null and RestoreMainBuildTransportRoute becomes a bare address list, while several other
 * subtypes are copied into proxy classes and those proxies are serialized; the remaining card
 * subtypes are serialized as they are. Reading receives the concrete KClass, deserializes the same
 * shape and rebuilds the subtype. A null result becomes a JsonParseException. Each writing branch
 * must stay matched to its reading branch, or stored JSON will no longer read back.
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
import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.StopId
import ru.garratra.feature__main.data.model.build_transport_route.on_way.OnWayResult
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

/**
 * A singleton that hands OnWayResult::class to the base adapter, so the base adapter works over
 * this sealed hierarchy.
 */
object OnWayResultAdapter :
    SealedClassJsonAdapter<OnWayResult>(OnWayResult::class) {

    @CheckReturnValue
    override fun serializeInstance(
        src: OnWayResult,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // The when is used as an expression over a sealed type and has no else, so adding a new
        // OnWayResult subtype stops compilation until a branch for it is added here.
        return when (src) {
            is OnWayResult.ExitOnWay -> JsonNull.INSTANCE
            is OnWayResult.RestoreMainBuildTransportRoute -> {
                // The list is written as a plain JSON array with no wrapping object; the
                // RestoreMainBuildTransportRoute reading branch expects exactly this shape.
                context.serialize(src.routePoints, object : TypeToken<List<Address>>() {}.type)
            }
            is OnWayResult.RestoreSingleRoute -> {
                with(src) {
                    // The JSON written here takes the proxy's shape, not OnWayResult's, so
                    // renaming a proxy field changes the stored format.
                    val proxy = RestoreSingleRouteProxy(
                        routePoints = routePoints,
                        routeResult = routeResult,
                        exitEstimate = exitEstimate,
                        strict = strict,
                        filters = filters
                    )
                    context.serialize(proxy, object : TypeToken<RestoreSingleRouteProxy>() {}.type)
                }
            }
            is OnWayResult.AddPoint -> {
                with(src) {
                    val proxy = AddPointProxy(
                        routePoints = routePoints,
                        routeResults = routeResults,
                        point = point,
                        currentStep = currentStep
                    )
                    context.serialize(proxy, object : TypeToken<AddPointProxy>() {}.type)
                }
            }
            is OnWayResult.ShowFinishedJourney -> {
                // The value moves from journeyId to the proxy's finishedJourneyId, so the JSON
                // uses the proxy's name; the reading branch maps it back.
                val proxy = ShowFinishedJourneyProxy(finishedJourneyId = src.journeyId)
                context.serialize(proxy, object : TypeToken<ShowFinishedJourneyProxy>() {}.type)
            }
            is OnWayResult.ShowScheduleCard -> {
                with(src) {
                    // A null stopId is replaced by StopId("") before it is written, so a round
                    // trip gives back a non-null StopId, not null.
                    val proxy = ShowScheduleCardProxy(
                        stopId = stopId ?: StopId(""),
                        fromId = fromId,
                        toId = toId,
                        name = name,
                        departureDateTime = departureDateTime,
                        trainTypes = trainTypes
                    )
                    context.serialize(proxy, object : TypeToken<ShowScheduleCardProxy>() {}.type)
                }
            }
            is OnWayResult.ShowStationCard -> {
                val proxy = ShowStationProxy(stationId = src.stationId)
                context.serialize(proxy, object : TypeToken<ShowStationProxy>() {}.type)
            }
            is OnWayResult.SetMainBuildTransportRoute -> {
                with(src) {
                    val proxy = SetMainBuildTransportRouteProxy(
                        routePoints = routePoints,
                        routeId = routeId
                    )
                    context.serialize(proxy, object : TypeToken<SetMainBuildTransportRouteProxy>() {}.type)
                }
            }

            is OnWayResult.ShowCarsharingCard -> {
                // The card subtypes from here on have no proxy and are serialized with their own
                // concrete type token, so their own fields form the JSON.
                context.serialize(src, object : TypeToken<OnWayResult.ShowCarsharingCard>() {}.type)
            }
            is OnWayResult.ShowScooterCard -> {
                context.serialize(src, object : TypeToken<OnWayResult.ShowScooterCard>() {}.type)
            }
            is OnWayResult.ShowBikeCard -> {
                context.serialize(src, object : TypeToken<OnWayResult.ShowBikeCard>() {}.type)
            }
            is OnWayResult.ShowTaxiCard -> {
                context.serialize(src, object : TypeToken<OnWayResult.ShowTaxiCard>() {}.type)
            }
            is OnWayResult.ShowParkingCard -> {
                context.serialize(src, object : TypeToken<OnWayResult.ShowParkingCard>() {}.type)
            }
            is OnWayResult.ShowStopCard -> {
                context.serialize(src, object : TypeToken<OnWayResult.ShowStopCard>() {}.type)
            }
        }
    }

    /**
     * The json argument holds only the payload that serializeInstance wrote; the subtype to build
     * comes from type, never from the JSON itself.
     */
    @CheckReturnValue
    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out OnWayResult>,
        context: JsonDeserializationContext
    ): OnWayResult {
        // Matching on KClass values is not exhaustive, so the else branch at the end throws
        // JsonParseException for any class not listed here.
        return when (type) {
            // The payload is ignored because this object was written as JSON null; the singleton
            // instance is returned as it is.
            OnWayResult.ExitOnWay::class -> {
                OnWayResult.ExitOnWay
            }
            OnWayResult.RestoreMainBuildTransportRoute::class -> {
                // A null from the context, as when the payload is JSON null, is turned into a
                // JsonParseException, so no subtype is built with a missing required list.
                val list = context.deserialize<List<Address>>(json, object : TypeToken<List<Address>>() {}.type) ?: throw JsonParseException("Required value is null of type '${List::class}'.")
                OnWayResult.RestoreMainBuildTransportRoute(routePoints = list)
            }
            OnWayResult.RestoreSingleRoute::class -> {
                // The constructor is called positionally with routeResult first, unlike the
                // proxy's field order, so this argument order must follow
                // OnWayResult.RestoreSingleRoute's constructor and not the proxy.
                val proxy = context.deserialize<RestoreSingleRouteProxy>(json, object : TypeToken<RestoreSingleRouteProxy>() {}.type) ?: throw JsonParseException("Required value is null of type '${RestoreSingleRouteProxy::class}'.")
                with(proxy) { OnWayResult.RestoreSingleRoute(routeResult, routePoints, exitEstimate, strict, filters) }
            }
            OnWayResult.AddPoint::class -> {
                // The same null-to-exception rule as the other branches applies; the proxy values
                // are then passed positionally in the order routePoints, routeResults, point,
                // currentStep.
                val proxy = context.deserialize<AddPointProxy>(json, object : TypeToken<AddPointProxy>() {}.type) ?: throw JsonParseException("Required value is null of type '${AddPointProxy::class}'.")
                with(proxy) { OnWayResult.AddPoint(routePoints, routeResults, point, currentStep) }
            }
            OnWayResult.ShowFinishedJourney::class -> {
                // The proxy's finishedJourneyId is put back into journeyId, reversing the rename
                // made when writing.
                val proxy = context.deserialize<ShowFinishedJourneyProxy>(json, object : TypeToken<ShowFinishedJourneyProxy>() {}.type) ?: throw JsonParseException("Required value is null of type '${ShowFinishedJourneyProxy::class}'.")
                OnWayResult.ShowFinishedJourney(journeyId = proxy.finishedJourneyId)
            }
            OnWayResult.ShowScheduleCard::class -> {
                // Any stopId that was null when written arrives here as the empty StopId, not
                // null.
                val proxy = context.deserialize<ShowScheduleCardProxy>(json, object : TypeToken<ShowScheduleCardProxy>() {}.type) ?: throw JsonParseException("Required value is null of type '${ShowScheduleCardProxy::class}'.")
                // The fifth constructor parameter keeps its default value
                with(proxy) { OnWayResult.ShowScheduleCard(stopId, toId, fromId, name, departureDateTime = departureDateTime, trainTypes = trainTypes) }
            }
            OnWayResult.ShowStationCard::class -> {
                val proxy = context.deserialize<ShowStationProxy>(json, object : TypeToken<ShowStationProxy>() {}.type) ?: throw JsonParseException("Required value is null of type '${ShowStationProxy::class}'.")
                OnWayResult.ShowStationCard(stationId = proxy.stationId)
            }
            OnWayResult.SetMainBuildTransportRoute::class -> {
                // routePoints and routeId are passed positionally, in the same order in which the
                // writing branch named them.
                val proxy = context.deserialize<SetMainBuildTransportRouteProxy>(json, object : TypeToken<SetMainBuildTransportRouteProxy>() {}.type) ?: throw JsonParseException("Required value is null of type '${SetMainBuildTransportRouteProxy::class}'.")
                with(proxy) { OnWayResult.SetMainBuildTransportRoute(routePoints, routeId) }
            }

            // The card subtypes from here on are rebuilt directly from their own JSON fields. The
            // null check turns a JSON null payload into a parse error rather than a null result.
            OnWayResult.ShowCarsharingCard::class -> {
                context.deserialize<OnWayResult.ShowCarsharingCard>(json, object : TypeToken<OnWayResult.ShowCarsharingCard>() {}.type) ?: throw JsonParseException("Required value is null of type '${OnWayResult.ShowCarsharingCard::class}'.")
            }
            OnWayResult.ShowScooterCard::class -> {
                context.deserialize<OnWayResult.ShowScooterCard>(json, object : TypeToken<OnWayResult.ShowScooterCard>() {}.type) ?: throw JsonParseException("Required value is null of type '${OnWayResult.ShowScooterCard::class}'.")
            }
            OnWayResult.ShowBikeCard::class -> {
                context.deserialize<OnWayResult.ShowBikeCard>(json, object : TypeToken<OnWayResult.ShowBikeCard>() {}.type) ?: throw JsonParseException("Required value is null of type '${OnWayResult.ShowBikeCard::class}'.")
            }
            OnWayResult.ShowTaxiCard::class -> {
                context.deserialize<OnWayResult.ShowTaxiCard>(json, object : TypeToken<OnWayResult.ShowTaxiCard>() {}.type) ?: throw JsonParseException("Required value is null of type '${OnWayResult.ShowTaxiCard::class}'.")
            }
            OnWayResult.ShowParkingCard::class -> {
                context.deserialize<OnWayResult.ShowParkingCard>(json, object : TypeToken<OnWayResult.ShowParkingCard>() {}.type) ?: throw JsonParseException("Required value is null of type '${OnWayResult.ShowParkingCard::class}'.")
            }
            OnWayResult.ShowStopCard::class -> {
                context.deserialize<OnWayResult.ShowStopCard>(json, object : TypeToken<OnWayResult.ShowStopCard>() {}.type) ?: throw JsonParseException("Required value is null of type '${OnWayResult.ShowStopCard::class}'.")
            }
            else -> throw JsonParseException("Unknown type: `${type}`.")
        }
    }
}
