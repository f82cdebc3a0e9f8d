/*
 * Subclassing TypeToken keeps CardTypeAdapter.SubwayProxy as a runtime Gson type.
 */
package ru.garratra.base.data.serialization

import com.google.gson.reflect.TypeToken

internal class DeserializeSubwayProxyType :
    TypeToken<CardTypeAdapter.SubwayProxy>()
