/*
 * Converts each SearchResult variant to and from JSON through the Gson context. SelectToStop and
 * SelectFromStop are both written as a bare ShortStop, and SelectFromAndToStop as a Proxy object
 * holding both stops. The two single-stop variants produce identical JSON, so deserializeInstance
 * picks the variant from the type argument it receives, not from the JSON. A null result from the
 * context, or an unrecognised type, raises JsonParseException.
 */
package ru.garratra.feature__metro.data.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import kotlin.reflect.KClass

import ru.garratra.feature__metro.data.model.search.SearchResult
import ru.garratra.feature__metro.data.model.stop.ShortStop
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

/**
 * Gson-адаптер для [SearchResult].
 */
object SearchResultAdapter : SealedClassJsonAdapter<SearchResult>(SearchResult::class) {
  @CheckReturnValue
  override fun serializeInstance(
    src: SearchResult, typeOfSrc: Type, context: JsonSerializationContext
  ): JsonElement {
    // This when has no else branch, so the compiler requires it to cover every SearchResult
    // subclass.
    return when (src) {
      is SearchResult.SelectToStop -> context.serialize(src.stop, object : TypeToken<ShortStop>() {}.type)
      is SearchResult.SelectFromStop -> context.serialize(src.stop, object : TypeToken<ShortStop>() {}.type)
      is SearchResult.SelectFromAndToStop ->
        context.serialize(Proxy(src.fromStop, src.toStop), object : TypeToken<Proxy>() {}.type)
    }
  }

  @CheckReturnValue
  override fun deserializeInstance(
    json: JsonElement, typeOfT: Type, type: KClass<out SearchResult>,
    context: JsonDeserializationContext
  ): SearchResult {
    // This when compares KClass values, so a subclass with no branch here still compiles but fails
    // at runtime in the else branch.
    return when (type) {
      SearchResult.SelectToStop::class -> SearchResult.SelectToStop(
        context.deserialize<ShortStop>(json, object : TypeToken<ShortStop>() {}.type)
          ?: throw JsonParseException("Required value is null of type '${ShortStop::class}'.")
      )
      SearchResult.SelectFromStop::class -> SearchResult.SelectFromStop(
        context.deserialize<ShortStop>(json, object : TypeToken<ShortStop>() {}.type)
          ?: throw JsonParseException("Required value is null of type '${ShortStop::class}'.")
      )
      SearchResult.SelectFromAndToStop::class -> {
        val proxy = context.deserialize<Proxy>(json, object : TypeToken<Proxy>() {}.type)
          ?: throw JsonParseException("Required value is null of type '${Proxy::class}'.")
        SearchResult.SelectFromAndToStop(proxy.from, proxy.to)
      }
      else -> throw JsonParseException("Unknown type: `$type`.")
    }
  }

  /**
   * Proxy only gives the paired stops a JSON shape, with one key per property: from and to.
   */
  private data class Proxy(val from: ShortStop, val to: ShortStop)
}
