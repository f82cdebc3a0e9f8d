/*
 * Infix Java assignability checks; a Type that is not a plain Class, such as a generic type,
 * yields false.
 */
package ru.garratra.core

import java.lang.reflect.Type

import kotlin.reflect.KClass

infix fun <T : Any> KClass<T>.isSuperclassOf(type: Type): Boolean {
	return type is Class<*> && java.isAssignableFrom(type)
}

infix fun <T : Any> KClass<T>.isSubclassOf(type: Type): Boolean {
	return type is Class<*> && type.isAssignableFrom(java)
}
