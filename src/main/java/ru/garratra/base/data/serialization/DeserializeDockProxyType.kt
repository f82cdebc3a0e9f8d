/*
 * Subclassing TypeToken keeps CardTypeAdapter.DockProxy as a runtime Gson type.
 */
package ru.garratra.base.data.serialization

import com.google.gson.reflect.TypeToken

internal class DeserializeDockProxyType : TypeToken<CardTypeAdapter.DockProxy>()
