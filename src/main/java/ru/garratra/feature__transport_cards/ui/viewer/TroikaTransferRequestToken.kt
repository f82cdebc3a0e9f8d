/*
 * Gson type token for TroikaTransferRequest; the nullable marker is dropped in the Java type Gson
 * reads.
 */
package ru.garratra.feature__transport_cards.ui.viewer

import com.google.gson.reflect.TypeToken
import ru.garratra.feature__transport_cards.data.model.troika.transfer.TroikaTransferRequest

internal class TroikaTransferRequestToken : TypeToken<TroikaTransferRequest?>()
