/*
 * Subclassing TypeToken keeps CardTypeAdapter.TrainProxy as a runtime Gson type.
 */
package ru.garratra.base.data.serialization

import com.google.gson.reflect.TypeToken

internal class DeserializeTrainProxyType :
    TypeToken<CardTypeAdapter.TrainProxy>()
