/*
 * Captures CardTypeAdapter.BusTerminalProxy as a reified Gson type through TypeToken subclassing.
 */
package ru.garratra.base.data.serialization

import com.google.gson.reflect.TypeToken

internal class SerializeBusTerminalProxyType :
    TypeToken<CardTypeAdapter.BusTerminalProxy>()
