/*
 * Subclassing TypeToken keeps CardTypeAdapter.RouteStopProxy as a runtime Gson type.
 */
package ru.garratra.base.data.serialization

import com.google.gson.reflect.TypeToken

internal class DeserializeRouteStopProxyType :
    TypeToken<CardTypeAdapter.RouteStopProxy>()
