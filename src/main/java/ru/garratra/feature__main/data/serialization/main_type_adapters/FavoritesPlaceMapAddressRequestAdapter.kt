/*
 * Converts each variant of the sealed FavoritesPlaceMapAddressRequest to and from JSON through
 * SealedClassJsonAdapter, using one flat proxy class per variant. On write, serializeInstance
 * copies the variant's fields into its proxy and lets the Gson context write that proxy. On read,
 * deserializeInstance gets the target subclass as a KClass, reads the matching proxy from the JSON
 * and rebuilds the variant from it. Both methods must pair each variant with the same proxy, or a
 * written request reads back in the wrong shape.
 */
package ru.garratra.feature__main.data.serialization.main_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import kotlin.reflect.KClass

import ru.garratra.feature__main.data.model.favorite.places.FavoritesPlaceMapAddressRequest
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

internal object FavoritesPlaceMapAddressRequestAdapter :
    SealedClassJsonAdapter<FavoritesPlaceMapAddressRequest>(FavoritesPlaceMapAddressRequest::class) {

    /**
     * Picks the proxy by the runtime subclass of src. The when has no else branch, so a new
     * variant in the sealed class stops this from compiling until it gets its own branch.
     * SelectAddress is written with FavoritesPlaceEditorCreateProxy and Edit with
     * FavoritesPlaceEditorEditProxy, while Create and SelectAddressForRoute use map-address
     * proxies.
     */
    @CheckReturnValue
    override fun serializeInstance(
        src: FavoritesPlaceMapAddressRequest,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = when (src){
        is FavoritesPlaceMapAddressRequest.Create -> context.serialize(FavoritesPlaceMapAddressCreateProxy(src.requestKey, src.type),object : TypeToken<FavoritesPlaceMapAddressCreateProxy>(){}.type)
        is FavoritesPlaceMapAddressRequest.Edit -> context.serialize(FavoritesPlaceEditorEditProxy(src.requestKey, src.favoritePlace),object : TypeToken<FavoritesPlaceEditorEditProxy>(){}.type)
        is FavoritesPlaceMapAddressRequest.SelectAddress -> context.serialize(FavoritesPlaceEditorCreateProxy(src.requestKey, src.name, src.address),object : TypeToken<FavoritesPlaceEditorCreateProxy>(){}.type)
        is FavoritesPlaceMapAddressRequest.SelectAddressForRoute -> context.serialize(FavoritesPlaceMapAddressCreateForRouteProxy(src.requestKey, src.routePoints,src.modifyingItemPosition, src.addFavoritesTo, src.fromOrderSocialTaxi,src.fromCalendarEvent, src.moveToUserLocation),object : TypeToken<FavoritesPlaceMapAddressCreateForRouteProxy>(){}.type)
    }

    /**
     * Dispatches on the subclass passed in as type, not on the JSON content. Each branch reads the
     * same proxy class that serializeInstance writes for its variant, and any KClass other than
     * the four variants ends in a JsonParseException.
     */
    @CheckReturnValue
    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out FavoritesPlaceMapAddressRequest>,
        context: JsonDeserializationContext
    ): FavoritesPlaceMapAddressRequest = when (type){
        // Gson's context returns null for a JSON null, so the elvis turns that into a
        // JsonParseException instead of a null request.
        FavoritesPlaceMapAddressRequest.Create::class -> (context.deserialize<FavoritesPlaceMapAddressCreateProxy>(json, object : TypeToken<FavoritesPlaceMapAddressCreateProxy>(){}.type)
            ?: throw JsonParseException("Required value is null of type '${FavoritesPlaceMapAddressCreateProxy::class}'.")).let {
                FavoritesPlaceMapAddressRequest.Create(
                    requestKey = it.requestKey, type = it.type
                )
            }
        FavoritesPlaceMapAddressRequest.Edit::class -> (context.deserialize<FavoritesPlaceEditorEditProxy>(json, object : TypeToken<FavoritesPlaceEditorEditProxy>(){}.type)
            ?: throw JsonParseException("Required value is null of type '${FavoritesPlaceEditorEditProxy::class}'.")).let {
                FavoritesPlaceMapAddressRequest.Edit(
                    requestKey = it.requestKey, favoritePlace = it.favoritePlace
                )
            }
        FavoritesPlaceMapAddressRequest.SelectAddress::class -> (context.deserialize<FavoritesPlaceEditorCreateProxy>(json, object : TypeToken<FavoritesPlaceEditorCreateProxy>(){}.type)
            ?: throw JsonParseException("Required value is null of type '${FavoritesPlaceEditorCreateProxy::class}'.")).let {
                FavoritesPlaceMapAddressRequest.SelectAddress(
                    requestKey = it.requestKey, name = it.name, address = it.address
                )
            }
        // Reads the route proxy. fromOrderSocialTaxi is the only field given a default: if the
        // proxy holds null for it, for example when the key was absent, it becomes false. The
        // other six values pass through as read.
        FavoritesPlaceMapAddressRequest.SelectAddressForRoute::class -> (context.deserialize<FavoritesPlaceMapAddressCreateForRouteProxy>(json, object : TypeToken<FavoritesPlaceMapAddressCreateForRouteProxy>(){}.type)
            ?: throw JsonParseException("Required value is null of type '${FavoritesPlaceMapAddressCreateForRouteProxy::class}'.")).let {
                FavoritesPlaceMapAddressRequest.SelectAddressForRoute(
                    requestKey = it.requestKey, routePoints = it.routePoints, modifyingItemPosition = it.modifyingItemPosition, addFavoritesTo = it.addFavoritesTo, fromOrderSocialTaxi = it.fromOrderSocialTaxi ?: false, fromCalendarEvent = it.fromCalendarEvent, moveToUserLocation =  it.moveToUserLocation
                )
            }
        else -> throw JsonParseException("Unknown type: `$type`.")
    }
}
