package ru.garratra.serialization.adapters

import com.google.gson.JsonParseException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Collection adapters need the element type, which a raw type doesn't carry.
 */
internal fun Type.assertParametrized(): ParameterizedType =
	this as? ParameterizedType ?: throw JsonParseException("Type $this has no type arguments.")
