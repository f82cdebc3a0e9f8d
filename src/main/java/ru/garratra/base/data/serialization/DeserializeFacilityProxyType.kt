/*
 * Subclassing TypeToken keeps CardTypeAdapter.FacilityProxy as a runtime Gson type.
 */
package ru.garratra.base.data.serialization

import com.google.gson.reflect.TypeToken

internal class DeserializeFacilityProxyType :
    TypeToken<CardTypeAdapter.FacilityProxy>()
