/*
 * Serializes enum constants as JSON strings, writing a constant's @SerialName value when it has
 * one and its Kotlin name otherwise. Decoding checks each constant the same way. When no constant
 * matches, it returns the constructor fallback, then any constant marked @SerialFallback, and
 * otherwise throws. Both annotations are read by reflection on the enum class's declared fields.
 */
package cydator.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonPrimitive
import kotlin.reflect.KClass

class SafeEnumSerializer<E : Enum<E>>(
    private val clazz: KClass<E>,
    private val fallback: E? = null
) : KSerializer<E> {
    /**
     * canonicalName is null for local and anonymous classes, so the KClass string names the
     * descriptor in those cases.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        clazz.java.canonicalName ?: clazz.toString(), PrimitiveKind.STRING
    )

    override fun serialize(encoder: Encoder, value: E) {
        val annotation: SerialName? = getFieldAnnotation(value)
        encoder.encodeString(annotation?.value ?: value.name)
    }

    override fun deserialize(decoder: Decoder): E {
        // The cast limits decoding to the JSON format, and any other decoder throws
        // ClassCastException.
        val primitive = (decoder as JsonDecoder).decodeJsonElement().jsonPrimitive
        // Numbers, booleans and JSON null fail this check with IllegalStateException instead of
        // reaching toEnum.
        check(primitive.isString) { "$primitive is not string" }
        return toEnum(primitive.content)
    }

    private fun toEnum(value: String): E {
        val values = clazz.java.enumConstants

        values?.forEach {
            val annotation: SerialName? = getFieldAnnotation(it)

            // A constant with @SerialName matches only that name, so a constant A annotated "a"
            // matches "a" but not "A".
            if (annotation != null) {
                if (annotation.value == value) return it
            } else {
                if (it.name == value) return it
            }
        }

        // No match: use the given fallback, else the constant marked with @SerialFallback
        return fallback ?: values?.firstOrNull {
            // Runs only when the constructor fallback is null, so that argument takes priority
            // over the annotation.
            getFieldAnnotation<SerialFallback>(it) != null
        } ?: error("${descriptor.serialName} does not contain element with name '$value'")
    }

    /**
     * Every enum constant is a static field with the constant's name, so looking up that field
     * finds its annotations.
     */
    private inline fun <reified A : Annotation> getFieldAnnotation(enumValue: Enum<*>): A? {
        val field = clazz.java.getDeclaredField(enumValue.name)

        return field.getAnnotation(A::class.java)
    }
}
