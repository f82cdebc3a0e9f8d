/*
 * Turns typed values into plain string parameters. Offer type and card type become fixed literals,
 * and identifier wrappers become their unwrapped value. Any other type yields null, so the caller
 * can treat it as unhandled.
 */
package ru.garratra.feature__transport_cards.data.serialization

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import ru.garratra.base.data.model.api.offers.OfferType
import ru.garratra.core.unreachable
import ru.garratra.feature__transport_cards.data.model.BankCardId
import ru.garratra.feature__transport_cards.data.model.TransportCardId
import ru.garratra.feature__transport_cards.data.model.TransportCardType
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.StopId
import ru.garratra.serialization.ComponentSerializer
import ru.garratra.serialization.Serializer

object TransportCardsParameterAdapter : ComponentSerializer {
    @CheckReturnValue
    override fun serialize(
        serializer: Serializer,
        targetType: Type,
        target: Any?
    ): String? =
        when (targetType) {
            // Only the VTB payment offer has a literal here; any other offer value reaches
            // unreachable().
            OfferType::class.java -> when (target) {
                OfferType.TransportCardsVtbPayment -> VTB_TROIKA
                else -> unreachable()
            }
            // These branches expect target to be a non-null instance of the matched type, since
            // the cast fails otherwise; the trailing toString turns whatever unwrap returns into
            // the parameter text.
            BankCardId::class.java -> (target as BankCardId).unwrap()
            StopId::class.java -> (target as StopId).unwrap()
            TransportCardId::class.java -> (target as TransportCardId).unwrap()
            // Only the two Troika kinds are mapped; any other card type reaches unreachable(),
            // while an unlisted Type falls to the null branch below.
            TransportCardType::class.java -> when (target) {
                TransportCardType.Troika -> TROIKA
                TransportCardType.VirtualTroika -> VIRTUAL
                else -> unreachable()
            }
            else -> null
        }?.toString()

    private const val VTB_TROIKA: String = "vtb_troika"
    private const val TROIKA: String = "troika"
    private const val VIRTUAL: String = "virtual"
}
