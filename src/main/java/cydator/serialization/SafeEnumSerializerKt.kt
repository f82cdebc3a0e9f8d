/*
 * Builds a SafeEnumSerializer for a reified enum type and optional fallback.
 */
@file:JvmName("SafeEnumSerializerKt")

package cydator.serialization

inline fun <reified E : Enum<E>> safeEnumSerializer(fallback: E? = null) =
    SafeEnumSerializer(E::class, fallback)
