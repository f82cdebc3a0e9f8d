/*
 * Subclassing TypeToken keeps CardTypeAdapter.MessageProxy as a runtime Gson type.
 */
package ru.garratra.base.data.serialization

import com.google.gson.reflect.TypeToken

internal class DeserializeMessageProxyType :
    TypeToken<CardTypeAdapter.MessageProxy>()
