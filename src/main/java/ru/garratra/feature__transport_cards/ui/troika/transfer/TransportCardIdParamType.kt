/*
 * Type token TransportCardIdMapper uses to read a TransportCardId back from a result Bundle.
 */
package ru.garratra.feature__transport_cards.ui.troika.transfer

import com.google.gson.reflect.TypeToken

import ru.garratra.feature__transport_cards.data.model.TransportCardId

class TransportCardIdParamType : TypeToken<TransportCardId>()
