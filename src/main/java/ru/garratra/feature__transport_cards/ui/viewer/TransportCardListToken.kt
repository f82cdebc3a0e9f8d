/*
 * Gson type token for a PersistentList of TransportCard, so the element type survives erasure.
 */
package ru.garratra.feature__transport_cards.ui.viewer

import com.google.gson.reflect.TypeToken
import kotlinx.collections.immutable.PersistentList
import ru.garratra.feature__transport_cards.data.model.history.TransportCard

internal class TransportCardListToken : TypeToken<PersistentList<TransportCard>>()
