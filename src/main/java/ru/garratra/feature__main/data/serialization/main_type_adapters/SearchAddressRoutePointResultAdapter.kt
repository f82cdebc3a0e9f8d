/*
 * Converts each SearchAddressRoutePointResult subtype to and from Gson JSON for
 * SealedClassJsonAdapter, which supplies the concrete subtype as a separate KClass argument when
 * reading. Writing emits only the subtype's payload through the Gson context. Reading picks the
 * branch for that KClass and rebuilds the instance from the payload. The two methods must stay in
 * step, because a payload written for one subtype is read back only by the branch for the same
 * KClass.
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
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlaceType
import ru.garratra.feature__main.ui.building_transport_route.select_point.SearchAddressRoutePointResult
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

/**
 * A Kotlin object holds no per-call state, so one instance serves every call.
 */
object SearchAddressRoutePointResultAdapter : SealedClassJsonAdapter<SearchAddressRoutePointResult>(
    type = SearchAddressRoutePointResult::class
) {
    // Only the payload of each subtype is written; objects without data become JSON null.
    @CheckReturnValue
    override fun serializeInstance(
        src: SearchAddressRoutePointResult,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement =
        when (src) {
            is SearchAddressRoutePointResult.GoToMap ->
                context.serialize(src.addFavoritesTo, object : TypeToken<String>() {}.type)
            is SearchAddressRoutePointResult.SelectAddress ->
                context.serialize(src.searchAddress, object : TypeToken<SearchAddress>() {}.type)
            is SearchAddressRoutePointResult.AddFavoritePlace ->
                context.serialize(src.type, object : TypeToken<FavoritePlaceType>() {}.type)
            // Data-less singletons need no payload, because the KClass alone is enough to restore
            // them on read.
            SearchAddressRoutePointResult.CurrentUserLocationAddress -> JsonNull.INSTANCE
            SearchAddressRoutePointResult.GoToMapForCalendar -> JsonNull.INSTANCE
        }

    /**
     * Branches compare KClass values by equality, so only exact subtypes match. The compiler does
     * not check this when for exhaustiveness, so a new subtype added without a branch reaches
     * else.
     */
    @CheckReturnValue
    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out SearchAddressRoutePointResult>,
        context: JsonDeserializationContext
    ): SearchAddressRoutePointResult =
        when (type) {
            // A JSON null payload deserializes to null and is rejected, since addFavoritesTo is
            // non-null. For example, a payload of "home" gives GoToMap(addFavoritesTo = "home").
            SearchAddressRoutePointResult.GoToMap::class ->
                SearchAddressRoutePointResult.GoToMap(
                    addFavoritesTo = context.deserialize<String>(json, object : TypeToken<String>() {}.type)
                        ?: throw JsonParseException("Required value is null of type '${String::class}'.")
                )

            // The payload is ignored here, normally JsonNull, and the existing singleton is
            // returned.
            SearchAddressRoutePointResult.CurrentUserLocationAddress::class ->
                SearchAddressRoutePointResult.CurrentUserLocationAddress

            SearchAddressRoutePointResult.GoToMapForCalendar::class ->
                SearchAddressRoutePointResult.GoToMapForCalendar

            SearchAddressRoutePointResult.SelectAddress::class ->
                SearchAddressRoutePointResult.SelectAddress(
                    searchAddress = context.deserialize<SearchAddress>(
                        json,
                        object : TypeToken<SearchAddress>() {}.type
                    ) ?: throw JsonParseException("Required value is null of type '${SearchAddress::class}'.")
                )

            // The TypeToken makes Gson read FavoritePlaceType in the same form that
            // serializeInstance wrote it.
            SearchAddressRoutePointResult.AddFavoritePlace::class ->
                SearchAddressRoutePointResult.AddFavoritePlace(
                    type = context.deserialize<FavoritePlaceType>(
                        json,
                        object : TypeToken<FavoritePlaceType>() {}.type
                    ) ?: throw JsonParseException("Required value is null of type '${FavoritePlaceType::class}'.")
                )

            else ->
                throw JsonParseException("Unknown type: `$type`.")
        }
}
