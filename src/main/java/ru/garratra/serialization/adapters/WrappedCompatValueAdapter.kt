/*
 * Registers a WrappedCompatValueAdapter on a GsonBuilder for a wrapped type, built from the value
 * class and a restorator function.
 */
package ru.garratra.serialization.adapters

import com.google.gson.GsonBuilder

import kotlin.reflect.KClass

import ru.garratra.core.wrapped.WrappedCompatValue

/**
 * This reified overload reads both classes from the type arguments and delegates to the
 * explicit-class version.
 */
inline fun <reified Value : Comparable<Value>, reified Wrapped : WrappedCompatValue<Value, Wrapped>> GsonBuilder.registerWrappedCompatValue(
    noinline restorator: (Value) -> Wrapped
): GsonBuilder =
    registerWrappedCompatValue(Wrapped::class, Value::class, restorator)

fun <Value : Comparable<Value>, Wrapped : WrappedCompatValue<Value, Wrapped>> GsonBuilder.registerWrappedCompatValue(
    targetType: KClass<Wrapped>,
    valueType: KClass<Value>,
    restorator: (Value) -> Wrapped
): GsonBuilder {
    return registerTypeAdapter(targetType.java, WrappedCompatValueAdapter(valueType, restorator))
}
