package ru.garratra.core

import java.lang.reflect.Type

import kotlin.reflect.KClass
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.isSuperclassOf

infix fun <T : Any> KClass<T>.isSuperclassOf(type: Type): Boolean {
	// A non-Class Type, such as a parameterized type, always gives false.
	return type is Class<*> && isSuperclassOf(type.kotlin)
}

infix fun <T : Any> KClass<T>.isSubclassOf(type: Type): Boolean {
	return type is Class<*> && isSubclassOf(type.kotlin)
}
