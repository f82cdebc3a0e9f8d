/*
 * Subclassing TypeToken lets RoutePathDeserializer hand RoutePathBody's reflected Type to Gson.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.reflect.TypeToken

internal class RoutePathBodyTypeToken : TypeToken<RoutePathBody>()
