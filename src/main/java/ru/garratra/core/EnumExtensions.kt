package ru.garratra.core

import kotlin.reflect.KClass

/**
 * The constant with the given ordinal; throws for an ordinal out of range.
 */
fun <E : Enum<E>> enumValue(type: KClass<E>, ordinal: Int): E = enumValues(type)[ordinal]

fun <E : Enum<E>> enumValues(type: KClass<E>): Array<E> = type.java.enumConstants!!
