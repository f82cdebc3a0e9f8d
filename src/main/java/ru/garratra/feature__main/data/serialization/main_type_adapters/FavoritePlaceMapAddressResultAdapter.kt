/*
 * Converts FavoritesPlaceMapAddressResult values to and from JSON for Gson through a
 * SealedClassJsonAdapter bound to that sealed type. Each of the two subclasses is copied field by
 * field into its own proxy data class, which the context serializes. deserializeInstance is handed
 * the concrete subclass as a KClass, reads the matching proxy and passes its fields back to the
 * subclass constructor in the same order. Proxy and constructor must stay in step, since a field
 * missing from the proxy is lost on the round trip.
 */
package ru.garratra.feature__main.data.serialization.main_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.reflect.KClass
import ru.garratra.feature__main.data.model.favorite.places.FavoritesPlaceMapAddressResult
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

internal object FavoritePlaceMapAddressResultAdapter : SealedClassJsonAdapter<FavoritesPlaceMapAddressResult>(
    type = FavoritesPlaceMapAddressResult::class
) {

    override fun serializeInstance(
        src: FavoritesPlaceMapAddressResult,
        typeOfSrc: Type,
        context: JsonSerializationContext,
    ): JsonElement {
        // Exhaustive over the sealed type, so adding a subclass forces a new branch here. The
        // deserializing side also needs a matching branch, or it throws for that type.
        return when (src) {
            is FavoritesPlaceMapAddressResult.Submit -> context.serialize(
                SubmitProxy(
                    src.address,
                    src.name,
                    src.routePoints,
                    src.modifyingPointPosition,
                    src.fromOrderSocialTaxi,
                    src.fromCalendarEvent
                ),
                object : TypeToken<SubmitProxy>() {}.type
            )
            is FavoritesPlaceMapAddressResult.RestoreRouteSearchFragment -> context.serialize(
                RestoreRouteSearchFragmentProxy(
                    src.routePoints,
                    src.modifyingPointPosition,
                    src.fromOrderSocialTaxi
                ),
                object : TypeToken<RestoreRouteSearchFragmentProxy>() {}.type
            )
        }
    }

    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out FavoritesPlaceMapAddressResult>,
        context: JsonDeserializationContext,
    ): FavoritesPlaceMapAddressResult {
        // KClass values are compared by equality, so only these two exact subclasses match. Any
        // other class reaches else and fails with JsonParseException.
        return when (type) {
            FavoritesPlaceMapAddressResult.Submit::class -> {
                // When the context returns null, as it can for a JSON null, the null becomes a
                // JsonParseException rather than a Submit built from nothing.
                val proxy = context.deserialize<SubmitProxy>(
                    json,
                    object : TypeToken<SubmitProxy>() {}.type
                ) ?: throw JsonParseException("Required value is null of type '${SubmitProxy::class}'.")
                FavoritesPlaceMapAddressResult.Submit(
                    proxy.address,
                    proxy.name,
                    proxy.routePoints,
                    proxy.modifyingPointPosition,
                    proxy.fromOrderSocialTaxi,
                    proxy.fromCalendarEvent
                )
            }
            FavoritesPlaceMapAddressResult.RestoreRouteSearchFragment::class -> {
                val proxy = context.deserialize<RestoreRouteSearchFragmentProxy>(
                    json,
                    object : TypeToken<RestoreRouteSearchFragmentProxy>() {}.type
                ) ?: throw JsonParseException(
                    "Required value is null of type '${RestoreRouteSearchFragmentProxy::class}'."
                )
                // Only the route points, the modifying position and the fromOrderSocialTaxi flag
                // are carried for this case, so no address or name survives the round trip.
                FavoritesPlaceMapAddressResult.RestoreRouteSearchFragment(
                    proxy.routePoints,
                    proxy.modifyingPointPosition,
                    proxy.fromOrderSocialTaxi
                )}
            else -> throw JsonParseException("Unknown type: `$type`.")
        }
    }

}
