/*
 * Gson type token for TroikaTopUpRequest; Kotlin's nullable marker does not reach the Java type.
 */
package ru.garratra.feature__transport_cards.ui.viewer

import com.google.gson.reflect.TypeToken
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TroikaTopUpRequest

internal class TopUpRequestToken : TypeToken<TroikaTopUpRequest?>()
