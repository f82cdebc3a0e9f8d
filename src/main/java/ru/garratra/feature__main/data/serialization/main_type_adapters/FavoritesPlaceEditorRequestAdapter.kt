/*
 * Converts FavoritesPlaceEditorRequest values to and from Gson JSON by mapping each sealed subtype
 * onto a flat proxy data class. On the way out, the subtype's fields are copied into its proxy and
 * handed to the Gson context. On the way in, the subtype class arrives as the type argument. The
 * matching proxy is then read from the same JSON, and the subtype is rebuilt from it. The two
 * methods must stay symmetric, so a new subtype needs a branch in each.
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

import ru.garratra.feature__main.data.model.favorite.places.FavoritesPlaceEditorRequest
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

/**
 * Serialization & deserialization adapter for [FavoritesPlaceEditorRequest] class.
 *
 * Each subtype is written and read through its own proxy class.
 */
internal object FavoritesPlaceEditorRequestAdapter :
        SealedClassJsonAdapter<FavoritesPlaceEditorRequest>(FavoritesPlaceEditorRequest::class) {

    /**
     * The when is exhaustive over the sealed subtypes, so it needs no fallback branch. Each
     * TypeToken fixes the declared proxy type that Gson serializes.
     */
    @CheckReturnValue
    override fun serializeInstance(
        src: FavoritesPlaceEditorRequest,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = when (src) {
        is FavoritesPlaceEditorRequest.Create -> context.serialize(
                FavoritesPlaceEditorCreateProxy(src.requestKey, src.name, src.address),
                object : TypeToken<FavoritesPlaceEditorCreateProxy>() {}.type
        )

        is FavoritesPlaceEditorRequest.Edit -> context.serialize(
                FavoritesPlaceEditorEditProxy(src.requestKey, src.favoritePlace),
                object : TypeToken<FavoritesPlaceEditorEditProxy>() {}.type
        )
    }

    /**
     * The JSON itself is not inspected here, because type alone selects which proxy to read.
     */
    @CheckReturnValue
    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out FavoritesPlaceEditorRequest>,
        context: JsonDeserializationContext
    ): FavoritesPlaceEditorRequest = when (type) {
        FavoritesPlaceEditorRequest.Create::class -> {
            // If the context returns null, for example for a JSON null, this throws
            // JsonParseException instead of producing a request with missing fields.
            val proxy = context.deserialize<FavoritesPlaceEditorCreateProxy>(
                json, object : TypeToken<FavoritesPlaceEditorCreateProxy>() {}.type
            ) ?: throw JsonParseException(
                "Required value is null of type '${FavoritesPlaceEditorCreateProxy::class}'."
            )
            FavoritesPlaceEditorRequest.Create(proxy.requestKey, proxy.name, proxy.address)
        }

        FavoritesPlaceEditorRequest.Edit::class -> {
            val proxy = context.deserialize<FavoritesPlaceEditorEditProxy>(
                json, object : TypeToken<FavoritesPlaceEditorEditProxy>() {}.type
            ) ?: throw JsonParseException(
                "Required value is null of type '${FavoritesPlaceEditorEditProxy::class}'."
            )
            // Rebuilds Edit from the same two values that serializeInstance wrote into the proxy.
            FavoritesPlaceEditorRequest.Edit(proxy.requestKey, proxy.favoritePlace)
        }

        else -> throw JsonParseException("Unknown type: `$type`.")
    }
}
