/*
 * Converts each MainRequest variant to and from Gson JSON through SealedClassJsonAdapter. On
 * writing, a request becomes a small proxy data class that the Gson context encodes, and
 * payload-free singletons become JSON null. On reading, the concrete KClass passed in by the base
 * adapter picks the branch, which decodes the matching proxy and rebuilds the request from its
 * fields. Both when blocks must stay in step, because a proxy's fields are the only data stored
 * for its variant.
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

import ru.garratra.base.data.model.main.CardType
import ru.garratra.base.data.model.main.MainRequest
import ru.garratra.core.Coordinates
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

object DeepLinkDataAdapter : SealedClassJsonAdapter<MainRequest>(
    MainRequest::class,
) {

    /**
     * The when is exhaustive over the sealed type, so a new MainRequest subclass will not compile
     * until it gets a branch here.
     */
    @CheckReturnValue
    override fun serializeInstance(
        src: MainRequest,
        typeOfSrc: Type,
        context: JsonSerializationContext,
    ): JsonElement {
        return when (src) {
            // Singleton requests carry no payload
            MainRequest.Contact,
            MainRequest.Main,
            MainRequest.Shuttle -> JsonNull.INSTANCE
            is MainRequest.Favorite -> context.serialize(
                FavoriteProxy(src.shareType),
                object : TypeToken<FavoriteProxy>() {}.type,
            )
            is MainRequest.MapCard -> context.serialize(
                MapCardProxy(src.cardType),
                object : TypeToken<MapCardProxy>() {}.type,
            )
            is MainRequest.Route -> context.serialize(
                RouteProxy(src.coordinate),
                object : TypeToken<RouteProxy>() {}.type,
            )
            is MainRequest.SearchAddress -> context.serialize(
                SearchAddressProxy(src.coordinates, src.address),
                object : TypeToken<SearchAddressProxy>() {}.type,
            )
        }
    }

    /**
     * The variant comes only from type, never from the JSON shape, and json is read only for
     * variants that carry data.
     */
    @CheckReturnValue
    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out MainRequest>,
        context: JsonDeserializationContext,
    ): MainRequest {
        return when (type) {
            // Singletons ignore json, so the JsonNull written by serializeInstance reads back as
            // the same object.
            MainRequest.Contact::class -> {
                MainRequest.Contact
            }
            MainRequest.Favorite::class -> {
                // Gson yields null for a JSON null payload, so a Favorite stored without data
                // fails here instead of getting a missing shareType.
                val mappedValue = context.deserialize<FavoriteProxy>(
                    json,
                    object : TypeToken<FavoriteProxy>() {}.type,
                ) ?: throw JsonParseException("Required value is null of type '${FavoriteProxy::class}'.")
                MainRequest.Favorite(mappedValue.shareType)
            }
            MainRequest.MapCard::class -> {
                val mappedValue = context.deserialize<MapCardProxy>(
                    json,
                    object : TypeToken<MapCardProxy>() {}.type,
                ) ?: throw JsonParseException("Required value is null of type '${MapCardProxy::class}'.")
                MainRequest.MapCard(mappedValue.cardType)
            }
            MainRequest.Main::class -> {
                MainRequest.Main
            }
            MainRequest.Route::class -> {
                val mappedValue = context.deserialize<RouteProxy>(
                    json,
                    object : TypeToken<RouteProxy>() {}.type,
                ) ?: throw JsonParseException("Required value is null of type '${RouteProxy::class}'.")
                MainRequest.Route(mappedValue.coordinate)
            }
            MainRequest.SearchAddress::class -> {
                val mappedValue = context.deserialize<SearchAddressProxy>(
                    json,
                    object : TypeToken<SearchAddressProxy>() {}.type,
                ) ?: throw JsonParseException("Required value is null of type '${SearchAddressProxy::class}'.")
                MainRequest.SearchAddress(mappedValue.coordinates, mappedValue.address)
            }
            MainRequest.Shuttle::class -> {
                MainRequest.Shuttle
            }
            else -> {
                // Any MainRequest subclass without a branch above ends here at runtime, because
                // this when is not checked for completeness.
                throw JsonParseException("Unknown type: `$type`.")
            }
        }
    }

    /**
     * Groups both SearchAddress fields into one JSON object; under Gson's default reflective
     * handling these property names become the stored keys.
     */
    private data class SearchAddressProxy(val coordinates: Coordinates, val address: String)

    data class RouteProxy(val coordinate: Coordinates)

    data class FavoriteProxy(val shareType: String)

    data class MapCardProxy(val cardType: CardType)
}
