/*
 * Type token that lets Bundler write a TroikaInstructionRequest into fragment arguments at
 * runtime.
 */
package ru.garratra.feature__transport_cards.ui.troika.transfer

import com.google.gson.reflect.TypeToken

import ru.garratra.feature__transport_cards.data.model.troika.transfer.TroikaInstructionRequest

class InstructionRequestBundleType : TypeToken<TroikaInstructionRequest>()
