/*
 * Captures the TopUpPointProxy type so Gson can resolve its generic type.
 */
package ru.garratra.feature__main.data.serialization.main_type_adapters

import com.google.gson.reflect.TypeToken

internal class TopUpPointProxyTypeToken : TypeToken<MainCardTypeAdapter.TopUpPointProxy>()
