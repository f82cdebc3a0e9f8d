/*
 * Writes and reads the sealed FavoritesSearchAddressResult through SealedClassJsonAdapter without
 * any proxy class. The data-less GoToMap becomes JSON null, and SelectAddress becomes just its
 * SearchAddress. On read, the subclass handed to deserializeInstance decides which variant is
 * built, and the JSON is parsed only for SelectAddress.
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

import ru.garratra.feature__main.data.model.SearchAddress
import ru.garratra.feature__main.data.model.favorite.places.FavoritesSearchAddressResult
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

internal object FavoritesSearchAddressResultAdapter : SealedClassJsonAdapter<FavoritesSearchAddressResult>(
FavoritesSearchAddressResult::class){

    /**
     * Because the sealed type makes this when exhaustive, adding a variant forces a matching
     * branch here.
     */
    @CheckReturnValue
    override fun serializeInstance(
        src: FavoritesSearchAddressResult,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = when (src) {
        is FavoritesSearchAddressResult.GoToMap -> JsonNull.INSTANCE
        is FavoritesSearchAddressResult.SelectAddress -> context.serialize(src.searchAddress, object : TypeToken<SearchAddress>(){}.type)
    }

    @CheckReturnValue
    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out FavoritesSearchAddressResult>,
        context: JsonDeserializationContext
    ): FavoritesSearchAddressResult = when(type) {
        // Nothing is read from the JSON for this variant; the singleton object is returned
        // whatever was stored.
        FavoritesSearchAddressResult.GoToMap::class -> FavoritesSearchAddressResult.GoToMap
        // A JSON null yields a null SearchAddress from the context, and the elvis turns that into
        // a JsonParseException instead of a SelectAddress holding null.
        FavoritesSearchAddressResult.SelectAddress::class -> (context.deserialize<SearchAddress>(json, object : TypeToken<SearchAddress>() {}.type)
            ?: throw JsonParseException("Required value is null of type '${SearchAddress::class}'.")).let { FavoritesSearchAddressResult.SelectAddress(it) }
        else -> throw JsonParseException("Unknown type: `$type`.")
    }

}
