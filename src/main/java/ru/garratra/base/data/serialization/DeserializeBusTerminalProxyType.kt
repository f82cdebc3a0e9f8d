/*
 * Subclassing TypeToken keeps CardTypeAdapter.BusTerminalProxy as a runtime Gson type.
 */
package ru.garratra.base.data.serialization

import com.google.gson.reflect.TypeToken

internal class DeserializeBusTerminalProxyType :
    TypeToken<CardTypeAdapter.BusTerminalProxy>()
