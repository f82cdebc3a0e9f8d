/*
 * Gson type token for TransportCardsViewerFragment, captured by subclassing TypeToken.
 */
package ru.garratra.feature__transport_cards.ui.viewer

import com.google.gson.reflect.TypeToken

internal class TransportCardsViewerFragmentToken : TypeToken<TransportCardsViewerFragment>()
