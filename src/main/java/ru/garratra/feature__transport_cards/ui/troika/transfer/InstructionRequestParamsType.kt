/*
 * Type token the instruction fragment uses to read its TroikaInstructionRequest arguments back
 * from a Bundle.
 */
package ru.garratra.feature__transport_cards.ui.troika.transfer

import com.google.gson.reflect.TypeToken

import ru.garratra.feature__transport_cards.data.model.troika.transfer.TroikaInstructionRequest

class InstructionRequestParamsType : TypeToken<TroikaInstructionRequest>()
