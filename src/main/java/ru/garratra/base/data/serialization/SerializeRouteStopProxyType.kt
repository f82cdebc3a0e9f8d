/*
 * Captures CardTypeAdapter.RouteStopProxy as a reified Gson type through TypeToken subclassing.
 */
package ru.garratra.base.data.serialization

import com.google.gson.reflect.TypeToken

internal class SerializeRouteStopProxyType :
    TypeToken<CardTypeAdapter.RouteStopProxy>()
