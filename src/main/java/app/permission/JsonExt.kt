package app.permission

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun Map<String, String>.formatHeaders(): String = entries.joinToString { (key, value) -> "$key: $value" }

/**
 * Nested objects become maps and arrays become lists.
 */
fun JSONObject.toMap(): Map<String, Any?> = keys().asSequence().associateWith { key -> opt(key).toPlain() }

private fun Any?.toPlain(): Any? = when (this) {
    is JSONObject -> toMap()
    is JSONArray -> (0 until length()).map { opt(it).toPlain() }
    JSONObject.NULL -> null
    else -> this
}

/**
 * Merges this map into the object under key, keeping what is already there.
 */
fun Map<String?, *>.putMap(json: JSONObject, key: String) {
    val target = json.optJSONObject(key) ?: JSONObject()
    forEach { (name, value) -> if (name != null) target.put(name, value.toJsonValue()) }
    json.put(key, target)
}

private fun Any?.toJsonValue(): Any? = when (this) {
    is Map<*, *> -> JSONObject(this)
    is List<*> -> JSONArray(this)
    else -> this
}

/**
 * The members of a JSON object without its braces, so callers can wrap them.
 */
fun Map<String, Any?>.toJsonBody(): String =
    JSONObject(mapValues { it.value.toJsonValue() }).toString().removePrefix("{").removeSuffix("}")

/**
 * A JSON object string as a map; anything else gives an empty map.
 */
fun String.toParamsMap(): Map<String, Any> = try {
    JSONObject(this).toMap().filterValues { it != null }.mapValues { it.value!! }
} catch (e: JSONException) {
    emptyMap()
}
