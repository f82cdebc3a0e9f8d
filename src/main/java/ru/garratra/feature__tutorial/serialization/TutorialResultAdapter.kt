/*
 * Converts TutorialResult values to and from JSON through the SealedClassJsonAdapter base, which
 * gives deserializeInstance the concrete subclass to build. Completed is written and read as its
 * own class. Cancelled is written as JSON null and read back as the Cancelled object.
 */
package ru.garratra.feature__tutorial.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.reflect.KClass
import ru.garratra.base.data.model.api.tutorial.TutorialResult
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

/**
 * Адаптер для корректного восстановления информации о пройденном/пропущенном обучении.
 */
internal object TutorialResultAdapter : SealedClassJsonAdapter<TutorialResult>(TutorialResult::class) {

    override fun serializeInstance(
        src: TutorialResult,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // Serializing with the Completed type token makes Gson resolve Completed instead of
        // TutorialResult, the type this adapter is registered for.
        return when (src) {
            is TutorialResult.Completed -> context.serialize(src, object : TypeToken<TutorialResult.Completed>() {}.type)
            is TutorialResult.Cancelled -> JsonNull.INSTANCE
        }
    }

    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out TutorialResult>,
        context: JsonDeserializationContext
    ): TutorialResult {
        return when (type) {
            // A null result from the context, such as for JSON null, ends in JsonParseException
            // rather than returning null.
            TutorialResult.Completed::class -> context.deserialize<TutorialResult.Completed>(json, object : TypeToken<TutorialResult.Completed>() {}.type)
                ?: throw JsonParseException("Required value is null of type '${TutorialResult.Completed::class}'.")
            // The json content is ignored here.
            TutorialResult.Cancelled::class -> TutorialResult.Cancelled
            else -> throw JsonParseException("Unknown type: `$type`.")
        }
    }
}
