/*
 * Subclassing TypeToken keeps CardTypeAdapter.FinishedJourneyProxy as a runtime Gson type.
 */
package ru.garratra.base.data.serialization

import com.google.gson.reflect.TypeToken

internal class DeserializeFinishedJourneyProxyType :
    TypeToken<CardTypeAdapter.FinishedJourneyProxy>()
