/*
 * Writes each value of a sealed hierarchy as an envelope that holds the concrete subclass's simple
 * name and its body. Reading matches that name against the direct sealed subclasses of type.
 * Subclasses supply serializeInstance and deserializeInstance, which get the body and, when
 * reading, the matched subclass.
 */
package ru.garratra.serialization.adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import kotlin.reflect.KClass

import ru.garratra.serialization.JsonAdapter

abstract class SealedClassJsonAdapter<T: Any>(val type: KClass<T>) : JsonAdapter<T> {

    private val _fieldType = "type"
    private val _fieldObject = "object"

    @CheckReturnValue
    final override fun serialize(src: T, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonObject().apply {
            // A Circle instance becomes {"type":"Circle","object":...}, so renaming a subclass
            // stops earlier output from being read.
            addProperty(_fieldType, src::class.simpleName)
            add(_fieldObject, serializeInstance(src, typeOfSrc, context))
        }
    }

    @CheckReturnValue
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): T? {
        // Input that is not a JSON object throws here, and a missing type field fails at asString;
        // a missing object field is passed on as JsonNull.
        val obj = json.asJsonObject

        val type: String = obj.get(_fieldType).asString
        val _object: JsonElement = obj.get(_fieldObject) ?: JsonNull.INSTANCE

        return type
            .let { type ->
                this.type.sealedSubclasses.find { it.simpleName == type }
                    ?: throw JsonParseException("Unknown sealed subclass: $type of type ${this.type}. Expected: ${this.type.sealedSubclasses.firstOrNull()?.simpleName}")
            }
            .let { deserializeInstance(_object, typeOfT, it, context) }
    }

    @CheckReturnValue
    abstract fun serializeInstance(src: T, typeOfSrc: Type, context: JsonSerializationContext): JsonElement

    @CheckReturnValue
    abstract fun deserializeInstance(json: JsonElement, typeOfT: Type, type: KClass<out T>, context: JsonDeserializationContext): T?
}
