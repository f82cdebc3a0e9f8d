/*
 * Maps the two variants of the sealed FavoritesSearchAddressResult to and from JSON through
 * SealedClassJsonAdapter. GoToMap carries no data and is written as JSON null, while SelectAddress
 * is written as its bare SearchAddress. deserializeInstance restores either variant from the
 * subclass it is given, not from the shape of the JSON.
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

internal object FavoritesPlaceSearchAddressResultAdapter : SealedClassJsonAdapter<FavoritesSearchAddressResult>(FavoritesSearchAddressResult::class){

    /**
     * The when is exhaustive over the sealed type, so a new variant must get a branch here before
     * this compiles.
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
        // The JSON is ignored here, and the GoToMap object instance is returned whatever value was
        // stored.
        FavoritesSearchAddressResult.GoToMap::class -> FavoritesSearchAddressResult.GoToMap
        // A null SearchAddress, which Gson's context produces from a JSON null, is rejected with a
        // JsonParseException rather than wrapped.
        FavoritesSearchAddressResult.SelectAddress::class -> (context.deserialize<SearchAddress>(json, object : TypeToken<SearchAddress>() {}.type)
            ?: throw JsonParseException("Required value is null of type '${SearchAddress::class}'.")).let { FavoritesSearchAddressResult.SelectAddress(it) }
        else -> throw JsonParseException("Unknown type: `$type`.")
    }

}
