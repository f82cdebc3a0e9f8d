/*
 * Converts FilterCategory to and from JSON by way of FilterCategoryProxy, so the JSON keys come
 * from the proxy's SerializedName annotations. Serializing copies five fields into a proxy for the
 * context to write. Deserializing lets the context bind a proxy and copies the same five fields
 * back.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import ru.garratra.feature__main.data.model.build_transport_route.FilterCategory
import ru.garratra.serialization.JsonAdapter

internal object FilterCategoryAdapter : JsonAdapter<FilterCategory> {
    /**
     * Only these five properties reach the output; anything else on FilterCategory is not written.
     */
    override fun serialize(src: FilterCategory, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return context.serialize(
            FilterCategoryProxy(
                name = src.name,
                enabled = src.enabled,
                icon = src.icon,
                isVisible = src.isVisible,
                initialPosition = src.initialPosition,
            )
        )
    }

    /**
     * A null proxy raises JsonParseException; otherwise all five fields come back unchanged.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): FilterCategory {
        return (context
            .deserialize<FilterCategoryProxy>(json, object : TypeToken<FilterCategoryProxy>() {}.type)
            ?: throw JsonParseException("Required value is null of type '${FilterCategoryProxy::class}'."))
            .run {
                FilterCategory(
                    name = name,
                    enabled = enabled,
                    icon = icon,
                    isVisible = isVisible,
                    initialPosition = initialPosition,
                )
            }
    }
}
