/*
 * Builds property delegates from lambdas, so a property's value is worked out from its owner on
 * every access. The map variants call the given read and write lambdas directly. The flatMap
 * variants ask the mapper for another delegate on each get or set, then forward the call with the
 * same owner and property.
 */
package ru.garratra.core__android

import kotlin.properties.Delegates
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
fun <This, Value> Delegates.map(mapper: (This) -> Value): ReadOnlyProperty<This, Value> =
        object : ReadOnlyProperty<This, Value> {
            override fun getValue(thisRef: This, property: KProperty<*>): Value =
                    mapper(thisRef)
        }

@Suppress("UNCHECKED_CAST")
fun <This, Value> Delegates.map(
        readMapper: (This) -> Value,
        setMapper: (This, Value) -> Unit
): ReadWriteProperty<This, Value> =
        object : ReadWriteProperty<This, Value> {
            override fun getValue(thisRef: This, property: KProperty<*>): Value =
                    readMapper(thisRef)

            // The setter stores nothing itself; setMapper alone decides where the value goes.
            override fun setValue(thisRef: This, property: KProperty<*>, value: Value) =
                    setMapper(thisRef, value)
        }

@Suppress("UNCHECKED_CAST")
fun <This, Value> Delegates.flatMap(mapper: (This) -> ReadOnlyProperty<in This, out Value>): ReadOnlyProperty<This, Value> =
        object : ReadOnlyProperty<This, Value> {
            override fun getValue(thisRef: This, property: KProperty<*>): Value =
                    mapper(thisRef).getValue(thisRef, property)
        }

@Suppress("UNCHECKED_CAST")
@JvmName("flatMap_2")
fun <This, Value> Delegates.flatMap(mapper: (This) -> ReadWriteProperty<in This, Value>): ReadWriteProperty<This, Value> =
        object : ReadWriteProperty<This, Value> {
            override fun getValue(thisRef: This, property: KProperty<*>): Value =
                    mapper(thisRef).getValue(thisRef, property)

            override fun setValue(thisRef: This, property: KProperty<*>, value: Value) =
                    mapper(thisRef).setValue(thisRef, property, value)
        }
