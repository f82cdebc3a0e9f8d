/*
 * Converts each variant of the sealed BuildTransportRouteResult to and from Gson JSON on top of
 * SealedClassJsonAdapter. On the way out, a variant's fields are copied into a matching proxy data
 * class and the context serializes that proxy; AddFavoritePlace writes only its FavoritePlaceType,
 * and AddNewPoint becomes JSON null. On the way in, the method is handed the target variant's
 * KClass, reads the proxy of that shape back through the context, and rebuilds the variant from
 * its destructured fields. Both methods must stay in step, with each variant's proxy carrying the
 * same fields in both directions.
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
import ru.garratra.feature__main.data.model.api.TaxiResults
import ru.garratra.feature__main.data.model.build_transport_route.BuildTransportRouteResult
import ru.garratra.feature__main.data.model.build_transport_route.FilterCategory
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlaceType
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

/**
 * A stateless singleton; the sealed root class is handed to the base adapter's constructor.
 */
internal object BuildingRouteResultAdapter :
    SealedClassJsonAdapter<BuildTransportRouteResult>(BuildTransportRouteResult::class) {

    /**
     * Plain copies of the route variants' fields, written to and read from JSON in their place.
     */
    data class SingleRouteProxy(
        val routeResult: RouteResults.RouteResultItem,
        val routePoints: List<Address>,
        val exitEstimate: Boolean,
        val strict: Boolean,
        val filters: List<FilterCategory>
    )
    /**
     * Holds a list of route items rather than SingleRouteProxy's single item, and has no
     * exitEstimate or strict flags.
     */
    data class CarRouteProxy(
        val routeResults: List<RouteResults.RouteResultItem>,
        val routePoints: List<Address>,
        val filters: List<FilterCategory>
    )
    /**
     * Holds TaxiResults where the other proxies hold route items.
     */
    data class TaxiRouteProxy(
        val taxiResults: TaxiResults,
        val routePoints: List<Address>,
        val filters: List<FilterCategory>
    )

    /**
     * The when is used as an expression over a sealed type with no else branch, so a new variant
     * will not compile until it gets a branch here. Each proxy's concrete type is passed
     * explicitly through a TypeToken.
     */
    @CheckReturnValue
    override fun serializeInstance(
        src: BuildTransportRouteResult,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement =
        when (src) {
            is BuildTransportRouteResult.AddNewPoint -> JsonNull.INSTANCE
            is BuildTransportRouteResult.SingleRoute -> context.serialize(
                SingleRouteProxy(
                    routeResult = src.routeResult,
                    routePoints = src.routePoints,
                    exitEstimate = src.exitEstimate,
                    strict = src.strict,
                    filters = src.filters
                ),
                object : TypeToken<SingleRouteProxy>() {}.type
            )
            is BuildTransportRouteResult.CarRoute -> context.serialize(
                CarRouteProxy(
                    routeResults = src.routeResults,
                    routePoints = src.routePoints,
                    filters = src.filters
                ),
                object : TypeToken<CarRouteProxy>() {}.type
            )
            is BuildTransportRouteResult.TaxiRoute -> context.serialize(
                TaxiRouteProxy(
                    taxiResults = src.taxiResults,
                    routePoints = src.routePoints,
                    filters = src.filters
                ),
                object : TypeToken<TaxiRouteProxy>() {}.type
            )
            is BuildTransportRouteResult.AddFavoritePlace -> context.serialize(
                src.type,
                object : TypeToken<FavoritePlaceType>() {}.type
            )
        }

    /**
     * The when matches on KClass values, which the compiler cannot check for completeness, so a
     * class with no branch falls through to the JsonParseException at the end.
     */
    @CheckReturnValue
    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out BuildTransportRouteResult>,
        context: JsonDeserializationContext
    ): BuildTransportRouteResult =
        when (type) {
            // The JSON content is ignored here, so the JSON null written for AddNewPoint reads
            // back as the same object.
            BuildTransportRouteResult.AddNewPoint::class -> BuildTransportRouteResult.AddNewPoint
            BuildTransportRouteResult.SingleRoute::class -> {
                // Destructuring follows the order of the proxy's constructor parameters.
                // Reordering SingleRouteProxy's properties would silently swap values of the same
                // type, such as exitEstimate and strict. A null result from the context becomes a
                // JsonParseException.
                val (
                    routeResult,
                    routePoints,
                    exitEstimate,
                    strict,
                    filters
                ) = context.deserialize<SingleRouteProxy>(json, object : TypeToken<SingleRouteProxy>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${SingleRouteProxy::class}'.")

                BuildTransportRouteResult.SingleRoute(
                    routeResult = routeResult,
                    routePoints = routePoints,
                    exitEstimate = exitEstimate,
                    strict = strict,
                    filters = filters
                )
            }
            BuildTransportRouteResult.CarRoute::class -> {
                // This relies on the same constructor-order destructuring and null check as the
                // single-route branch, using CarRouteProxy's three fields.
                val (
                    routeResults,
                    routePoints,
                    filters
                ) = context.deserialize<CarRouteProxy>(json, object : TypeToken<CarRouteProxy>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${CarRouteProxy::class}'.")

                BuildTransportRouteResult.CarRoute(
                    routeResults = routeResults,
                    routePoints = routePoints,
                    filters = filters
                )
            }
            BuildTransportRouteResult.TaxiRoute::class -> {
                // The taxi proxy is read the same way, and its first component is the TaxiResults
                // object.
                val (
                    taxiResults,
                    routePoints,
                    filters
                ) = context.deserialize<TaxiRouteProxy>(json, object : TypeToken<TaxiRouteProxy>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${TaxiRouteProxy::class}'.")

                BuildTransportRouteResult.TaxiRoute(
                    taxiResults = taxiResults,
                    routePoints = routePoints,
                    filters = filters
                )
            }
            BuildTransportRouteResult.AddFavoritePlace::class -> {
                // This local type shadows the KClass parameter inside the branch. The value is
                // read directly rather than through a proxy, which mirrors how it was serialized.
                val type = context.deserialize<FavoritePlaceType>(json, object : TypeToken<FavoritePlaceType>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${FavoritePlaceType::class}'.")

                BuildTransportRouteResult.AddFavoritePlace(
                    type = type
                )
            }
            else -> throw JsonParseException("Unknown type: `$type`.")
        }
}
