/*
 * Gson type token giving the same runtime type as TopUpRequestToken, TroikaTopUpRequest, as a
 * separate class.
 */
package ru.garratra.feature__transport_cards.ui.viewer

import com.google.gson.reflect.TypeToken
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TroikaTopUpRequest

internal class TroikaTopUpRequestResumeToken : TypeToken<TroikaTopUpRequest?>()
