/*
 * Converts FacilitiesListResult values to and from JSON for Gson, as a SealedClassJsonAdapter
 * bound to that sealed type. serializeInstance copies ShowFacility and RestoreSearch into small
 * proxy data classes and serializes those, while GoToMapObject is serialized as itself.
 * deserializeInstance receives the concrete subclass as a KClass, reads the matching proxy and
 * rebuilds the result from its fields. Both directions must pair the same proxy with the same
 * subclass, or stored JSON will not read back.
 */
package ru.garratra.feature__main.data.serialization.main_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.reflect.KClass
import ru.garratra.base.data.model.FacilityId
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.facility.FacilitiesListResult
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

internal object FacilitiesSearchResultAdapter :
    SealedClassJsonAdapter<FacilitiesListResult>(
        type = FacilitiesListResult::class
    ) {

    override fun serializeInstance(
        src: FacilitiesListResult,
        typeOfSrc: Type,
        context: JsonSerializationContext,
    ): JsonElement {
        // As an expression over a sealed type, this when must cover every subclass, so a new
        // subclass fails to compile here. deserializeInstance only reaches its else branch at
        // runtime.
        return when (src) {
            is FacilitiesListResult.ShowFacility -> context.serialize(
                ShowFacilityProxy(
                    src.facilityId,
                    src.coordinates
                ),
                object : TypeToken<ShowFacilityProxy>() {}.type
            )
            is FacilitiesListResult.RestoreSearch -> context.serialize(
                RestoreSearchProxy(
                    src.searchQuery
                ),
                object : TypeToken<RestoreSearchProxy>() {}.type
            )
            is FacilitiesListResult.GoToMapObject -> context.serialize(
                src,
                object : TypeToken<FacilitiesListResult.GoToMapObject>() {}.type
            )
        }
    }

    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out FacilitiesListResult>,
        context: JsonDeserializationContext,
    ): FacilitiesListResult {
        return when (type) {
            FacilitiesListResult.ShowFacility::class -> {
                // When the context returns null, as it can for a JSON null, the null becomes a
                // JsonParseException instead of a null result.
                val proxy = context.deserialize<ShowFacilityProxy>(
                    json,
                    object : TypeToken<ShowFacilityProxy>() {}.type
                ) ?: throw JsonParseException("Required value is null of type '${ShowFacilityProxy::class}'.")
                FacilitiesListResult.ShowFacility(proxy.facilityId, proxy.coordinates)
            }
            FacilitiesListResult.RestoreSearch::class -> {
                val proxy = context.deserialize<RestoreSearchProxy>(
                    json,
                    object : TypeToken<RestoreSearchProxy>() {}.type
                ) ?: throw JsonParseException("Required value is null of type '${RestoreSearchProxy::class}'.")
                FacilitiesListResult.RestoreSearch(proxy.searchQuery)
            }
            // Read back with its own type token, mirroring how serializeInstance wrote it.
            FacilitiesListResult.GoToMapObject::class -> context.deserialize<FacilitiesListResult.GoToMapObject>(
                json,
                object : TypeToken<FacilitiesListResult.GoToMapObject>() {}.type
            ) ?: throw JsonParseException(
                "Required value is null of type '${FacilitiesListResult.GoToMapObject::class}'."
            )
            else -> throw JsonParseException("Unknown type: `$type`.")
        }
    }

    /**
     * Holds only the two values that ShowFacility is rebuilt from; they are passed back to the
     * constructor in the same order.
     */
    data class ShowFacilityProxy(val facilityId: FacilityId, val coordinates: Coordinates)
    /**
     * Under Gson's default naming the property name becomes the JSON key, so RestoreSearch with
     * query "cafe" is written as {"searchQuery":"cafe"}, and renaming it breaks reading of stored
     * JSON.
     */
    data class RestoreSearchProxy(val searchQuery: String)

}
