package ru.garratra.core__android.di

import kotlin.reflect.KClass

/**
 * Values a screen hands to its view model's binding, in order.
 */
class ParametersHolder(
    val _values: MutableList<Any?> = mutableListOf(),
) {
    /**
     * Throws when the value at index is missing or of another type.
     */
    fun <T : Any> elementAt(index: Int, type: KClass<T>): T =
        type.javaObjectType.cast(_values[index])
}

fun parametersOf(vararg values: Any?): ParametersHolder = ParametersHolder(values.toMutableList())
