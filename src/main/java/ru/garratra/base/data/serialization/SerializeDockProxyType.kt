/*
 * Captures CardTypeAdapter.DockProxy as a reified Gson type through TypeToken subclassing.
 */
package ru.garratra.base.data.serialization

import com.google.gson.reflect.TypeToken

internal class SerializeDockProxyType : TypeToken<CardTypeAdapter.DockProxy>()
